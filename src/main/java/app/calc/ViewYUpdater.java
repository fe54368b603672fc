/*
 * Animation update listener that sets the given view's Y to each animated float value, sliding the
 * output area during Calculator's result animation.
 */
package app.calc;

import android.animation.ValueAnimator;
import android.view.View;

class ViewYUpdater implements ValueAnimator.AnimatorUpdateListener {


    final Calculator owner;
    final View view;

    ViewYUpdater(Calculator calculator, View outputParent) {
        this.owner = calculator;
        this.view = outputParent;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setY((Float) animation.getAnimatedValue());
    }
}
