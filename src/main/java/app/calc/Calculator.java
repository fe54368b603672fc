/*
 * Drives a calculator screen by dispatching each button press on its label text: insert a token at
 * the cursor, delete the token before it, toggle degree and radian mode, or press equals. An
 * inserted token is normalized and checked by a trial evaluation. It is then merged into
 * expression, formatted, and rendered into input as HTML, and the live result is shown in output.
 * Equals animates the result up into the input, after which AnimationEndListener records history
 * and makes the result the new expression. The fields animating, input, output, expression,
 * history and listeners are package-visible because the listener classes change them directly.
 */
package app.calc;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltanix.calculatorlight.R;

import app.calc.display.AutoFitText;
import app.calc.display.DisplayFormatter;
import app.calc.display.ResultFormatter;
import app.calc.history.HistoryStore;

import java.util.ArrayList;

public class Calculator {

    /**
     * Each is told by AnimationEndListener of every entry that equals adds to the history.
     */
    ArrayList<HistoryListener> listeners = new ArrayList<>();
    /**
     * Set and cleared by AnimationEndListener; while it is true, animateResultToInput starts
     * nothing.
     */
    boolean animating = false;
    EditText input;
    TextView output;
    /**
     * Formatted expression text, which may hold HTML markup. input shows its rendered form, so
     * cursor positions in input and indexes here can differ, and insertAtCursor and deleteToken
     * reconcile the two.
     */
    String expression = "";

    private final ButtonLabels labels;
    /**
     * Loaded from preferences; AnimationEndListener adds entries to it.
     */
    final HistoryStore history;
    private final SharedPreferences preferences;
    private final Resources resources;

    private final String ansLabel;
    private final String memoryLabel;
    private final String equalsLabel;
    private final String eraseLabel;
    private final String radLabel;
    private final String degLabel;
    private final String squaredLabel;
    private final String cubedLabel;
    private final String powerLabel;
    private final String tenPowerLabel;

    private final AngleMode angleMode;

    /**
     * Output's original text size, handed to AutoFitText as the size to fit from; attachViews
     * refreshes it for new views.
     */
    private float textSize;
    private TextView degIndicator;



    /**
     * Order matters: angleMode and the mode labels must exist before bindDegRadIndicator reads
     * them. input must sit in a parent whose own parent holds a deg_rad_indicator TextView.
     */
    public Calculator(Resources resources, EditText input, TextView output,
                      SharedPreferences preferences) {

        this.resources = resources;
        this.preferences = preferences;
        this.history = HistoryStore.initialize(preferences);

        this.labels = new ButtonLabels(resources);

        ansLabel = resources.getString(R.string.Ans);
        memoryLabel = resources.getString(R.string.memory);
        equalsLabel = resources.getString(R.string.rovnase);
        eraseLabel = resources.getString(R.string.erase);
        radLabel = resources.getString(R.string.rad);
        degLabel = resources.getString(R.string.deg);
        squaredLabel = resources.getString(R.string.xnadruhou);
        cubedLabel = resources.getString(R.string.xnatreti);
        powerLabel = resources.getString(R.string.xn);
        tenPowerLabel = resources.getString(R.string.desetnax);

        angleMode = new AngleMode(preferences);

        this.input = input;
        bindDegRadIndicator(this.input);


        this.input.setSelection(this.input.getText().length());

        this.output = output;
        textSize = this.output.getTextSize();
    }

    /**
     * Starts the move only when output shows a result and the expression has at least two
     * characters, so a lone character does not animate.
     */
    private void onEqualsPressed() {

        if (output.getText().length() > 0 && expression.length() > 1) {
            animateResultToInput();
        }
    }

    /**
     * Finds the indicator in the grandparent of the given view and shows the current mode's label
     * there; attachViews calls it again for new views.
     */
    private void bindDegRadIndicator(View parent) {
        View parentView = (View) parent.getParent();
        degIndicator = (TextView) parentView.findViewById(R.id.deg_rad_indicator);
        if (angleMode.isDegreeMode()) {
            degIndicator.setText(degLabel);
        } else {
            degIndicator.setText(radLabel);
        }
    }

