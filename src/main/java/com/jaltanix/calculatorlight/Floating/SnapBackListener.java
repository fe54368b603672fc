/*
 * Ends the pull into the delete zone by shutting the service down, whether the move ends or is
 * cancelled.
 */
package com.jaltanix.calculatorlight.Floating;

import android.animation.Animator;

class SnapBackListener implements Animator.AnimatorListener {
    final FloatingOwner owner;

    SnapBackListener(FloatingOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // This runs only after settle has pulled the icon into the zone.
        owner.service.shutdown();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        owner.service.shutdown();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
