/*
 * Turns a computed number's text into display text: rounds it to nine decimal places, rewrites
 * exponent notation with the multiply and power symbols, drops a trailing point and zero, then
 * groups digits.
 */
package app.calc.display;

import app.calc.ButtonLabels;

public abstract class ResultFormatter {
    //round function:
    private static String roundNumber(String str) {
        double value;
        String result = "0";

        try {
            value = Double.valueOf(str);
            // Nine decimal places clear binary noise: 0.30000000000000004 scales to
            // 300000000.00000004, rounds to 300000000 and returns 0.3.
            value = Math.round(value * 1000000000);
            value = value / 1000000000;

            result = String.valueOf(value);

        } catch (NumberFormatException e) // not numeric
        {
        }

        return result;
    }

    //display formatter:

    public static String format(String str, ButtonLabels symbol) {

        String number = formatNumber(str, symbol);

        return DigitGrouper.group(number, symbol);
    }

    private static String formatNumber(String number, ButtonLabels symbol) {
        String result;

        // show exponent notation as multiply, '10' and power sign
        if (number.contains("E")) {
            String mantissa = number.substring(0, number.indexOf("E"));
            mantissa = roundNumber(mantissa);
            result = number.replace(number.substring(0, number.indexOf("E")), mantissa);
            // Example: 1.5E20 becomes 1.5, the multiply symbol, 10, the caret symbol and 20.
            result = result.replace("E", symbol.multiply + "10" + symbol.caret);
        } else result = roundNumber(number);

        //remove trailing decimal point and zero
        if (result.endsWith(symbol.decimalPoint + "0"))
            result = result.substring(0, result.length() - 2);

        return result;
    }
}