    /**
     * Every insertion goes through here. An empty token only re-renders and re-evaluates, which
     * deleteToken and the mode switches rely on. The cursor's distance from the end is saved
     * before and restored after, so it stays just after the new text. For example, with 1234 and
     * the cursor at 2, right is 2; inserting 5 gives 12534 with the cursor at 3.
     */
    private void appendToken(String token) {

        // Removes the 0 placeholder so that, with an empty expression, the cursor counts as being
        // at the end and the token is appended.
        clearZeroDisplay();
        String tokenToInsert = normalizeToken(token);
        // A leading decimal point gets a 0 before it: expression becomes 0 and the point is then
        // inserted after it.
        if (tokenToInsert.equals(labels.decimalPoint) && expression.length() == 0) {
            expression = "0";
            input.setText("0");
            input.setSelection(1);
        }
        int right = input.getText().length() - input.getSelectionStart();

        if (canAppend(tokenToInsert)) {
            commitExpression(tokenToInsert);
            updateResult();
        } else if (expression.length() == 0) {
            // A refused first token brings the placeholder back.
            input.setText("0");
        }
        if (right <= input.getText().length() && right >= 0)
            input.setSelection(input.getText().length() - right);

    }

    /**
     * Maps the plain text of a button whose label holds markup back to that label, by comparing it
     * with the label's rendered text, ignoring case. Power buttons become caret sequences. Squared
     * gives caret then 2, and cubed gives caret then 3. The power button gives a bare caret, and
     * ten-to-the-power gives multiply, 10, caret, so the exponent is typed next. Anything else
     * passes through unchanged.
     */
    private String normalizeToken(String token) {
        if (token.equalsIgnoreCase(Html.fromHtml(labels.asin).toString())) {
            token = labels.asin;
        } else if (token.equalsIgnoreCase(Html.fromHtml(labels.acos).toString())) {
            token = labels.acos;
        } else if (token.equalsIgnoreCase(Html.fromHtml(labels.atan).toString())) {
            token = labels.atan;
        } else if (token.equalsIgnoreCase(Html.fromHtml(labels.log2).toString())) {
            token = labels.log2;
        } else if (token.equalsIgnoreCase(Html.fromHtml(labels.cbrt).toString())) {
            token = labels.cbrt;
        } else if (token.equalsIgnoreCase(Html.fromHtml(squaredLabel).toString())) {
            token = labels.caret + "2";
        } else if (token.equalsIgnoreCase(Html.fromHtml(cubedLabel).toString())) {
            token = labels.caret + "3";
        } else if (token.equalsIgnoreCase(Html.fromHtml(powerLabel).toString())) {
            token = labels.caret;
        } else if (token.equalsIgnoreCase(Html.fromHtml(tenPowerLabel).toString())) {
            token = labels.multiply + "10" + labels.caret;
        }
        return token;
    }

    /**
     * Runs only when no animation is active. The output's parent slides from its own Y to the
     * input parent's Y. Meanwhile output scales from its top-right corner and input fades out; for
     * example, input text of 48px over output text of 32px gives scaleX 1.5. startY goes to
     * AnimationEndListener so the parent can be put back once the result has become the
     * expression.
     */
    private void animateResultToInput() {
        if (!animating) {

            View inputParent = (View)input.getParent();
            View outputParent = (View)output.getParent();
            float startY = outputParent.getY();
            output.setPivotX(output.getWidth());
            output.setPivotY(0);
            AnimatorSet set = new AnimatorSet();
            ValueAnimator translation = ValueAnimator.ofFloat(
                outputParent.getY(), inputParent.getY());
            translation.addUpdateListener(new ViewYUpdater(this, outputParent));

            ObjectAnimator textScaleXAnimator = ObjectAnimator.ofFloat(output, "scaleX",
                input.getTextSize() / output.getTextSize());
            ObjectAnimator textScaleYAnimator = ObjectAnimator.ofFloat(output, "scaleY",
                inputParent.getMeasuredHeight() / (float)outputParent.getMeasuredHeight());
            ObjectAnimator alfa = ObjectAnimator.ofFloat(input, "alpha", 1f, 0f);
            set.play(translation).with(textScaleXAnimator).with(textScaleYAnimator).with(alfa);
            set.addListener(new AnimationEndListener(this, outputParent, startY));
            set.setDuration(300);
            set.setInterpolator(new AccelerateInterpolator());
            set.start();
        }
    }

