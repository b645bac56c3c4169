/*
 * Keeps a horizontal strip of text tabs in step with a ViewPager. setViewPager rebuilds the strip
 * from the adapter's page titles and attaches the page listener. Tapping a tab moves the pager,
 * and every page change, whether from a tap or a swipe, repaints the tab backgrounds through
 * markSelected. The title colour is read only while tabs are built, so setTabTitleColor must come
 * before setViewPager to take effect.
 */
package com.colorlife360.commonLibs.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page title of a ViewPager's adapter. Tapping a tab selects its page, and
 * the selected tab is marked in the indicator colour.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * The only child of the scroll view; its children are the tabs in adapter order, so a child's
     * index equals its page position.
     */
    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    private int titleColor = Color.BLACK;
    private int indicatorColor = Color.GRAY;
    /**
     * One shared listener instance, so the same object can later be removed from a pager this
     * strip no longer follows.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            markSelected(position);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTitleColor(int color) {
        titleColor = color;
    }

    /**
     * Only the first colour is used, so at least one must be passed; when a pager is attached, the
     * current tab is repainted at once.
     */
    public void setSelectedIndicatorColors(int... colors) {
        indicatorColor = colors[0];
        if (viewPager != null) {
            markSelected(viewPager.getCurrentItem());
        }
    }

    /**
     * Builds the tabs again from the pager's adapter; call it again after the titles change.
     */
    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so that its page changes stop repainting this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp converted to pixels, e.g. 24 px on a density-2 screen.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // A null adapter leaves the strip empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(titleColor);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            // Reads the field when tapped, so the tap drives whichever pager is attached at that
            // moment.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        markSelected(pager.getCurrentItem());
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setBackgroundColor(i == position ? indicatorColor : Color.TRANSPARENT);
        }
    }
}
