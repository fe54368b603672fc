/*
 * Writes each animated x into the LayoutParams instance it was given; the paired WindowYUpdater
 * sends the window update.
 */
package com.jaltanix.calculatorlight.Floating;

import android.view.WindowManager;

import com.jaltanix.calculatorlight.Floating.motion.PositionListener;

class WindowXUpdater extends PositionListener {
    final FloatingOwner owner;
    final WindowManager.LayoutParams params;

    WindowXUpdater(FloatingOwner owner, WindowManager.LayoutParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onPosition(int value) {
        // owner is kept but not used here; only the y updater pushes the layout.
        params.x = value;
    }
}
