/*
 * Writes each animated value to the collapsed window's x and pushes the layout; snapToEdge uses it
 * as the x leg of the edge snap.
 */
package com.jaltanix.calculatorlight.Floating;

import com.jaltanix.calculatorlight.Floating.motion.PositionListener;

class DockXUpdater extends PositionListener {
    final FloatingOwner owner;

    DockXUpdater(FloatingOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onPosition(int value) {
        owner.bubbleWindow.setX(value);
        owner.updateLayout();
    }
}
