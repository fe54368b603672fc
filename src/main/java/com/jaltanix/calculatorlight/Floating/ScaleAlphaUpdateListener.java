/*
 * Copies the animator's value from 0 to 1 into alpha and both scales, so the panel fades and grows
 * at the same rate; at 0.5 it is half size and half opaque.
 */
package com.jaltanix.calculatorlight.Floating;

import android.animation.ValueAnimator;

class ScaleAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BubbleView panel;

    ScaleAlphaUpdateListener(BubbleView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float v = (Float) animator.getAnimatedValue();
        panel.setAlpha(v);
        panel.setScaleY(v);
        panel.setScaleX(v);
    }
}
