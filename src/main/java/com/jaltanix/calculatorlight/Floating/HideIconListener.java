/*
 * Ends the dock slide: touch is switched off at the start, and the icon is detached from the
 * window manager when the slide ends or is cancelled.
 */
package com.jaltanix.calculatorlight.Floating;

import android.animation.Animator;

class HideIconListener implements Animator.AnimatorListener {
    final FloatingOwner owner;

    HideIconListener(FloatingOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.setOnTouchListener(null);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.detach();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        owner.detach();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
