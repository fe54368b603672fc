/*
 * Base frame for the floating calculator layouts. The constructor fixes the build order: the
 * subclass builds its containers and inflates the calculator pane, then the expression and result
 * views are found, set to "0" and styled, and last the subclass adds its panels.
 */
package ui;

import app.calc.CalculatorListener;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fonts.FontType;

import app.ui.BasicPanel;

import com.jaltanix.calculatorlight.R;

public abstract class CalcLayout extends FrameLayout{
    protected final int triangleSize;

    protected final Context context;
    protected TextView expressionView;
    protected TextView resultView;

    protected final CalculatorListener callbacks;

    /**
     * buildLayout, bindViews and addContent all run inside this base constructor. Subclass
     * overrides therefore run before the subclass's own field initializers and constructor body,
     * and those initializers can overwrite values set here.
     */
    protected CalcLayout(CalculatorListener callbacks, Context context) {
        super(context);

        this.callbacks = callbacks;
        this.context = context;

        triangleSize = context.getResources().getDimensionPixelSize(R.dimen.triangle_size);

        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        buildLayout();
        bindViews();
        addContent();
    }

    private void bindViews() {
        expressionView = (TextView) findViewById(R.id.priklad);
        resultView = (TextView) findViewById(R.id.vysledek);

        // Text setup is skipped if the inflated layout lacks either view, which also skips
        // applyTextSizes.
        if ((expressionView != null) && (resultView != null)) {
            expressionView.setText("0");
            resultView.setText("0");

            applyTypeface();
            applyTextSizes();
        }
    }

    private void applyTypeface() {
        Typeface tf = FontType.getTypeface(FontType.RobotoLight, context);
        expressionView.setTypeface(tf);
        resultView.setTypeface(tf);
    }

    /** Build structure, parent containers; store references to containers */
    abstract void buildLayout();

    /** Load nested components, add them to containers */
    abstract void addContent();

    /** Apply different text sizes */
    abstract void applyTextSizes();

    /**
     * Builds a basic panel for embedding in a layout, with its right stripe hidden.
     */
    protected View getZakladniFce() {
        View ret = new BasicPanel(callbacks, this.getContext());
        View pasek = ret.findViewById(R.id.basic_right_stripe);
        pasek.setVisibility(View.GONE);
        return ret;
    }


}
