/*
 * Clears the calculator on a long press of the erase button; returning true consumes the press.
 */
package app.ui;

import android.view.View;

class EraseLongClickListener implements View.OnLongClickListener {
    final ButtonPanel panel;

    EraseLongClickListener(ButtonPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onLongClick(View view) {
        panel.listener.onCleared();
        return true;
    }
}
