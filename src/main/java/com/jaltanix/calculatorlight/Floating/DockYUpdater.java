/*
 * Writes each animated value to the collapsed window's y and pushes the layout; settle uses it as
 * the y leg of the slide to the predicted rest spot.
 */
package com.jaltanix.calculatorlight.Floating;

import com.jaltanix.calculatorlight.Floating.motion.PositionListener;

class DockYUpdater extends PositionListener {
    final FloatingOwner owner;

    DockYUpdater(FloatingOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onPosition(int value) {
        owner.bubbleWindow.setY(value);
        owner.updateLayout();
    }
}
