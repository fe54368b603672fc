/*
 * Evaluates a calculator expression string by recursive descent, with one method per precedence
 * level, from sums and differences down to single numbers with a factorial or percent suffix.
 * nextToken advances the shared token and position fields using codes from ButtonLabels: 0 to 9
 * are digits, values above 9 are 10 plus an index into symbols.tokens, and -1 means no token. Each
 * level parses its operands through the next tighter level and consumes its own operator tokens
 * before recursing. Errors set the mathError or syntaxError flags instead of throwing, and
 * evaluate turns them into exceptions once the whole string is parsed.
 */
package app.calc;

class ExpressionParser {
    final String expression;
    final ButtonLabels symbols;
    final AngleMode angles;
    /**
     * Code of the current token, compared throughout against 10 plus a symbol's index in
     * symbols.tokens; -1 once input is exhausted.
     */
    int token;
    /**
     * Index of the last character of the current token, so the increment in nextToken lands just
     * after it; -1 before scanning starts.
     */
    int position;
    /**
     * Sticky flags: the parse methods only ever set them to true, and evaluate checks syntaxError
     * before mathError.
     */
    boolean mathError;
    boolean syntaxError;

    /**
     * Starts before the first character with no token; evaluate must read the first token before
     * any parse method runs.
     */
    ExpressionParser(String expression, ButtonLabels symbols, AngleMode angles) {
        this.expression = expression;
        this.symbols = symbols;
        this.angles = angles;
        token = -1;
        position = -1;
        mathError = false;
        syntaxError = false;
    }

    // parse factorial
    private double factorial(double value) {
        double result = 1;

        // Factorial is tried first, and only when no factorial sign follows does the value go on
        // to the percent check, so only one of the two suffixes is handled here.
        if (token == (10 + symbols.tokens.indexOf(symbols.factorial))) {
            nextToken();
            // 170! is the largest factorial a double can hold; 171! would overflow to infinity.
            if (value > 170) {
                mathError = true;
                result = 0;
            } else if (value % 1 > 0) {
                // Reached for a fractional operand such as 2.5, where 2.5 % 1 = 0.5.
                mathError = true;
                result = 0;
            } else {
                if (value == 0 || value == 1) return result;
                else {
                    // Example: 5 gives 1*2*3*4*5 = 120.
                    int factor = (int) value;
                    // compute factorial iteratively
                    for (int i = 1; i <= factor; i++) result = (i) * result;
                }
            }
        } else return applyPercent(value);
        return result;
    }

    // parse percent sign
    private double applyPercent(double value) {
        // Only reached through factorial, so percent applies to a numeric literal, e.g. 50% gives
        // 0.5.
        if (token == (10 + symbols.tokens.indexOf(symbols.percent))) {
            nextToken();            // go to next token
            return (value / 100);   // convert to percent
        }
        return value;
    }

    // move to following token
    private void nextToken() {
        String tokenDisplay = "";
        // expression is not yet complete
        if (position < expression.length() - 1) {
            // go to next position
            position++;
            // skip spaces; trailing ones end the input
            while (position < expression.length() && expression.charAt(position) == ' ') position++;
            // find token code from string
            token = symbols.tokenCode(expression.substring(position));
            // Codes above 9 name a symbol that may span several characters, so position moves to
            // its last character and the next call starts after it; digit codes cover one
            // character and leave position unchanged.
            if (token > 9) {
                // adjust position to end of token
                tokenDisplay = symbols.tokens.get(token - 10);
                position = position + tokenDisplay.length() - 1;
            } else if (token == -1 && position < expression.length()) {
                // An unrecognised character inside the string; a -1 after trailing spaces have
                // pushed position to the end is not flagged.
                syntaxError = true;
            }
        } else token = -1;
    }
    // parse additive expressions

    private double parseExpression() {
        // Left-associative: 8-3-2 parses 8, subtracts 3, then subtracts 2, giving 3.
        double result = parseTerm();
        while (true) {
            if (token == (10 + symbols.tokens.indexOf(symbols.plus))) {
                nextToken();
                result = result + parseTerm(); // addition
            } else if (token == (10 + symbols.tokens.indexOf(symbols.minus))) {
                nextToken();
                result = result - parseTerm(); // subtraction
            } else {
                return result;
            }
        }
    }

    // parse multiplicative expressions
    private double parseTerm() {
        double result = parsePower();

        while (true) {
            if (token == (10 + symbols.tokens.indexOf(symbols.divide))) {
                // divison
                nextToken();

                // preserve number to check for divide by zero
                double number = parsePower();

                // On division by zero only the flag is set and result keeps the dividend; evaluate
                // then throws instead of returning it.
                if (number == 0) mathError = true;
                else result = result / number;
            } else if (token == (10 + symbols.tokens.indexOf(symbols.multiply)))// multiplication
            {
                nextToken();
                result = result * parsePower();
            } else if (isImplicitOperand()) result = result * parsePower();  // implicit multiplication eg (2)(2)=4
            else return result;
        }
    }

