package com.jaltanix.calculatorlight.Floating;

import com.jaltanix.calculatorlight.Floating.motion.PositionListener;

/**
 * Wrapper which listens to position changes
 * and passes them to the controller's bubble window
 */
class ControllerStateForwarder extends PositionListener {
    final FloatingOwner controller;

    ControllerStateForwarder(FloatingOwner controller) {
        this.controller = controller;
    }

    /**
     * Sets each left position as the bubble window's x; the paired DockYUpdater pushes the layout.
     */
    @Override
    public void onPosition(int left) {
        this.controller.bubbleWindow.setX(left);
    }
}
