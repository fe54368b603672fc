package ui;

import app.calc.CalculatorListener;

import android.content.Context;

public final class CalcLayoutFactory {
    /** Creates new calculator layout
     * @param type Type of layout to be created
     * @param callbacks Listener to be passed to components
     * @param context Context to be passed to components
     * @return New layout. Layout is not added to view hierarchy
     */
    public static CalcLayout create(LayoutType type, CalculatorListener callbacks, Context context) {
        // Stays null for any type not matched below.
        CalcLayout result = null;

        // Each layout is built completely in its constructor but is not attached to any parent.
        if (type == LayoutType.FloatingPortraitLayout)
            result = new PortraitCalcLayout(callbacks, context);
        else if (type == LayoutType.FloatingLandscapeLayout)
            result = new LandscapeCalcLayout(callbacks, context);

        return result;
    }
}
