/*
 * Listener on settle's slide to the predicted rest spot. At the start it switches touch off and
 * hides the delete zone. When the slide ends it gives the drag listener back. On cancel it also
 * sets the collapsed record to the target point.
 */
package com.jaltanix.calculatorlight.Floating;

import android.animation.Animator;
import android.graphics.Point;

class IconMoveBackListener implements Animator.AnimatorListener {

    final FloatingOwner owner;
    final Point point;

    IconMoveBackListener(FloatingOwner owner, Point point) {
        this.owner = owner;
        this.point = point;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.setOnTouchListener(null);
        owner.service.deleteZone.hide();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.setOnTouchListener(owner.touchListener);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // On cancel the record jumps to the intended rest spot, so later moves start from there,
        // not from a half-way spot.
        owner.bubbleWindow.setPosition(point.x, point.y);
        owner.setOnTouchListener(owner.touchListener);
        owner.service.deleteZone.hide();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
