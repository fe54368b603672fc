package com.jaltanix.calculatorlight.Floating;

import com.jaltanix.calculatorlight.Floating.listener.PositionListener;

/**
 * Wrapper which listens to position changes
 * and passes them to the controller's overlay
 */
class ControllerStateForwarder extends PositionListener {
    final FloatingOwner controller;

    ControllerStateForwarder(FloatingOwner controller) {
        this.controller = controller;
    }

    /**
     * Passes each left position unchanged to the controller's overlay, which must already be set.
     */
    @Override
    public void onPosition(int left) {
        this.controller.overlay.onPosition(left);
    }
}
