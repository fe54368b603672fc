/*
 * Holds an overlay window's WindowManager layout parameters and edits them in place. The setters
 * write x and y, while show and hide swap the window type and flag set. These methods make no
 * window manager call, so changes take effect only when the params from getParams are applied to
 * the view. Subclasses must assign params in their constructors, because every method dereferences
 * it.
 */
package com.jaltanix.calculatorlight.Floating.window;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public abstract class BaseWindow {

    protected WindowManager.LayoutParams params;


    /**
     * Assigns rather than ORs the flags, discarding any earlier set; show relies on this to
     * restore the full set after hide trimmed it.
     */
    private static void applyFlags(WindowManager.LayoutParams params) {
        params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }


    /**
     * The flag argument given to the constructor is replaced right after by applyFlags. Left-top
     * gravity makes x and y offsets from the screen's top-left corner.
     */
    protected static WindowManager.LayoutParams createDefaultParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                PixelFormat.TRANSLUCENT);
        applyFlags(params);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        return params;

    }


    /**
     * Restores the alert type and the full flag set, including the layout flags that hide removes.
     */
    public void show(){
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        applyFlags(params);
    }

    public void setX(int x){
        params.x = x;
    }

    public void setPosition(int x, int y){
        params.x = x;
        params.y = y;
    }


    /**
     * Switches to the system error type and drops the inset, no-limits and in-screen layout flags.
     * It keeps the window unfocusable and passes outside touches through.
     */
    public void hide(){
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    public void setY(int y) {
        params.y = y;
    }

    public WindowManager.LayoutParams getParams() {
        return params;
    }

    public int getX(){
        return this.params.x;
    }
    public int getY(){
        return this.params.y;
    }
}
