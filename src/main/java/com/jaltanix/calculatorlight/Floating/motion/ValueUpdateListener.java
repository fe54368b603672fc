/*
 * Forwards each ValueAnimator frame to a PositionListener, unboxing the animated value to an int.
 */
package com.jaltanix.calculatorlight.Floating.motion;

import android.animation.ValueAnimator;

final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final PositionListener listener;

    ValueUpdateListener(PositionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an integer animator such as ValueAnimator.ofInt; a float animator would
        // make it throw ClassCastException.
        int newValue = (Integer) animation.getAnimatedValue();
        this.listener.onPosition(newValue);

    }
}
