/*
 * Rewrites decimal digits into the default locale's digit set by adding each digit's value to the
 * locale's zero digit. It tracks sub and sup tags while scanning so that digits inside that markup
 * keep their original form.
 */
package app.calc.display;

import java.text.DecimalFormatSymbols;

public abstract class DigitLocalizer {
    /**
     * Writes every digit in the default locale's digits, but for those inside a sub or sup element,
     * which belong to the labels' markup; where the locale writes 0-9 the text is returned
     * unchanged. The parser reads any Unicode digit, so the result still evaluates.
     */
    public static String localize(String input) {
        // The locale's digits are taken as contiguous from its zero, so each digit maps to zero
        // plus its value; with the Arabic-Indic zero U+0660, '8' becomes U+0668.
        char zero = DecimalFormatSymbols.getInstance().getZeroDigit();
        if (zero == '0')
            return input;

        StringBuilder destination = new StringBuilder(input.length());
        boolean inElement = false;
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            // The flag changes at the tag's opening '<', and tag characters themselves are never
            // digits, so only the text between the tags is affected.
            if (input.startsWith("<sub>", i) || input.startsWith("<sup>", i))
                inElement = true;
            else if (input.startsWith("</sub>", i) || input.startsWith("</sup>", i))
                inElement = false;
            // Character.digit returns the value of any Unicode decimal digit, so digits already in
            // another script are also mapped to the locale's set.
            if (Character.isDigit(ch) && !inElement)
                destination.append((char) (zero + Character.digit(ch, 10)));
            else
                destination.append(ch);
        }
        return destination.toString();
    }
}
