/*
 * Static entry point that parses and evaluates expression text with ExpressionParser, using the
 * given labels and angle mode. It rounds the result half-up to nine decimal places through
 * BigDecimal and rethrows either failure as a fresh exception.
 */
package app.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class ExpressionEvaluator {

    /**
     * For example, 0.1 plus 0.2, computed as 0.30000000000000004, becomes 0.3.
     */
    private static double roundToNineDigits(double value) {
        return new BigDecimal(value).setScale(9, RoundingMode.HALF_UP).doubleValue();
    }


    public static double evaluate(String expression, ButtonLabels labels, AngleMode angleMode)
        throws ExpressionException, EvaluationException
    {

        try {
            ExpressionParser expressionParser = new ExpressionParser(expression, labels, angleMode);
            return roundToNineDigits(expressionParser.evaluate());
        } catch (EvaluationException e) {
            throw new EvaluationException();
        } catch (ExpressionException e) {
            throw new ExpressionException();
        }

    }

}
