/*
 * Single no-argument callback, so it carries no detail of what changed.
 */
package app.calc;

/**
 * Told by AnimationEndListener after each entry that equals adds to the history.
 */
public interface HistoryListener {
    void onHistoryChanged();
}
