/*
 * Forwards each click on a panel button, with the clicked view, to the panel's CalculatorListener.
 */
package app.ui;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final ButtonPanel panel;

    ButtonClickListener(ButtonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.listener.onViewClicked(view);
    }
}
