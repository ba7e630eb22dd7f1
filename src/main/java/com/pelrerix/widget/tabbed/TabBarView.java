/*
 * Tab strip for a ViewPager. setViewPager builds one equal-width TabBarTitleView for each adapter
 * page, titled from getPageTitle, and clicking a tab moves the pager to that page. As a page
 * listener, it marks the chosen tab selected and redraws. onDraw then paints a blue strip along
 * the bottom edge under that tab. setViewPager needs a pager that already has its adapter.
 */
package com.pelrerix.widget.tabbed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * TabBarView
 *  ViewPager的标签栏：每页一个TabBarTitleView，点击切换页面，选中页下方画一条线
 */
public class TabBarView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * In dp: onDraw multiplies it by the screen density, so at density 3 the strip is 6 pixels
     * tall.
     */
    private static final int STRIP_HEIGHT = 2;
    private final Paint stripPaint = new Paint();
    private ViewPager viewPager;
    /**
     * Index of the tab under the strip; it stays 0 until setViewPager or a page change sets it.
     */
    private int selected;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this the strip would never be drawn.
        setWillNotDraw(false);
        stripPaint.setColor(0xff1e88e5);
    }

    /**
     * Adds its own page listener beside the ones already set, so the screen's listener still
     * hears every page change.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // Clears any earlier tabs so the row is rebuilt from the current adapter.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabBarTitleView title = new TabBarTitleView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the bar evenly, so three tabs each get a third.
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The pager may already be on another page, and no page-change event reports it, so the
        // tabs are synced here.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TabBarTitleView) getChildAt(i)).setSelect(i == position);
        }
        // Forces onDraw so the strip moves under the newly selected tab.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(selected);
        // Null when the index has no child, such as before any tabs exist, and then nothing is
        // drawn.
        if (tab != null) {
            float height = STRIP_HEIGHT * getResources().getDisplayMetrics().density;
            // Spans the selected tab's left and right edges over the bottom height pixels of the
            // bar.
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), stripPaint);
        }
    }
}
