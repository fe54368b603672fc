/*
 * Layout parameters for a window that spans the full width at height h and is anchored to the
 * bottom of the screen.
 */
package com.jaltanix.calculatorlight.Floating.window;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class BarWindow extends BaseWindow {
    public BarWindow(int h) {
        // Flags let the bar show over the lock screen and lay out beyond screen limits. It never
        // takes focus, and touches outside it reach the windows behind.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                h,
                WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
    }
}
