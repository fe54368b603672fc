/*
 * Holds one calculation's expression text and result text for the history list.
 */
package app.calc.history;

public class HistoryEntry {
    public final String expression;
    public final String result;

    public HistoryEntry(String expression, String result) {
        this.expression = expression;
        this.result = result;
    }
}
