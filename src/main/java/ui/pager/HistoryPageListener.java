/*
 * Page-change listener that keeps its pager and reads that pager's historyView each time a page is
 * selected.
 */
package ui.pager;

import android.support.v4.view.ViewPager;

/**
 * Shows the clear-history button when the history page is selected and hides it on any other.
 */
class HistoryPageListener extends ViewPager.SimpleOnPageChangeListener {
    final LandscapePager pager;

    HistoryPageListener(LandscapePager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is always the history, because LandscapePager places it first in its pages
        // array.
        if (position == 0)
            pager.historyView.animateIn();
        else
            pager.historyView.animateOut();
    }
}
