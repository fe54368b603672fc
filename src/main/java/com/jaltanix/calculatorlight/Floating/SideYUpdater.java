/*
 * Writes the expanded window's y and pushes the layout, which also shows the x set by
 * SideXUpdater.
 */
package com.jaltanix.calculatorlight.Floating;

import com.jaltanix.calculatorlight.Floating.motion.PositionListener;

class SideYUpdater extends PositionListener {
    final FloatingOwner owner;

    SideYUpdater(FloatingOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onPosition(int value) {
        owner.overlayWindow.setY(value);
        owner.updateLayout();
    }
}
