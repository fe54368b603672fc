/*
 * Builds its page list from the history view followed by the given panels. It hands that list to a
 * PageAdapter and a HistoryPageListener, both of which read it back through this pager.
 */
package ui.pager;

import app.calc.CalculatorListener;
import app.ui.HistoryView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pager whose first page is the history, followed by the calculator panels. It opens on the page
 * after the history, and the history's clear button shows only while that page is selected.
 */
public class LandscapePager extends ViewPager {
    final HistoryView historyView;
    final View[] pages;

    public LandscapePager(CalculatorListener callbacks, Context context, HistoryView historyView, View... panels) {
        super(context);
        this.historyView = historyView;

        // One slot more than there are panels, for the history; with two panels, pages holds three
        // views.
        pages = new View[panels.length + 1];
        pages[0] = historyView;
        System.arraycopy(panels, 0, pages, 1, panels.length);

        // The adapter reads pages through this pager, so the array must be filled before the
        // adapter is set.
        setAdapter(new PageAdapter(this));
        setOnPageChangeListener(new HistoryPageListener(this));
        setCurrentItem(1);
    }
}
