/*
 * Panel of advanced-function buttons built on ButtonPanel. createViews inflates the advanced
 * layout into the panel and labels the DegRad button from the stored "Deg" preference.
 * getRowsLayouts lists the row layouts whose children become the panel's buttons, and
 * setUpButtonStyle gives each one ADVANCED text sizing and the advanced text color.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jaltanix.calculatorlight.R;

import app.calc.CalculatorListener;
import app.style.ButtonStyler;

import java.util.ArrayList;

public class AdvancedPanel extends ButtonPanel {

    /**
     * Assigned by createViews while the ButtonPanel constructor runs. It has no initializer, so it
     * keeps that value; an initializer would run after the super constructor and overwrite it.
     */
    private View rootView;

    public AdvancedPanel(CalculatorListener listener, Context context) {
        super(listener, context);
    }

    /**
     * Labels DegRad from the "Deg" preference: a missing value counts as true and shows the degree
     * label.
     */
    private void labelDegRadButton() {
        Button degradButton = (Button) findViewById(R.id.DegRad);
        if (preferences.getBoolean("Deg", true))
            degradButton.setText(getResources().getText(R.string.deg));
        else
            degradButton.setText(getResources().getText(R.string.rad));
    }

    @Override
    protected void createViews() {
        // Inflating with this panel as root attaches the layout and returns the panel itself, so
        // later lookups search the inflated children.
        rootView = ((LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.advanced_functions_layout, this);
        setFitsSystemWindows(true);
        setBackground(rootView.getBackground());
        // Must follow the inflate, because it looks up the DegRad button among the inflated views.
        labelDegRadButton();
    }

    @Override
    protected ArrayList<LinearLayout> getRowsLayouts() {
        ArrayList<LinearLayout> rows = new ArrayList<>();
        rows.add((LinearLayout) rootView.findViewById(R.id.vyssifce_radek1));
        rows.add((LinearLayout) rootView.findViewById(R.id.vyssifce_radek2));
        rows.add((LinearLayout) rootView.findViewById(R.id.vyssifce_radek2));
        rows.add((LinearLayout) rootView.findViewById(R.id.vyssifce_radek3));
        rows.add((LinearLayout) rootView.findViewById(R.id.vyssifce_radek4));
        rows.add((LinearLayout) rootView.findViewById(R.id.vyssifce_radek5));
        return rows;
    }

    @Override
    protected void setUpButtonStyle(Button button) {
        applyTypeface(button);
        buttonStyler.styleButton(button, ButtonStyler.ADVANCED, getResources().getColor(R.color.color_advanced_functions_text));
    }
}
