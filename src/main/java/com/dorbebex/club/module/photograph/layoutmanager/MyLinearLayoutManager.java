/*
 * Lets a caller switch vertical scrolling off and on at run time.
 */
package com.dorbebex.club.module.photograph.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical linear layout manager whose scrolling can be switched off, for a list that lies inside
 * a scroll view and scrolls with it.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolls only when enabled and when the base manager would, so a horizontal manager still
        // never scrolls vertically.
        return isScrollEnabled && super.canScrollVertically();
    }
}
