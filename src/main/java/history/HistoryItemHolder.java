/*
 * Caches a history row's expression and result text views.
 */
package history;

import android.widget.TextView;

class HistoryItemHolder {
    TextView expressionView;
    TextView resultView;
}