    // test if implicit operand
    private boolean isImplicitOperand() {
        // Any token not listed below, such as a digit, opening parenthesis, constant or function
        // name, starts a new operand that parseTerm multiplies in: 2(3) gives 6 and 2pi gives
        // about 6.283.
        boolean implicitOperand = true;

        // 'implied multiplcation' logic
        // ensures multiplication operator is added

        if (token == -1) implicitOperand = false;  // no more input
        else if (token == (10 + symbols.tokens.indexOf(symbols.plus))) implicitOperand = false;  // addition
        else if (token == (10 + symbols.tokens.indexOf(symbols.minus))) implicitOperand = false; // subtraction
        else if (token == (10 + symbols.tokens.indexOf(symbols.factorial))) implicitOperand = false; // factorial
        else if (token == (10 + symbols.tokens.indexOf(symbols.closeParen))) implicitOperand = false; // closing parenthesis
        else if (token == (10 + symbols.tokens.indexOf(symbols.caret))) implicitOperand = false; // power sign
        else if (token == (10 + symbols.tokens.indexOf(symbols.percent))) implicitOperand = false; // percent sign
        return implicitOperand;
    }

    // parse powers
    private double parsePower() {
        double result = parseRoot();

        // Recursing into parsePower for the exponent makes ^ right-associative: 2^3^2 is 2^9 =
        // 512.
        if (token == (10 + symbols.tokens.indexOf(symbols.caret))) {
            nextToken();
            result = Math.pow(result, parsePower());
        }

        return result;
    }

    // parse roots
    private double parseRoot() {
        // Prefix roots recurse into parseRoot, so they bind tighter than ^: sqrt 9^2 is 3^2 = 9.
        double result = 0;
        double value;

        if (token == (10 + symbols.tokens.indexOf(symbols.sqrt))) { // sqrt
            nextToken();
            value = parseRoot();

            if (value < 0) mathError = true;
            else result = Math.sqrt(value);
        } else if (token == (10 + symbols.tokens.indexOf(symbols.cbrt))) { // cube root
            nextToken();
            value = parseRoot();

            // Negative operands are rejected here too, since Math.pow with a fractional exponent
            // returns NaN for them.
            if (value < 0) mathError = true;
                // cube root computed as x^(1/3)
            else result = Math.pow(value, (1.0 / 3.0));
        } else result = parseFunction();

        return result;
    }

    // parse trig functions
    private double parseFunction() {
        // Prefix operators are tried in a fixed chain (trig, inverse trig, logarithms, absolute
        // value, parentheses), and each step falls through to the next when its token does not
        // match.
        if (token == (10 + symbols.tokens.indexOf(symbols.sin))) {  // sine
            return parseSin();

        } else if (token == (10 + symbols.tokens.indexOf(symbols.cos))) {  // cosine
            return parseCos();

        } else if (token == (10 + symbols.tokens.indexOf(symbols.tan))) {  // tangent
            return parseTan();
        } else {
            return parseInverseTrig();
        }
    }

    private double parseSin() {
        double value;
        nextToken();

        value = parseRoot();
        // Whole multiples of 180 in the entered value return exactly 0, avoiding the residue
        // Math.sin leaves, such as about 1.2e-16 for Math.sin(Math.PI).
        if (!(value % 180 == 0))
            return Math.sin(angles.toRadians(value));

        return 0;
    }

    private double parseCos() {
        double value;
        nextToken();

        value = parsePower();

        // Odd multiples of 90, such as 90 or 270, return exactly 0 instead of a residue like
        // 6.1e-17 from Math.cos.
        if ((value % 90 == 0) && (value % 180 != 0)) return 0;
        return Math.cos(angles.toRadians(value));
    }

    private double parseTan() {
        double result = 0, value;
        nextToken();

        value = parsePower();

        // Odd multiples of 90, e.g. 90 or 270, have no tangent and flag a math error; multiples of
        // 180 skip Math.tan and leave result at 0.
        if ((value % 90 == 0) && !(value % 180 == 0)) mathError = true;
        else if (!(value % 180 == 0)) result = Math.tan(angles.toRadians(value));

        return result;
    }

    // parse inverse trig functions
    private double parseInverseTrig() {
        if (token == (10 + symbols.tokens.indexOf(symbols.asin))) {  // sin-1
            return parseArcsin();
        } else if (token == (10 + symbols.tokens.indexOf(symbols.acos))) {  // cos-1
            return parseArccos();
        } else if (token == (10 + symbols.tokens.indexOf(symbols.atan))) {  // tan-1
            return parseArctan();
        } else return parseLogarithm();
    }

    private double parseArcsin() {
        double result = 0, value;
        nextToken();
        value = parsePower();
        // Outside -1..1 the inverse sine is undefined, so the flag is set and 0 returned; valid
        // results pass through angles.toDegrees.
        if (value < -1 || value > 1) mathError = true;
        else result = angles.toDegrees(Math.asin(value));
        return result;
    }

    private double parseArccos() {
        double result = 0, value;
        nextToken();
        value = parsePower();
        if (value < -1 || value > 1) mathError = true;
        else result = angles.toDegrees(Math.acos(value));
        return result;
    }

