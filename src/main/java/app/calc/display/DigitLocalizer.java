package app.calc.display;

import java.text.DecimalFormatSymbols;

public abstract class DigitLocalizer {
    /**
     * Writes every digit in the default locale's digits; where the locale writes 0-9 the text is
     * returned unchanged. The parser reads any Unicode digit, so the result still evaluates.
     */
    public static String localize(String input) {
        char zero = DecimalFormatSymbols.getInstance().getZeroDigit();
        if (zero == '0')
            return input;

        StringBuilder destination = new StringBuilder(input.length());
        for (char ch : input.toCharArray()) {
            if (Character.isDigit(ch))
                destination.append((char) (zero + Character.digit(ch, 10)));
            else
                destination.append(ch);
        }
        return destination.toString();
    }
}
