/*
 * Shows stored calculation history in a list, with placeholder text when the list is empty and an
 * erase button floating near the bottom. The constructor builds the list from HistoryStore entries
 * and adds the erase button at zero scale. It also registers the view as a history listener with
 * the calculator, so new entries are inserted at the top. The visible flag records whether the
 * button is shown; animateIn and animateOut check it, so each runs only from the opposite state.
 * The button's click clears the entries through ClearHistoryClickListener.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanix.calculatorlight.R;

import app.calc.CalculatorListener;
import app.calc.HistoryListener;
import app.calc.history.HistoryEntry;
import app.calc.history.HistoryStore;
import fonts.FontType;
import history.HistoryAdapter;

import java.util.ArrayList;

/**
 * Represents the View that displays the history.
 */
public class HistoryView extends FrameLayout implements HistoryListener {

    private ListView listView;
    private final View emptyView;

    final View eraseButton;
    /**
     * Reassigned by createListView and onHistoryChanged, so clearing it affects only the list it
     * currently refers to.
     */
    ArrayList<HistoryEntry> items = new ArrayList<>();
    HistoryAdapter adapter;
    HistoryStore history;

    /**
     * True while the erase button is shown or animating in; starts false to match the zero scale
     * set in createEraseButton.
     */
    private boolean visible = false;
    private final Context context;


    private HistoryView(Context context, CalculatorListener calcListener) {
        super(context);
        this.context = context;
        setBackgroundColor(getResources().getColor(R.color.color_output));

        listView = createListView(calcListener);
        emptyView = getEmptyListView();

        listView.setEmptyView(emptyView);
        int buttonSize = context.getResources().getDimensionPixelSize(R.dimen.floating_icon_size);
        eraseButton = createEraseButton(buttonSize);

        calcListener.addHistoryListener(this);

        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The button's width equals the icon size and its bottom margin is a third of it; for
        // example, 60px gives a 20px gap.
        LayoutParams layoutParams = new LayoutParams(buttonSize,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        layoutParams.bottomMargin = buttonSize/3;
        addView(eraseButton, layoutParams);
    }

    /**
     * Creates the button for removing all history entries.
     * @param size Size of the button. (Height = width)
     * @return The button.
     */
    private View createEraseButton(int size){
        ImageView button = new ImageView(context);
        button.setMinimumHeight(size);

        // From API 21 the drawable is resolved with the theme and the button gets elevation to
        // cast a shadow; older versions use the call without a theme.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setImageDrawable(context.getResources().getDrawable(R.mipmap.clear_history, context.getTheme()));
            button.setTranslationZ(20);
            button.setElevation(20);
        } else
            button.setImageDrawable(context.getResources().getDrawable(R.mipmap.clear_history));

        button.setOnClickListener(new ClearHistoryClickListener(this));
        // Starts at zero scale, so it is hidden until animateIn grows it.
        button.setScaleX(0);
        button.setScaleY(0);
        return button;
    }

    private ListView createListView(CalculatorListener listener) {
        // Assigns the field as well as returning it, and also sets history, items and adapter, so
        // it must run before getEmptyListView, which uses listView.
        listView = new ListView(getContext());

        history = HistoryStore.getInstance(context);
        items = history.getEntries();

        adapter = new HistoryAdapter(this, items, listener);
        listView.setAdapter(adapter);

        return listView;
    }

    public static HistoryView create(Context context, CalculatorListener listener) {
        return new HistoryView(context, listener);
    }

    private View getEmptyListView() {
        TextView empty = new TextView(getContext());
        empty.setText("Empty History");
        empty.setGravity(Gravity.CENTER);
        empty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.button_text_size_port_basic));
        empty.setTypeface(FontType.getTypeface(FontType.RobotoLight, getContext()));
        empty.setVisibility(GONE);
        empty.setTextColor(getResources().getColor(R.color.color_basic_background));

        listView.setEmptyView(empty);
        return empty;
    }

    /**
     * Called when the user added an item to the history.
     */
    @Override
    public void onHistoryChanged() {
        // Reloads the entries and inserts only the one at index 0 at the top of the adapter; an
        // empty store leaves the list untouched.
        items = history.getEntries();
        if(items.size() > 0) {
            adapter.insert(items.get(0), 0);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the displayed entries and hides the erase button.
     */
    public void clearAll() {
        // Clears only the items list; the adapter and the stored history keep their entries.
        items.clear();
        animateOut();
    }

    /**
     * Shows the erase button if there are entries and it is hidden.
     */
    public void animateIn() {
        // Does nothing when there are no entries or the button is already showing, so repeated
        // calls start no extra animations.
        if(items.size() > 0 && !visible) {
            visible = true;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addUpdateListener(new ShowAnimationListener(this));
            valueAnimator.setDuration(200);
            valueAnimator.start();
        }
    }

    /**
     * Hides the erase button if it is shown.
     */
    public void animateOut() {
        if(visible) {
            visible = false;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
            valueAnimator.addUpdateListener(new HideAnimationListener(this));
            valueAnimator.setDuration(150);
            valueAnimator.start();
        }
    }

    public boolean isShowing() {
        return visible;
    }

    public ListView getListView() {
        return listView;
    }
}
