/*
 * Writes each animated y into the given LayoutParams, then calls updateLayout, which pushes the
 * current state's params.
 */
package com.jaltanix.calculatorlight.Floating;

import android.view.WindowManager;

import com.jaltanix.calculatorlight.Floating.motion.PositionListener;

class WindowYUpdater extends PositionListener {
    final FloatingOwner owner;
    final WindowManager.LayoutParams params;

    WindowYUpdater(FloatingOwner owner, WindowManager.LayoutParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onPosition(int value) {
        params.y = value;
        owner.updateLayout();
    }
}
