/*
 * Builds a LandscapePager from a newly created HistoryView plus new basic and advanced panels. All
 * three are given the same callbacks and context, and the pager orders them history, basic,
 * advanced.
 */
package ui.compact;

import app.calc.CalculatorListener;
import app.ui.AdvancedPanel;
import app.ui.BasicPanel;
import app.ui.HistoryView;

import android.content.Context;

import ui.pager.LandscapePager;

/**
 * Whole content of the narrow portrait layout: history, basic and advanced pages, opening on the
 * basic one. The basic panel keeps its right stripe here.
 */
public class HistoryListPanel extends LandscapePager {
    public HistoryListPanel(CalculatorListener callbacks, Context context) {
        super(callbacks, context, HistoryView.create(context, callbacks),
                new BasicPanel(callbacks, context), new AdvancedPanel(callbacks, context));
    }
}
