/*
 * Full-screen bottom-anchored window that dims everything behind it by 0.7. Unlike the base set,
 * its flags add dim-behind and keyguard dismissal and omit not-focusable, so this window can take
 * focus.
 */
package com.jaltanix.calculatorlight.Floating.window;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class DimmedWindow extends BaseWindow {
    /**
     * Separate from the base method, which is private static; the constructor and show both use
     * this instance copy.
     */
    private void applyFlags(WindowManager.LayoutParams params) {
        params.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    }

    public DimmedWindow() {
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                PixelFormat.TRANSLUCENT);

        applyFlags(params);
        params.gravity = Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;
        params.dimAmount = 0.7f;
    }

    @Override
    public void show() {
        applyFlags(params);
        // Flags are set before the type, which here is the priority phone type rather than the
        // base alert type.
        params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
    }

    @Override
    public void hide() {
        // Dropping dim-behind and keyguard dismissal along with the layout flags means the hidden
        // window dims nothing.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }
}
