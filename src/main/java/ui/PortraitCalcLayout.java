/*
 * Builds the portrait floating calculator as a vertical column: a top spacer, a right-aligned
 * triangle under the floating icon, and the calculator pane filling the rest. Screens under 720 dp
 * wide get only a history list panel in the input area. Wider screens get the basic and advanced
 * panels side by side, with a history toolbar laid over the top.
 */
package ui;

import app.calc.CalculatorListener;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.Space;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.AdvancedPanel;
import app.ui.HistoryView;
import ui.compact.HistoryListPanel;

import com.jaltanix.calculatorlight.R;

public class PortraitCalcLayout extends CalcLayout {
    private LinearLayout container;
    private int iconCenter = 0;
    private int iconSize = 0;
    private int statusBarHeight = 0;

    protected PortraitCalcLayout(CalculatorListener callbacks, Context context) {
        super(callbacks, context);
    }

    private void loadDimensions() {
        // value of aktivniOffset for default settings
        iconCenter = context.getResources().getDimensionPixelSize(R.dimen.floating_icon_center_aktivniOffset);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.floating_icon_size);

        // status_bar_height is looked up by name among the platform dimens so the spacer can clear
        // the status bar.
        int res_id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = context.getResources().getDimensionPixelSize(res_id);
    }

    private void createContainer() {
        // create the vertical container, which holds the top Space, the triangle and calc pane
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
    }

    private void addContainer() {
        addView(container,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    private void addSpacer() {
        // horizontal Space
        Space topSpace = new Space(context);
        // The spacer reaches the icon's bottom edge below the status bar. For example, iconCenter
        // 60, icon 40 and bar 24 give 60+20+24 = 104 px.
        topSpace.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, iconCenter+ iconSize /2+statusBarHeight));
        container.addView(topSpace);
    }

    private void addTriangle() {
        // draw the active icon triangle
        ImageView iconHelper = new ImageView(context);
        LinearLayout.LayoutParams iconHelperParams = new LinearLayout.LayoutParams(
                triangleSize, triangleSize);
        iconHelperParams.gravity = Gravity.RIGHT;
        // The right margin puts the triangle's centre iconCenter pixels from the right edge. For
        // example, 60 and a 20 px triangle give a margin of 50.
        iconHelperParams.rightMargin = iconCenter-triangleSize/2;
        iconHelper.setLayoutParams(iconHelperParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            iconHelper.setBackground(context.getResources().getDrawable(R.drawable.triangle, null));
        else
            iconHelper.setBackground(context.getResources().getDrawable(R.drawable.triangle));
        container.addView(iconHelper);
    }

    private void addCalcPane() {
        // create calc pane
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FrameLayout calcPane = new FrameLayout(context);
        // Height 0 with weight 1 makes the pane fill whatever height is left under the spacer and
        // triangle.
        container.addView(calcPane,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0,1));

        inflater.inflate(R.layout.floating_layout, calcPane);
    }

    /**
     * The calls run in top-to-bottom order: spacer, triangle, pane. Dimensions load first because
     * the spacer and triangle read them.
     */
    @Override
    protected void buildLayout() {
        loadDimensions();
        createContainer();
        addContainer();
        addSpacer();
        addTriangle();
        addCalcPane();
    }

    @Override
    protected void addContent() {
        LinearLayout wrapper=(LinearLayout) findViewById(R.id.floating_calc_input);
        if (wrapper!=null){
            // Below 720 dp of current screen width, only the history list panel is added.
            if (getContext().getResources().getConfiguration().screenWidthDp < 720)
                wrapper.addView(new HistoryListPanel(callbacks, context));
            else{
                FrameLayout frameLayout = new FrameLayout(context);
                LinearLayout contentWrapper = new LinearLayout(context);
                // Each column is half the shorter screen side. For example, 1200x1920 gives 600 px
                // columns.
                int width =getResources().getDisplayMetrics().heightPixels < getResources().getDisplayMetrics().widthPixels ? getResources().getDisplayMetrics().heightPixels : getResources().getDisplayMetrics().widthPixels;
                int floating_item_height_port = getResources().getDimensionPixelSize(R.dimen.list_history_item_height);//*2 for toolbar
                LinearLayout.LayoutParams layoutParamsBasic = new LinearLayout.LayoutParams(width/2, LayoutParams.MATCH_PARENT);
                // Top padding of two history item heights keeps the panels clear of the toolbar,
                // which gets the same height at the top of the frame.
                contentWrapper.setPadding(0,floating_item_height_port*2,0,0);//space for toolbar
                contentWrapper.addView(getZakladniFce(), layoutParamsBasic);
                contentWrapper.addView(new AdvancedPanel(callbacks, context),layoutParamsBasic);
                LinearLayout.LayoutParams layoutParamsCalc = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                layoutParamsCalc.gravity = Gravity.BOTTOM;
                // The toolbar is added after the panels, so it lies over the frame's padded top
                // strip.
                frameLayout.addView(contentWrapper, layoutParamsCalc);//calc tab
                FrameLayout.LayoutParams layoutParamsToolbar = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,floating_item_height_port *2);
                layoutParamsToolbar.gravity = Gravity.TOP;
                frameLayout.addView(HistoryView.create(getContext(), callbacks),layoutParamsToolbar);//toolbar
                wrapper.addView(frameLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
            }

        }
    }

    /**
     * Uses the portrait text dimensions. The base class calls this only when both text views
     * exist.
     */
    @Override
    protected void applyTextSizes() {
        expressionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.priklad_text_size_port));
        resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.vysledek_text_size_port));
    }
}
