/*
 * Applies each animated value, falling from 1 to 0 in animateOut, to both scales of the history
 * erase button so it shrinks evenly until hidden.
 */
package app.ui;

import android.animation.ValueAnimator;

class HideAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final HistoryView owner;

    HideAnimationListener(HistoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.eraseButton.setScaleX((Float)animation.getAnimatedValue());
        owner.eraseButton.setScaleY((Float)animation.getAnimatedValue());
    }
}
