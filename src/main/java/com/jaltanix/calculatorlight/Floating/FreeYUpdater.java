/*
 * Writes the collapsed window's y and pushes the layout, which also shows the x written by
 * FreeXUpdater.
 */
package com.jaltanix.calculatorlight.Floating;

import com.jaltanix.calculatorlight.Floating.motion.PositionListener;

class FreeYUpdater extends PositionListener {
    final FloatingOwner owner;

    FreeYUpdater(FloatingOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onPosition(int value) {
        owner.bubbleWindow.setY(value);
        owner.updateLayout();
    }
}
