/*
 * Start and cancel handling for the panel's grow-in. At the start it makes the panel visible and
 * re-applies the dimmed window's params. A cancel snaps the panel to full size and opacity.
 */
package com.jaltanix.calculatorlight.Floating;

import android.animation.Animator;
import android.view.View;

class ShowAnimationListener implements Animator.AnimatorListener {

    final BubbleView panel;

    ShowAnimationListener(BubbleView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        panel.setAlpha(1f);
        panel.setScaleX(1f);
        panel.setScaleY(1f);
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        panel.setVisibility(View.VISIBLE);
        // Re-applying the params refreshes the panel's window before it becomes seen.
        panel.service.windowManager.updateViewLayout(panel, panel.dimmedWindow.getParams());
    }
}
