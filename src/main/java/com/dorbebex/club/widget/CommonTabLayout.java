/*
 * A SmartTabLayout that can force every tab to one width. The width is stored and applied both
 * when it is set and after each setViewPager call, so the order of those two calls does not
 * matter.
 */
package com.dorbebex.club.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.club.view.smarttablayout.SmartTabLayout;

/**
 * A tab row of fixed-width tabs for a ViewPager.
 */
public class CommonTabLayout extends SmartTabLayout {
    private float tabWidthDp;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every tab this wide (dp), spacing included; 0 lets each tab take the width of its title.
     */
    public void setTabWidth(float tabWidthDp) {
        this.tabWidthDp = tabWidthDp;
        applyTabWidth();
    }

    /**
     * Selects a tab the way a tap would, through the tab's click handling; an index with no tab
     * does nothing.
     */
    public void setCurrentTab(int position) {
        View tab = getTabAt(position);
        if (tab != null) {
            tab.performClick();
        }
    }

    @Override
    public void setViewPager(androidx.viewpager.widget.ViewPager pager) {
        super.setViewPager(pager);
        applyTabWidth();
    }

    private void applyTabWidth() {
        // A width of 0 or less leaves the tabs at the sizes they were made with.
        if (tabWidthDp <= 0) {
            return;
        }
        // For example, 72 dp at density 3 gives 216 px.
        int width = (int) (tabWidthDp * getResources().getDisplayMetrics().density);
        // Walks from index 0 until getTabAt returns null, so the tabs must be numbered without
        // gaps.
        for (int i = 0; getTabAt(i) != null; i++) {
            ViewGroup.LayoutParams params = getTabAt(i).getLayoutParams();
            params.width = width;
            getTabAt(i).setLayoutParams(params);
            // Padding is cleared so the whole fixed width belongs to the tab's content.
            getTabAt(i).setPadding(0, 0, 0, 0);
        }
    }
}
