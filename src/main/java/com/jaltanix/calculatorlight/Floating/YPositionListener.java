/*
 * Moves a window vertically: each integer passed to onPosition, typically an animator frame,
 * becomes the window's y coordinate in its layout parameters.
 */
package com.jaltanix.calculatorlight.Floating;

import com.jaltanix.calculatorlight.Floating.motion.PositionListener;
import com.jaltanix.calculatorlight.Floating.window.BaseWindow;

class YPositionListener extends PositionListener {
    final FloatingOwner owner;
    final BaseWindow window;

    YPositionListener(FloatingOwner owner,
                      BaseWindow window) {
        // The owner is kept alongside the window, but onPosition only touches the window.
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onPosition(int y) {
        window.setY(y);
    }
}
