/*
 * Panel of basic-function buttons built on ButtonPanel: it inflates the basic layout into itself,
 * lists the row layouts whose children become its buttons, and styles them with BASIC sizing.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jaltanix.calculatorlight.R;

import app.calc.CalculatorListener;
import app.style.ButtonStyler;

import java.util.ArrayList;

/**
 * View, which contains buttons for basic functions.
 */
public class BasicPanel extends ButtonPanel {

    /**
     * Set by createViews during the ButtonPanel constructor; with no initializer, that value is
     * not overwritten afterwards.
     */
    private View rootView;

    public BasicPanel(CalculatorListener listener, Context context) {
        super(listener, context);
    }

    @Override
    protected void createViews() {
        rootView = ((LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.basic_functions_layout, this);
        setFitsSystemWindows(true);
        setBackground(rootView.getBackground());
    }

    @Override
    protected ArrayList<LinearLayout> getRowsLayouts() {
        ArrayList<LinearLayout> rows = new ArrayList<>();
        rows.add((LinearLayout) rootView.findViewById(R.id.cisla_radek0));
        rows.add((LinearLayout) rootView.findViewById(R.id.cisla_radek1));
        rows.add((LinearLayout) rootView.findViewById(R.id.cisla_radek1));
        rows.add((LinearLayout) rootView.findViewById(R.id.cisla_radek2));
        rows.add((LinearLayout) rootView.findViewById(R.id.cisla_radek3));
        rows.add((LinearLayout) rootView.findViewById(R.id.cisla_radek4));
        return rows;
    }

    @Override
    protected void setUpButtonStyle(Button button) {
        applyTypeface(button);

        // Buttons with the row-zero button id take the option-bar text color; all others take the
        // basic text color.
        if(button.getId() == R.id.cisla_radek0_button){
            buttonStyler.styleButton(button, ButtonStyler.BASIC, getResources().getColor(R.color.color_option_bar_text));
            // Runs after styleButton so the scaling starts from the orientation size it set; for
            // example, a 40px size becomes 60px for the rovnase label.
            if(button.getText().equals(getContext().getResources().getString(R.string.rovnase)))
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX,button.getTextSize() * 1.5f);
        } else{
            buttonStyler.styleButton(button, ButtonStyler.BASIC, getResources().getColor(R.color.color_basic_functions_text));
        }
    }
}
