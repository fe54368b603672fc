/*
 * Applies each animated float from a ValueAnimator to the TextView as a pixel text size, carrying
 * out the size change AutoFitText starts.
 */
package app.calc.display;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.widget.TextView;

class AutoFitListener implements ValueAnimator.AnimatorUpdateListener {
    final AutoFitText owner;
    final TextView view;

    AutoFitListener(AutoFitText owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) animation.getAnimatedValue());
    }
}
