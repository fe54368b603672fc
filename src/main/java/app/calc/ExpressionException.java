package app.calc;

/**
 * Checked signal without a message; on it, Calculator still accepts a token but shows no result.
 */
public class ExpressionException extends Exception { }
