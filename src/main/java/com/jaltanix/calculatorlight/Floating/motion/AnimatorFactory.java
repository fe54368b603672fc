/*
 * Builds an integer ValueAnimator between two values whose frames reach a PositionListener through
 * a ValueUpdateListener.
 */
package com.jaltanix.calculatorlight.Floating.motion;

import android.animation.ValueAnimator;

public class AnimatorFactory {

    public static ValueAnimator createIntAnimator(int from, int to, PositionListener listener) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.addUpdateListener(new ValueUpdateListener(listener));
        // The animator is returned unstarted, so the caller chooses duration, interpolator and
        // start time.
        return valueAnimator;
    }
}
