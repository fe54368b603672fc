/*
 * Applies each animated value, rising from 0 to 1 in animateIn, to both scales of the history
 * erase button so it grows evenly into view.
 */
package app.ui;

import android.animation.ValueAnimator;

class ShowAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final HistoryView owner;

    ShowAnimationListener(HistoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.eraseButton.setScaleX((Float)animation.getAnimatedValue());
        owner.eraseButton.setScaleY((Float)animation.getAnimatedValue());
    }
}
