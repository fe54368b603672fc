/*
 * Applies each animated value, running 0 to 1 from DeleteZone.show(), as the alpha of both the
 * zone layout and the scrim so they fade together.
 */
package com.jaltanix.calculatorlight.Floating;

import android.animation.ValueAnimator;

class ZoneFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final DeleteZone zone;

    ZoneFadeListener(DeleteZone zone) {
        this.zone = zone;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        zone.zoneLayout.setAlpha((Float) valueAnimator.getAnimatedValue());
        zone.scrimView.setAlpha((Float) valueAnimator.getAnimatedValue());
    }
}