    /**
     * Removes the token that ends at or just before the cursor, mapping the visible cursor to an
     * expression index as it scans, since expression may hold markup. An expression of one
     * character or less resets everything to the 0 placeholder instead.
     */
    private void deleteToken() {

        // The cursor's distance from the end, restored after the rewrite.
        int cursorPosition = input.getText().length() - input.getSelectionStart();
        int selectionStart = input.getSelectionStart();
        if (expression.length() <= 1) {
            expression = "";
            input.setText("0");
            input.setSelection(1);
            output.setText("0");
        } else {

            // With the cursor at the very start there is nothing before it, so nothing is removed.
            if (selectionStart != 0)
            {
                int left = 0;
                int right = 0;
                String token = "";
                int i = 0;
                int length = expression.length();
                int offset = 0;
                int cursorOffset = 0;
                boolean isHtml = false;
                // Scans from the start. The limit widens by offset, the markup characters passed,
                // and by cursorOffset, the characters counted that do not yet finish a token, so
                // that i reaches the cursor's index in expression. A digit with no pending token
                // marks itself as the range. Other characters, apart from leading spaces, grow
                // token until it equals a label, whose span becomes left to right. For 123 with
                // the cursor at 2, the range becomes 0 and then 1 before the scan stops, leaving
                // 13.
                while (i < selectionStart + cursorOffset + offset && i < length) {

                    if (Character.isDigit(expression.charAt(i)) && token.length() == 0) {
                        right = i;
                        left = i;
                    } else {
                        if (expression.charAt(i) == ' ' && token.length() == 0) {

                        } else {
                            token += expression.charAt(i);
                            if (expression.charAt(i) == '<') {
                                isHtml = true;
                            }
                            if(isHtml) {
                                ++offset;
                            }
                            if (expression.charAt(i) == '>') {
                                isHtml = false;
                            }

                            // A sin, cos, tan or log10 match directly followed by markup that does
                            // not start the cbrt label keeps growing. Any other match sets the
                            // range; it stops if the match reaches the cursor, and otherwise
                            // starts a new token.
                            if (labels.tokens.contains(token)) {

                                // this is a token - let's see if we found the token that should be removed

                                if (i + 1 < length && expression.charAt(i + 1) == '<'
                                    && (token.equals(labels.sin) || token.equals(labels.cos)
                                        || token.equals(labels.tan) || token.equals(labels.log10))
                                    && !expression.substring(i + 1).startsWith(labels.cbrt))
                                {


                                    if(selectionStart <= i - offset + 1) {
                                        ++cursorOffset;
                                    }

                                } else {
                                    left = i - token.length() + 1;
                                    if(selectionStart <= i - offset + 1) {
                                        right = i;
                                        break;
                                    } else {
                                        right = i;
                                        token = "";
                                    }
                                }
                            } else {
                                if(selectionStart <= i - offset + 1) {
                                    ++cursorOffset;
                                }
                            }
                        }
                    }
                    ++i;
                }

                // Cuts out left through right, both inclusive.
                if (right < expression.length() && left >= 0) {
                    expression = expression.substring(0, left) +
                            expression.substring(right + 1);
                }
                else if(left -1 >= 0) {
                    expression = expression.substring(0, left - 1);
                }
                // The empty token re-renders input from the shortened expression and recomputes
                // the result.
                appendToken("");
                if (cursorPosition <= input.getText().length() && cursorPosition >= 0)
                    input.setSelection(input.getText().length() - cursorPosition);
            }
        }
    }

