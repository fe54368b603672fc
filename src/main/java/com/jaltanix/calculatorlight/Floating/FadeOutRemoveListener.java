/*
 * Removes the copy note from the panel once its fade sequence ends or is cancelled, so each note
 * is removed after it fades.
 */
package com.jaltanix.calculatorlight.Floating;

import android.animation.Animator;
import android.view.View;

class FadeOutRemoveListener implements Animator.AnimatorListener {

    final BubbleView panel;
    final View view;

    FadeOutRemoveListener(BubbleView panel, View view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // panel is the parent the note was added to in showCopyToast.
        panel.removeView(view);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        panel.removeView(view);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
