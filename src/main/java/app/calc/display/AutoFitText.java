/*
 * Shrinks an expression TextView's font until its text fits the display panel, animating to the
 * new size, and restores the full size for short text. The animator in progress is kept in the
 * view's tag so that each new call can cancel it before starting another.
 */
package app.calc.display;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class AutoFitText {
    private float maxTextSize;
    private Paint paint = new Paint();

    public AutoFitText(float fontSize) {
        maxTextSize = fontSize;
    }

    private void animateTextSize(TextView view, float endTextSize) {
        view.clearAnimation();  // clear existing animations before assigning new animation
        if (view.getTag() instanceof ValueAnimator)
            ((ValueAnimator) view.getTag()).cancel();

        ValueAnimator textSizeAnimator = ValueAnimator.ofFloat(view.getTextSize(), endTextSize);
        textSizeAnimator.setDuration(150);
        textSizeAnimator.addUpdateListener(new AutoFitListener(this, view));
        textSizeAnimator.start();
        view.setTag(textSizeAnimator);
    }

    public void autoFit(TextView expressionTextView, View displayPanel) {
        // Text of five characters or fewer is shown at full size without measuring.
        if (expressionTextView.getText().length() > 5) {
            paint.setTypeface(expressionTextView.getTypeface());
            paint.setTextSize(maxTextSize);
            // Each pass cuts the size by a quarter until the text fits within 95% of the panel
            // width, e.g. 100 px becomes 75, then 56.25.
            while (paint.measureText(expressionTextView.getText(), 0, expressionTextView.getText().length()) > (displayPanel.getWidth() * 0.95f)) {
                paint.setTextSize(paint.getTextSize() * 0.75f); //reduce text size
            }

            animateTextSize(expressionTextView, paint.getTextSize());
        } else {
            // clear animations
            expressionTextView.clearAnimation();
            if (expressionTextView.getTag() instanceof ValueAnimator)
                ((ValueAnimator) expressionTextView.getTag()).cancel();
            // reset text size
            expressionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        }
    }
}
