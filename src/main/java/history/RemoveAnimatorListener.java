/*
 * Finishes deleting a history row once its fade ends or is cancelled. It removes the entry at the
 * row's current position, restores the row's opacity for reuse, refreshes the list, and clears the
 * host when no entries remain.
 */
package history;

import android.animation.Animator;
import android.view.View;

class RemoveAnimatorListener implements Animator.AnimatorListener {
    final DeleteClickListener owner;
    final View view;

    RemoveAnimatorListener(DeleteClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The delete control's listeners are dropped as the fade starts, so a second tap cannot
        // start another removal.
        view.setOnTouchListener(null);
        view.setOnClickListener(null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Alpha goes back to 1 because the row view may be recycled for another entry.
        owner.adapter.remove(owner.adapter.getItem(owner.adapter.listView.getPositionForView((View) view.getParent())));
        ((View) view.getParent()).setAlpha(1.0f);
        owner.adapter.notifyDataSetChanged();

        // last entry removed
        if (owner.adapter.getCount() == 0)
            owner.adapter.host.clearAll();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled fade takes the same path as a finished one, so the entry is still removed.
        owner.adapter.remove(owner.adapter.getItem(owner.adapter.listView.getPositionForView((View) view.getParent())));
        ((View) view.getParent()).setAlpha(1.0f);
        owner.adapter.notifyDataSetChanged();

        // last entry removed
        if (owner.adapter.getCount() == 0)
            owner.adapter.host.clearAll();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
