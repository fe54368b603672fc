/*
 * Writes the expanded window's x only; SideYUpdater pushes the layout for both legs.
 */
package com.jaltanix.calculatorlight.Floating;

import com.jaltanix.calculatorlight.Floating.motion.PositionListener;

class SideXUpdater extends PositionListener {
    final FloatingOwner owner;

    SideXUpdater(FloatingOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onPosition(int value) {
        owner.overlayWindow.setX(value);
    }
}