    private double parseArctan() {
        double result = 0, value;
        nextToken();
        value = parsePower();
        result = angles.toDegrees(Math.atan(value));
        return result;
    }

    // parse logarithms
    private double parseLogarithm() {
        if (token == (10 + symbols.tokens.indexOf(symbols.log10))) {  // log10
            return parseLog10();
        } else if (token == (10 + symbols.tokens.indexOf(symbols.ln))) {  // ln
            return parseLn();
        } else if (token == (10 + symbols.tokens.indexOf(symbols.log2))) {  // log2
            return parseLog2();
        } else return parseAbsolute();
    }

    private double parseLog10() {
        double result = 0, value;
        nextToken();

        value = parsePower();
        if (value <= 0) mathError = true;
        else result = Math.log10(value);
        return result;
    }

    private double parseLn() {
        double result = 0, value;
        nextToken();
        // preserve value to test value to prevent ln(0) or ln(negative value)
        value = parsePower();
        if (value <= 0) mathError = true;
        else result = Math.log(value);
        return result;
    }

    private double parseLog2() {
        double result = 0, value;
        nextToken();
        // preserve value to test value to prevent error from ln(0) or ln(negative value)
        value = parsePower();
        if (value <= 0) mathError = true;
        else result = (Math.log10(value) / Math.log10(2));

        return result;
    }

    // parse absolute value
    private double parseAbsolute() {
        double value = 0;

        if (token == (10 + symbols.tokens.indexOf(symbols.abs))) {
            nextToken();
            // The operand goes through parseRoot, so abs can take a signed number directly: abs -3
            // gives 3.
            value = parseRoot();
            value = Math.abs(value);
        } else value = parseParentheses();

        return value;
    }

    // parse parentheses
    private double parseParentheses() {
        double result;

        if (token == (10 + symbols.tokens.indexOf(symbols.openParen))) {
            nextToken();
            result = parseExpression();

            // An unclosed parenthesis is accepted when input ends first: (2+3 still gives 5.
            if (token == (10 + symbols.tokens.indexOf(symbols.closeParen))) nextToken();
        } else result = parseSigned();

        return result;
    }

    // parse signed numbers
    private double parseSigned() {
        double result;

        // The sign applies only to the constant or number that follows, so it binds tighter than
        // ^: -2^2 is (-2)^2 = 4.
        if (token == (10 + symbols.tokens.indexOf(symbols.plus))) {  // + sign
            nextToken();
            result = parseConstant();
        } else if (token == (10 + symbols.tokens.indexOf(symbols.minus))) {  // - sign
            nextToken();
            result = -parseConstant();
        } else result = parseConstant();

        return result;
    }

    // parse constants
    private double parseConstant() {
        double result = 0;

        if (token == (10 + symbols.tokens.indexOf(symbols.pi))) {
            nextToken();
            result = Math.PI; // supply pi value
        } else if (token == (10 + symbols.tokens.indexOf(symbols.euler))) {
            nextToken();
            result = Math.E;  // supply euler's value
        } else result = parseNumber();

        return result;
    }

    // parse numbers
    private double parseNumber() {
        double result = 0;
        StringBuilder numberText = new StringBuilder();

        // Input ended where an operand was expected, e.g. after the trailing operator in 2+.
        if (token == -1) mathError = true;
        else {
            // Any other non-digit token cannot start a number; the loop below then reads nothing
            // and the parse fails, setting syntaxError again.
            if (token > 9 && !(token == (10 + symbols.tokens.indexOf(symbols.decimalPoint))))
                syntaxError = true;
            // combine consecutive tokens to number
            while ((token > -1 && token < 10)
                    || token == (10 + symbols.tokens.indexOf(symbols.decimalPoint))) { // 0 - 9 and decimal
                // The decimal-point token is written as '.', whatever glyph symbols.decimalPoint
                // shows, so Double.parseDouble sees a dot; digit codes append their own value,
                // e.g. codes 1, point and 5 build 1.5.
                if (token > 9) numberText.append('.');
                else numberText.append(token);

                nextToken();
            }

            try { // identifying number in token string and passing to factorial()
                result = Double.parseDouble(numberText.toString());
                result = factorial(result);
            } catch (NumberFormatException e) {
                // Text with two points such as 1.2.3, or a lone point, fails to parse.
                syntaxError = true;
            }
        }

        return result;
    }

    // Parsing separates evaluation of expression from interface
    public double evaluate() throws ExpressionException, EvaluationException {
        double result;

        // Resetting position makes the first nextToken read from index 0.
        position = -1;
        nextToken();

        result = parseExpression();
        // Tokens left over, such as those after a stray closing parenthesis, are a syntax error.
        if (token != -1) syntaxError = true;
        // Syntax errors are reported before math errors. Comparing with Double.MAX_VALUE and its
        // negative also catches infinity, e.g. 10^400; NaN, e.g. -8^0.5, is a math error too.
        nextToken();

        // syntax error
        if (syntaxError) throw new EvaluationException();
        else if (mathError) throw new ExpressionException();
        else if (result >= Double.MAX_VALUE || result <= -Double.MAX_VALUE || Double.isNaN(result))
            throw new ExpressionException();
        return result;
    }
}
