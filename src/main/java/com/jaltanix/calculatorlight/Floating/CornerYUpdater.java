/*
 * Writes each animated value to the collapsed window's y and pushes the layout; snapToEdge uses it
 * as the y leg of the edge snap.
 */
package com.jaltanix.calculatorlight.Floating;

import com.jaltanix.calculatorlight.Floating.motion.PositionListener;

class CornerYUpdater extends PositionListener {
    final FloatingOwner owner;

    CornerYUpdater(FloatingOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onPosition(int value) {
        owner.bubbleWindow.setY(value);
        owner.updateLayout();
    }
}
