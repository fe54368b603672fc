/*
 * Base frame for the calculator button panels. The constructor loads preferences and the styler,
 * then lets the subclass inflate its views through createViews and loads the two typefaces. It
 * then gathers every child of the rows returned by getRowsLayouts as a Button and styles it
 * through the overridable setUpButtonStyle. Each button gets listeners that forward clicks, and
 * the erase long-click, to the CalculatorListener.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jaltanix.calculatorlight.R;

import app.calc.CalculatorListener;
import fonts.FontType;
import app.style.ButtonStyler;

import java.util.ArrayList;

public abstract class ButtonPanel extends FrameLayout {
    protected Typeface textTypeface;
    protected Typeface symbolTypeface;
    final CalculatorListener listener;
    protected final  ButtonStyler buttonStyler;

    protected final SharedPreferences preferences;
    private ArrayList<Button> buttons;

    public ButtonPanel(CalculatorListener listener, Context context) {
        super(context);
        this.listener = listener;
        preferences = context.getSharedPreferences("com.example.calc_preferences", Context.MODE_PRIVATE);
        buttons = new ArrayList<>();
        buttonStyler = new ButtonStyler(getResources());
        // Order matters: subclasses read preferences and buttonStyler in createViews,
        // getRowsLayouts needs the inflated views, and applyTypeface needs the fonts already
        // loaded.
        createViews();
        loadFonts();
        initButtons();
    }

    private void collectButtons(ArrayList<LinearLayout> rows) {
        for (LinearLayout row : rows) {
            for (int j = 0; j < row.getChildCount(); j++) {
                try{
                    // A child that is not a Button throws ClassCastException and is logged and
                    // skipped, so such a row still yields its buttons.
                    buttons.add((Button) row.getChildAt(j));
                }catch(ClassCastException ex){
                    Log.e(this.getClass().getName(),ex.getMessage());
                }
            }
        }
    }

    private void loadFonts() {
        textTypeface = FontType.getTypeface(FontType.RobotoLight, getContext());
        symbolTypeface = FontType.getTypeface(FontType.Symbola, getContext());
    }

    private void attachListeners(Button button) {
        button.setOnClickListener(new ButtonClickListener(this));
        // Only the button labelled with the erase string gets a long-click, which clears the
        // calculator.
        if (button.getText().toString().equals(getContext().getResources().getString(R.string.erase)))
            button.setOnLongClickListener(new EraseLongClickListener(this));
    }

    private void initButtons(){
        setUpButtons(getRowsLayouts());
    }

    private void setUpButtons(ArrayList<LinearLayout> rows) {
        collectButtons(rows);
        for (Button button : buttons){
            setUpButtonStyle(button);
            attachListeners(button);
        }
    }

    abstract void createViews();
    abstract ArrayList<LinearLayout> getRowsLayouts();

    /**
     * Default style: ADVANCED sizing with the basic text color; both panels shown override it.
     */
    protected void setUpButtonStyle(Button button){
        applyTypeface(button);
        buttonStyler.styleButton(button, ButtonStyler.ADVANCED, getResources().getColor(R.color.color_basic_functions_text));
    }

    protected void applyTypeface(Button button) {
        if (button.getText().toString().equals(getContext().getResources().getString(R.string.erase)))
            button.setTypeface(symbolTypeface);
        else
            button.setTypeface(textTypeface);
    }
}
