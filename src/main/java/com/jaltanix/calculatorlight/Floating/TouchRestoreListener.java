/*
 * Listener on the edge snap: touch is switched off while it runs and the drag listener is restored
 * when it ends or is cancelled, so the icon can always be dragged again afterwards.
 */
package com.jaltanix.calculatorlight.Floating;

import android.animation.Animator;

class TouchRestoreListener implements Animator.AnimatorListener {
    final FloatingOwner owner;

    TouchRestoreListener(FloatingOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.setOnTouchListener(null);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.setOnTouchListener(owner.touchListener);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        owner.setOnTouchListener(owner.touchListener);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
