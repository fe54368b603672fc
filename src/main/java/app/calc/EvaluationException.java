package app.calc;

/**
 * Checked signal without a message; on it, Calculator refuses a token or clears the result.
 */
public class EvaluationException extends Exception {
}
