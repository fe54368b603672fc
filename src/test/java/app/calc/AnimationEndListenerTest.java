/*
 * Drives a Calculator built on the floating layout's input and result views to 2×3. It then starts
 * an AnimatorSet carrying an AnimationEndListener and cancels it at once. The test checks that
 * both the calculator's expression and its input field hold 6 afterwards.
 */
package app.calc;

import static org.junit.Assert.assertEquals;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltanix.calculatorlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationEndListenerTest {

    @Test
    public void cancelledEqualsAnimationKeepsTheResult() {
        Context context = RuntimeEnvironment.getApplication();
        View panel = LayoutInflater.from(context).inflate(R.layout.floating_layout, null);
        // The calculator reads a key from the text of the clicked view, so the plain Buttons
        // below, labelled with key text, act as keypad presses.
        Calculator calculator = new Calculator(context.getResources(), (EditText) panel.findViewById(R.id.priklad),
            (TextView) panel.findViewById(R.id.vysledek), context.getSharedPreferences("com.example.calc_preferences", Context.MODE_PRIVATE));
        for (String key : new String[] {"2", "×", "3"}) {
            Button button = new Button(context);
            button.setText(key);
            calculator.onButtonClick(button);
        }

        // The platform calls onAnimationEnd right after onAnimationCancel.
        AnimatorSet set = new AnimatorSet();
        set.play(ValueAnimator.ofFloat(0f, 1f));
        set.addListener(new AnimationEndListener(calculator, panel, 0f));
        set.start();
        // Cancelling right after start, before any frame runs, makes the listener's end handling
        // arrive through the cancel sequence.
        set.cancel();
        // Both the stored expression and the visible input must carry the result.
        assertEquals("6", calculator.expression);
        assertEquals("6", calculator.input.getText().toString());
    }
}