    /**
     * Decides whether a token may be inserted at the cursor. An empty token always may. An opening
     * bracket may unless input ends with the decimal point. A closing bracket needs input to end
     * with a digit, pi, euler or percent, and more opening than closing bracket characters,
     * matched on each label's first character; two opening and one closing give 1, so it is
     * allowed. Any other token is tried by evaluating the expression with it inserted. Success or
     * ExpressionException accepts it; EvaluationException refuses it.
     */
    private boolean canAppend(String token) {

        boolean result = false;
        if (token.length() == 0) {
            result = true; // empty token is always valid
        } else if (token.equalsIgnoreCase(labels.openParen)) {

            if(!input.getText().toString().endsWith(labels.decimalPoint))
                result = true;

        } else if (token.equalsIgnoreCase(labels.closeParen)) {

            String entry = input.getText().toString();
            if (entry.length() > 0 && Character.isDigit(entry.charAt(entry.length()-1))
                || entry.endsWith(labels.pi)
                || entry.endsWith(labels.euler)
                || entry.endsWith(labels.percent))
            {
                byte i = 0;
                for (int j = 0; j < entry.length(); j++) {
                    if (entry.charAt(j) == labels.openParen.charAt(0))
                        ++i;
                    else if (entry.charAt(j) == labels.closeParen.charAt(0))
                        --i;
                }
                if (i > 0)
                    result = true;
            }
        } else {

            try {
                ExpressionEvaluator.evaluate(insertAtCursor(token), labels, angleMode);
                result = true;
            } catch (ExpressionException e) {
                result = true;
            } catch (EvaluationException e) {
            }
        }
        return result;
    }

    private void clearZeroDisplay() {
        if (input.getText().toString().equals("0")) {
            input.setText("");
        }
    }

    /**
     * Inserts the token, reformats with DisplayFormatter, and renders the HTML into input, while
     * expression keeps the markup.
     */
    private void commitExpression(String token) {
        expression = insertAtCursor(token);
        expression = DisplayFormatter.format(expression, labels);
        input.setText(Html.fromHtml(this.expression));
    }

    /**
     * Returns expression with token inserted at input's cursor, changing neither. The cursor
     * counts rendered characters, so the loop adds extraCharacteds for every character of markup
     * it passes. If the display shows abcd for ab<tg>cd, a cursor at 3 maps to index 7, and the
     * token goes between c and d. With the cursor at the end of input, the token is simply
     * appended.
     */
    private String insertAtCursor(String token) {
        String expressionToModify = expression;
        String result = "";
        int selectionStart = input.getSelectionStart();
        int i = 0;
        if (selectionStart == input.getText().length()) {
            result = expressionToModify + token;
        } else {
            boolean insideBrackets = false;
            int extraCharacteds = 0;

            while (i < selectionStart + extraCharacteds && selectionStart + extraCharacteds < expressionToModify.length()) {

                if (expressionToModify.charAt(i) == '<') {
                    insideBrackets = true;
                    ++extraCharacteds;
                } else if (expressionToModify.charAt(i) == '>') {
                    ++extraCharacteds;
                    insideBrackets = false;
                }
                else if (insideBrackets) {
                    ++extraCharacteds;
                }
                else if( i == selectionStart + extraCharacteds - 1
                        && selectionStart + extraCharacteds + 1 < expressionToModify.length()
                    && expressionToModify.charAt(i + 1) == '<') {
                    ++extraCharacteds;
                }
                ++i;
            }
            // Steps back one when the character just before the mapped index equals the displayed
            // character at the cursor.
            if(extraCharacteds > 0 && expression.length() >  selectionStart + extraCharacteds - 1 &&
                expression.charAt(selectionStart + extraCharacteds - 1) == input.getText().charAt(selectionStart))
                --extraCharacteds;

            if (selectionStart + extraCharacteds < expressionToModify.length()) {
                result = expressionToModify.substring(0, selectionStart + extraCharacteds) + token
                    + expressionToModify.substring(selectionStart + extraCharacteds);
            } else {
                result = expressionToModify + token;
            }
        }

        return result;
    }

