/*
 * Groups the digits of an expression, then localizes them through DigitLocalizer.
 */
package app.calc.display;

import app.calc.ButtonLabels;

public abstract class DisplayFormatter {
    public static String format(String expression, ButtonLabels symbol) {

        return DigitLocalizer.localize(DigitGrouper.group(expression, symbol));
    }
}
