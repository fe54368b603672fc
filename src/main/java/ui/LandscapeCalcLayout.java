/*
 * Builds the landscape floating calculator as a horizontal row. The row holds the calculator pane,
 * a triangle rotated 90 degrees, and a spacer at the right whose width is twice the icon-center
 * offset. The pane is as tall as the shorter screen side less the status bar and sits at the
 * bottom of the row. Its input area gets two equal columns: a pager of history and basic
 * functions, and the advanced panel.
 */
package ui;

import app.calc.CalculatorListener;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.Space;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.AdvancedPanel;
import app.ui.HistoryView;
import ui.pager.LandscapePager;

import com.jaltanix.calculatorlight.R;

public class LandscapeCalcLayout extends CalcLayout {
    private LinearLayout container;
    private int iconCenter = 0;
    private int statusBarHeight = 0;

    protected LandscapeCalcLayout(CalculatorListener callbacks, Context context) {
        super(callbacks, context);
    }

    private void loadDimensions() {
        // value of aktivniOffset for default settings
        iconCenter = context.getResources().getDimensionPixelSize(R.dimen.floating_icon_center_aktivniOffset);

        // The status bar height is read by name from the platform's own dimen resources.
        int res_id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = context.getResources().getDimensionPixelSize(res_id);
    }

    /**
     * This must run before addContainer and the later add steps, which all use the container
     * field.
     */
    private void createContainer() {
        // create the container, which holds horizontal Space and calc pane
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
    }

    private void addContainer() {
        addView(container,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    private void addCalcPane() {
        // create calc pane
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FrameLayout calcPane = new FrameLayout(context);


        // calculate and set correct heights
        int height = getResources().getDisplayMetrics().heightPixels<getResources().getDisplayMetrics().widthPixels ? getResources().getDisplayMetrics().heightPixels : getResources().getDisplayMetrics().widthPixels;
        // The height uses the shorter screen side, so it is the same whichever way the metrics
        // report the screen. For example, 1080x1920 with a 72 px status bar gives a 1008 px pane.
        // Width 0 with weight 1 lets the pane take all the width left after the triangle and
        // spacer.
        LinearLayout.LayoutParams panelLayoutParams = new LinearLayout.LayoutParams(0, height-statusBarHeight,1);
        panelLayoutParams.gravity=Gravity.BOTTOM;
        container.addView(calcPane,panelLayoutParams);

        inflater.inflate(R.layout.floating_layout, calcPane);
    }

    private void addTriangle() {
        // draw the active icon triangle
        ImageView iconHelper = new ImageView(context);
        LinearLayout.LayoutParams iconHelperParams = new LinearLayout.LayoutParams(
                triangleSize, triangleSize);
        // This centres the triangle on the icon center, shifted down by the status bar. For
        // example, iconCenter 60, triangle 20 and bar 24 give a top margin of 60-10+24 = 74.
        iconHelperParams.topMargin = iconCenter-triangleSize/2 + statusBarHeight;
        iconHelperParams.gravity = Gravity.LEFT | Gravity.TOP;
        iconHelper.setLayoutParams(iconHelperParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            iconHelper.setBackground(context.getResources().getDrawable(R.drawable.triangle, null));
        else
            iconHelper.setBackground(context.getResources().getDrawable(R.drawable.triangle));
        iconHelper.setRotation(90);
        container.addView(iconHelper);
    }

    private void addSpacer() {
        // alley Space
        Space leftSpace = new Space(context);
        leftSpace.setLayoutParams(new LinearLayout.LayoutParams(iconCenter*2, LayoutParams.MATCH_PARENT));
        container.addView(leftSpace);
    }

    /**
     * The call order sets the left-to-right placement: pane, triangle, spacer. loadDimensions must
     * come first because the later steps read its values.
     */
    @Override
    protected void buildLayout() {
        loadDimensions();
        createContainer();
        addContainer();
        addCalcPane();
        addTriangle();
        addSpacer();
    }

    @Override
    protected void addContent() {
        LinearLayout wrapper = (LinearLayout) findViewById(R.id.floating_calc_input);
        if (wrapper != null) {
            LinearLayout contentWrapper = new LinearLayout(context);
            // Each column takes half of the longer screen side less the triangle and spacer. For
            // example, width 1920, triangle 20 and iconCenter 60 give (1920-20-120)/2 = 890 px.
            int width =getResources().getDisplayMetrics().heightPixels>getResources().getDisplayMetrics().widthPixels ? getResources().getDisplayMetrics().heightPixels : getResources().getDisplayMetrics().widthPixels;
            LinearLayout.LayoutParams layoutParamsBasic = new LinearLayout.LayoutParams((width-triangleSize-iconCenter*2)/2, LayoutParams.MATCH_PARENT);
            contentWrapper.addView(getLandscapeViewPager(), layoutParamsBasic);
            contentWrapper.addView(new AdvancedPanel(callbacks, context), layoutParamsBasic);
            wrapper.addView(contentWrapper);
        }
    }

    @Override
    protected void applyTextSizes() {
        expressionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.priklad_text_size_land));
        resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.vysledek_text_size_land));
    }

    /**
     * The pager moves between a history view and the basic panel with its stripe hidden.
     */
    protected View getLandscapeViewPager() {
        return new LandscapePager(callbacks, context, HistoryView.create(getContext(), callbacks), getZakladniFce());
    }
}
