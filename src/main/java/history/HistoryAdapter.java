/*
 * Binds history entries to list rows and reuses recycled rows through a view holder. Each row
 * shows the entry's expression parsed as HTML and its plain result. Tapping a row's wrapper sends
 * that row's result to the calculator listener. Tapping its delete box hands over to
 * DeleteClickListener, which removes the entry from the store and fades the row.
 */
package history;

import app.calc.CalculatorListener;
import app.calc.history.HistoryEntry;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.HistoryView;

import com.jaltanix.calculatorlight.R;

import java.util.ArrayList;

/**
 * The context, listView and host fields are package-private so the delete and animation listeners
 * can reach the store, find a row's position and clear the host when the list empties.
 */
public class HistoryAdapter extends ArrayAdapter<HistoryEntry> implements View.OnClickListener {
    final Context context;
    private final LayoutInflater inflater;
    private final CalculatorListener callbacks;
    final ListView listView;
    final HistoryView host;
    private ArrayList<HistoryEntry> items;

    public HistoryAdapter(HistoryView host, ArrayList<HistoryEntry> itemList, CalculatorListener callbacks) {
        super(host.getContext(), R.layout.list_history_item, itemList);
        this.context = host.getContext();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callbacks = callbacks;
        this.listView = host.getListView();
        this.host = host;
        items = itemList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        HistoryItemHolder viewHolder = null;
        // A fresh row is inflated and its two text views are cached in a holder tag. A recycled
        // row reuses that holder, so the id lookups run once per row view.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.list_history_item, parent, false);

            viewHolder = new HistoryItemHolder();
            viewHolder.expressionView = (TextView) itemView.findViewById(R.id.list_history_priklad);
            viewHolder.resultView = (TextView) itemView.findViewById(R.id.list_history_vysledek);

            itemView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryItemHolder) itemView.getTag();
        }

        if (viewHolder.expressionView != null) {
            String expressionString = items.get(position).expression;
            Spanned spanned = Html.fromHtml(expressionString);
            viewHolder.expressionView.setText(spanned);
        }
        if (viewHolder.resultView != null) {
            viewHolder.resultView.setText(items.get(position).result);
        }

        // Listeners are reattached on every bind because a recycled row may now show another
        // position. The delete listener works out the position at click time rather than storing
        // it.
        itemView.findViewById(R.id.list_history_wrapper).setOnClickListener(this);
        itemView.findViewById(R.id.delete_box).setOnClickListener(new DeleteClickListener(this));

        return itemView;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the row wrapper, so the result view is looked up inside it. An empty
        // result is not passed on.
        TextView resultView = (TextView) view.findViewById(R.id.list_history_vysledek);

        String result = resultView.getText().toString();

        if (resultView.length() > 0)
            callbacks.onExpressionChanged(result);
    }
}
