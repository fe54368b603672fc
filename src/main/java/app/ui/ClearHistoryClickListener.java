/*
 * Handles a tap on the history erase button. It hides the button and, when entries are listed,
 * empties the view's list, its adapter and the stored history, skipping either of the last two if
 * it is null.
 */
package app.ui;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
    final HistoryView owner;

    ClearHistoryClickListener(HistoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.animateOut();
        if(owner.items.size() > 0) {
            owner.items.clear();
            if (owner.adapter != null)
                owner.adapter.clear();
            if (owner.history != null)
                owner.history.clear();
        }
    }
}
