package com.jaltanix.calculatorlight.Floating.window;

/**
 * Window using the base wrap-content, top-left-anchored default parameters.
 */
public class OverlayWindow extends BaseWindow {
    public OverlayWindow() {
        params = createDefaultParams();

    }
}
