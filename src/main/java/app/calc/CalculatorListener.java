package app.calc;

import android.view.View;

/**
 * Callbacks for history listeners, clearing, expression text changes and raw view clicks.
 */
public interface CalculatorListener {
    void addHistoryListener(HistoryListener historyListener);
    void onCleared();
    void onExpressionChanged(String expression);


    void onViewClicked(View view);
}
