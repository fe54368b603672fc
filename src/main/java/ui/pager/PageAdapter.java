/*
 * Serves LandscapePager's pages array by index. instantiateItem attaches the stored view and
 * returns that same view. destroyItem detaches it again. isViewFromObject matches a view and its
 * key by identity.
 */
package ui.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hands the pager its fixed pages; each page view is its own key.
 */
class PageAdapter extends PagerAdapter {
    final LandscapePager pager;

    PageAdapter(LandscapePager pager) {
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return pager.pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is added every time, so a page keeps its content across being
        // detached and attached again.
        container.addView(pager.pages[position]);
        return pager.pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
