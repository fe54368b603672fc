/*
 * Handles a tap on a history row's delete control: removes the entry from the store at once, then
 * fades the row out over 200 ms. RemoveAnimatorListener updates the adapter when the fade ends.
 */
package history;

import app.calc.history.HistoryStore;

import android.animation.ObjectAnimator;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;

    DeleteClickListener(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        HistoryStore historyStore = HistoryStore.getInstance(adapter.context);
        historyStore.removeEntry(adapter.listView.getPositionForView((View) view.getParent()));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view.getParent(), "alpha", 1, 0);
        alphaAnimator.setDuration(200);
        alphaAnimator.addListener(new RemoveAnimatorListener(this, view));
        alphaAnimator.start();
    }
}
