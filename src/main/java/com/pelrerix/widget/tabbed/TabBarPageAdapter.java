/*
 * Pager adapter over a fixed array of ready-made page views, paired by index with the titles that
 * TabBarView reads for its tabs. Pages are added to the pager when shown and removed when dropped,
 * but the same view objects are reused, not rebuilt.
 */
package com.pelrerix.widget.tabbed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * TabBarPageAdapter
 *  固定页面的ViewPager适配器，每页一个标题
 */
public class TabBarPageAdapter extends PagerAdapter {

    private final View[] pages;
    /**
     * Needs at least as many entries as there are pages, or getPageTitle throws for the extra
     * pages.
     */
    private final String[] titles;

    public TabBarPageAdapter(View[] pages, String... titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the array, so the next instantiateItem for this position adds the same
        // object back.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