    /**
     * Shows the evaluated expression formatted by ResultFormatter. Either exception leaves output
     * empty, which onEqualsPressed and AnimationEndListener read as no result.
     */
    private void updateResult() {
        try {
            String result = String.valueOf(ExpressionEvaluator.evaluate(expression, labels, angleMode));
            result = ResultFormatter.format(result, labels);
            output.setText(result);
        } catch (ExpressionException e) {
            output.setText("");
        } catch (EvaluationException e) {
            output.setText("");
        }
    }

    /**
     * Refits output's text into its parent, starting from the original size.
     */
    private void animateResult() {
        new AutoFitText(textSize).autoFit(output, (View)output.getParent());
    }

    /**
     * Returns to the placeholder state: empty expression, 0 in both views, and the cursor after
     * the 0.
     */
    public void reset() {

        expression = "";
        input.setText("0");
        output.setText("0");
        animateResult();
        input.setSelection(1);
    }

    public void addListener(HistoryListener historyListener) {
        listeners.add(historyListener);
    }

    /**
     * Dispatches on the pressed button's text, ignoring case. The mode button shows the current
     * mode, so pressing it while it reads deg switches to radians, and the reverse. Any other text
     * is a token to insert. Output is refitted after every press.
     */
    public void onButtonClick(View v) {

        String text = ((Button)v).getText().toString();
        if(text.equalsIgnoreCase(equalsLabel)) {
            onEqualsPressed();
        } else if(text.equalsIgnoreCase(eraseLabel)) {
            deleteToken();
        } else if(text.equalsIgnoreCase(degLabel)) {
            selectRadians((Button) v);
        } else if(text.equalsIgnoreCase(radLabel)) {
            selectDegrees((Button) v);
        } else {
            appendToken(text);
        }
        animateResult();
    }

    /**
     * Switches to radians and stores this under the Deg key that AngleMode reads at start. It then
     * updates the button and indicator. When an expression exists, an empty insert re-evaluates it
     * so output reflects the new mode.
     */
    public void selectRadians(Button button) {
        angleMode.setRadians();
        preferences.edit().putBoolean("Deg", false).apply();
        button.setText(radLabel);
        degIndicator.setText(radLabel);
        if (expression.length() > 0)
        {
            appendToken("");
        }
    }

    /**
     * Moves the current texts onto new views, as when the layout is rebuilt, then resets textSize,
     * the cursor and the indicator from them. The new views must be non-null; the old ones may be
     * null.
     */
    public synchronized void attachViews(EditText input, TextView output) {
        CharSequence currentTextInput = this.input != null
            ? this.input.getText()
            : "";
        CharSequence currentTextOutput = this.output != null
            ? this.output.getText()
            : "";

        this.input = input;
        this.input.setText(currentTextInput);
        this.output = output;
        this.output.setText(currentTextOutput);
        textSize = this.output.getTextSize();
        this.input.setSelection(this.input.getText().length());

        bindDegRadIndicator(input);

    }

    /**
     * Inserts a value at the cursor like a token, dropping a trailing .0 so that 12.0 goes in as
     * 12; String.valueOf turns null into the text null.
     */
    public void setValue(String text) {
        text = String.valueOf(text);
        if (text.endsWith(".0"))
            text = text.substring(0, text.length() - 2);
        appendToken(text);
        new AutoFitText(textSize).autoFit(output, (View)output.getParent());
    }

    /**
     * Mirror of selectRadians: stores true under Deg and shows the degree label.
     */
    public void selectDegrees(Button button) {
        angleMode.setDegrees();
        preferences.edit().putBoolean("Deg", true).apply();
        button.setText(degLabel);
        degIndicator.setText(degLabel);
        if (expression.length() > 0)
        {
            appendToken("");
        }
    }
}
