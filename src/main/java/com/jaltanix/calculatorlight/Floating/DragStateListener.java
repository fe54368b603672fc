/*
 * Listener on the slide to the corner in animateToDefault. Touch is switched off and the delete
 * zone hidden while the icon moves. At the end the drag listener is restored and, if the service
 * is still expanded, the panel is grown in again.
 */
package com.jaltanix.calculatorlight.Floating;

import android.animation.Animator;

class DragStateListener implements Animator.AnimatorListener {
    final FloatingOwner owner;

    DragStateListener(FloatingOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // With the touch listener null, a tap during the slide cannot start a new drag.
        owner.setOnTouchListener(null);
        owner.service.deleteZone.hide();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.setOnTouchListener(owner.touchListener);
        // A collapse during the move leaves the panel hidden.
        if (owner.service.expanded)
            owner.service.bubble.animateIn();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        owner.setOnTouchListener(null);
        owner.service.deleteZone.hide();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
