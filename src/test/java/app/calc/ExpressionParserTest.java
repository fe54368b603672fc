/*
 * Evaluation and display-formatting tests. evaluate runs ExpressionEvaluator with the button
 * labels and an angle mode read from shared preferences. assertFails separates math errors,
 * ExpressionException, from syntax errors, EvaluationException, by exact class. The remaining
 * tests call DigitGrouper, ResultFormatter and DisplayFormatter directly, and switch the default
 * locale where the digits must change.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import app.calc.display.DigitGrouper;
import app.calc.display.DisplayFormatter;
import app.calc.display.ResultFormatter;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpressionParserTest {
    final Context context = RuntimeEnvironment.getApplication();
    final ButtonLabels labels = new ButtonLabels(context.getResources());
    /**
     * The inverse-sine case below expects 30 for 0.5, so these tests rely on the stored mode being
     * degrees.
     */
    final AngleMode degrees = new AngleMode(context.getSharedPreferences("com.example.calc_preferences", Context.MODE_PRIVATE));

    double evaluate(String expression) throws Exception {
        return ExpressionEvaluator.evaluate(expression, labels, degrees);
    }

    void assertFails(String expression, Class<? extends Exception> expected) {
        // fail throws AssertionError, an Error that the catch below does not take, so an
        // expression that evaluates still fails the test.
        try {
            evaluate(expression);
            fail(expression + " evaluated");
        } catch (Exception e) {
            // The class must match exactly; a subclass of the expected exception would not pass.
            assertEquals(expression, expected, e.getClass());
        }
    }

    @Test
    public void precedenceAndAssociativity() throws Exception {
        assertEquals(14, evaluate("2+3×4"), 0);
        assertEquals(3, evaluate("8-3-2"), 0);
        // 2^3^2 is 2^9 = 512, so ^ is right-associative; grouping from the left would give 64.
        assertEquals(512, evaluate("2^3^2"), 0);
        // A result of 4 means the leading minus binds tighter than ^, giving (-2)^2.
        assertEquals(4, evaluate("-2^2"), 0);
        // A number directly before a parenthesis multiplies it: 2×7.
        assertEquals(14, evaluate("2(3+4)"), 0);
        // An unclosed parenthesis is accepted as if it were closed at the end.
        assertEquals(5, evaluate("(2+3"), 0);
        assertEquals(2.5, evaluate("10÷2÷2"), 0);
        // Markup around the log base and the root index is parsed, so label text such as
        // log<sub>2</sub> evaluates.
        assertEquals(3, evaluate("log<sub>2</sub>8"), 0);
        assertEquals(2, evaluate("<sup>3</sup>√8"), 0);
        assertEquals(30, evaluate("sin<sup>-1</sup>0.5"), 1e-9);
        // Arabic-Indic digits parse, here as 12+3.
        assertEquals(15, evaluate("١٢+٣"), 0);
        // Spaces, like those inserted by digit grouping, are ignored.
        assertEquals(1234, evaluate("1 234 "), 0);
    }

    @Test
    public void factorialAndPercent() throws Exception {
        assertEquals(120, evaluate("5!"), 0);
        assertEquals(1, evaluate("0!"), 0);
        assertEquals(0.5, evaluate("50%"), 0);
        // A percent after a multiplication acts as a fraction: 200×0.5 = 100.
        assertEquals(100, evaluate("200×50%"), 0);
        assertFails("2.5!", ExpressionException.class);
        // 170! is the largest factorial a double can hold, so 171! overflows and is reported as a
        // math error.
        assertFails("171!", ExpressionException.class);
    }

    @Test
    public void mathErrorsAndSyntaxErrors() {
        assertFails("5÷0", ExpressionException.class);
        assertFails("2+", ExpressionException.class);
        assertFails("√-4", ExpressionException.class);
        assertFails("log0", ExpressionException.class);
        assertFails("tan90", ExpressionException.class);
        assertFails("sin<sup>-1</sup>2", ExpressionException.class);
        // 10^400 overflows double and is classed with the math errors above.
        assertFails("10^400", ExpressionException.class);
        assertFails("2××3", EvaluationException.class);
        assertFails("1.2.3", EvaluationException.class);
        assertFails(")", EvaluationException.class);
        assertFails("2)+3", EvaluationException.class);
        // A factorial on a parenthesised group is refused as a syntax error, not as a math error.
        assertFails("(3)!", EvaluationException.class);
    }

    @Test
    public void groupingAndResultFormatting() {
        // Groups of three separated by a space are applied to integer parts only; fraction digits
        // stay ungrouped.
        assertEquals("1 234 567.89+12 345", DigitGrouper.group("1234567.89+12345", labels));
        // Input that is already grouped keeps single spaces; none are doubled.
        assertEquals("1 234+5", DigitGrouper.group("1 234+5", labels));
        assertEquals("0.123456", DigitGrouper.group("0.123456", labels));

        assertEquals("15", ResultFormatter.format("15.0", labels));
        // Floating-point noise is rounded away, so 0.30000000000000004 shows as 0.3.
        assertEquals("0.3", ResultFormatter.format("0.30000000000000004", labels));
        assertEquals("1 234 567", ResultFormatter.format("1234567.0", labels));
        // Large values switch to a mantissa followed by ×10^ and the exponent, with the mantissa
        // cut to 1.23456789.
        assertEquals("1.23456789×10^20", ResultFormatter.format("1.23456789012E20", labels));
        assertEquals("-0.5", ResultFormatter.format("-0.5", labels));
    }

    @Test
    public void displayUsesTheLocaleDigits() {
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ar", "EG"));
            // Grouping and digit mapping both apply, and the separator stays a plain space.
            assertEquals("١ ٢٣٤+٥", DisplayFormatter.format("1234+5", labels));
            assertEquals("log<sub>2</sub>٨", DisplayFormatter.format("log<sub>2</sub>8", labels));
            Locale.setDefault(Locale.US);
            assertEquals("1 234+5", DisplayFormatter.format("1234+5", labels));
        } finally {
            // Restores the default locale even when an assertion fails, so later tests run under
            // their usual locale.
            Locale.setDefault(locale);
        }
    }
}
