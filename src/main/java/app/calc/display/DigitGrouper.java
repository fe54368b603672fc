/*
 * Inserts a space between every three integer digits of each number in an expression, leaving
 * operators and fractional digits unchanged. group splits the space-stripped input into runs of
 * digits and decimal points and passes each run to groupDigits.
 */
package app.calc.display;

import app.calc.ButtonLabels;

public abstract class DigitGrouper {
    public static String group(String input, ButtonLabels symbol) {
        String source = input.replaceAll(" ", "");
        StringBuilder destination = new StringBuilder();
        StringBuilder buffer = new StringBuilder();
        char ch;
        for (int i = 0; i < source.length(); i++) {
            ch = source.charAt(i);
            if (Character.isDigit(ch) || symbol.decimalPoint.charAt(0) == ch) buffer.append(ch);
            else {
                flushGroup(destination, buffer, symbol);
                destination.append(ch);
            }
        }
        flushGroup(destination, buffer, symbol);
        return destination.toString();
    }

    private static void flushGroup(StringBuilder appendbuffer, StringBuilder buffer, ButtonLabels symbol) {
        appendbuffer.append(groupDigits(buffer.toString(), symbol));
        buffer.setLength(0);
    }

    private static StringBuilder groupDigits(String input, ButtonLabels symbol) {
        char ch;
        byte num = 0;
        StringBuilder destination = new StringBuilder();
        int pos;

        // The fraction, from the decimal point to the end, is copied reversed and ungrouped;
        // grouping then walks the integer digits right to left.
        if (input.contains(symbol.decimalPoint)) {
            pos = input.indexOf(symbol.decimalPoint);

            for (int i = input.length() - 1; i >= pos; i--)
                destination.append(input.charAt(i));
        } else pos = input.length() - 1;

        for (int i = pos; i >= 0; i--) {
            ch = input.charAt(i);
            if (Character.isDigit(ch)) {
                num++;
                if (num == 4) {
                    destination.append(" ");
                    num = 1;
                }
                destination.append(ch);
            }
        }
        // Built backwards, so reversing gives the result: 1234567.891 builds 198.765 432 1 and
        // returns 1 234 567.891.
        return destination.reverse();
    }
}
