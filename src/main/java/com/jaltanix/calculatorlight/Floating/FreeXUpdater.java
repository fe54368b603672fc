/*
 * Writes the collapsed window's x only; FreeYUpdater, its partner in settle's pull into the delete
 * zone, pushes the layout.
 */
package com.jaltanix.calculatorlight.Floating;

import com.jaltanix.calculatorlight.Floating.motion.PositionListener;

class FreeXUpdater extends PositionListener {
    final FloatingOwner owner;

    FreeXUpdater(FloatingOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onPosition(int value) {
        owner.bubbleWindow.setX(value);
    }
}
