/*
 * Loads the text of each calculator button label from the app resources into public fields, with
 * the caret fixed as ^, and keeps them in an ordered list. Calculator and ExpressionParser compare
 * typed text against these fields and the list. tokenCode turns text into a numeric code from that
 * list's order.
 */
package app.calc;

import android.content.res.Resources;

import com.jaltanix.calculatorlight.R;

import java.util.Arrays;
import java.util.List;

public class ButtonLabels {

    public String plus;
    public String minus;
    public String multiply;
    public String divide;
    public String decimalPoint;
    public String abs;
    public String log10;
    public String ln;
    public String log2;
    public String sin;
    public String cos;
    public String tan;
    public String factorial;
    public String openParen;
    public String closeParen;
    public String asin;
    public String acos;
    public String atan;
    public String caret;
    public String sqrt;
    public String cbrt;
    public String pi;
    public String euler;
    /**
     * The order is fixed: a label's index plus 10 is its code from tokenCode, so reordering or
     * inserting entries changes every later code. Arrays.asList makes the list fixed-size.
     */
    public final List<String> tokens;
    public String percent;

    public ButtonLabels(Resources resources) {
        plus = resources.getString(R.string.plus);
        minus = resources.getString(R.string.minus);
        multiply = resources.getString(R.string.nasob);
        divide = resources.getString(R.string.vydel);
        decimalPoint = resources.getString(R.string.tecka);
        this.abs = resources.getString(R.string.abs);
        log10 = resources.getString(R.string.log);
        ln = resources.getString(R.string.ln);
        log2 = resources.getString(R.string.logdva);
        sin = resources.getString(R.string.sin);
        cos = resources.getString(R.string.cos);
        tan = resources.getString(R.string.tan);
        factorial = resources.getString(R.string.faktorial);
        openParen = resources.getString(R.string.zavorka);
        closeParen = resources.getString(R.string.koneczavorky);
        asin = resources.getString(R.string.asin);
        acos = resources.getString(R.string.acos);
        atan = resources.getString(R.string.atan);
        this.caret = "^";
        sqrt = resources.getString(R.string.sqrt);
        cbrt = resources.getString(R.string.tretisqrt);
        pi = resources.getString(R.string.pi);
        euler = resources.getString(R.string.e);
        percent = resources.getString(R.string.procento);
        this.tokens = Arrays.asList(new String[] {
                plus,
                minus,
                multiply,
                divide,
                decimalPoint,
                abs,
                log10,
                ln,
                log2,
                sin,
                cos,
                tan,
                factorial,
                openParen,
                closeParen,
                asin,
                acos,
                atan,
                caret,
                sqrt,
                cbrt,
                pi,
                euler,
                percent });
    }

    /**
     * Tries the whole token, then ever shorter prefixes, and returns the index of the first prefix
     * found in tokens plus 10. This gives 10 to 33 for the 24 labels, and a duplicate label
     * resolves to its first index. With no match, a token starting with a digit yields that digit,
     * 0 to 9; anything else yields -1. For example, the sin label followed by 30 gives 19, since
     * sin is at index 9, unless a longer prefix is itself a label.
     */
    public int tokenCode(String token) {
        int length = token.length();
        int result = -1;
        while (length > -1) {
            if (tokens.contains(token.substring(0, length))) {
                return tokens.indexOf(token.substring(0, length)) + 10;
            }
            length--;
        }
        if(token.length() > 0 && Character.isDigit(token.charAt(0))) {
            result = Integer.parseInt(token.substring(0, 1));
        }
        return result;
    }
}
