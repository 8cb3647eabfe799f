/*
 * CoordinatorLayout that looks up a nested list by a stored view id on every call and counts that
 * list's upward scrolling as its own. A parent asking whether the layout can still scroll up
 * therefore gets true while the list is not at its top.
 */
package com.dorbebex.club.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The CoordinatorLayout of a plate's page: knows the list inside it (by id), which scrolls once
 * the header above it has collapsed.
 */
public class PreLoadCoordinatorLayout extends CoordinatorLayout {
    /**
     * NO_ID until set, which makes getSubScrollView return null.
     */
    private int mSubScrollId = NO_ID;

    public PreLoadCoordinatorLayout(Context context) {
        this(context, null);
    }

    public PreLoadCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmSubScrollId(int subScrollId) {
        this.mSubScrollId = subScrollId;
    }

    /**
     * The inner list, or null while it is not laid out here.
     */
    public View getSubScrollView() {
        return mSubScrollId == NO_ID ? null : findViewById(mSubScrollId);
    }

    /**
     * The layout can be pulled down only while the inner list is at its top.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        View sub = getSubScrollView();
        if (sub != null && direction < 0) {
            // Only upward checks (negative direction) consult the list; downward checks use the
            // layout alone.
            return sub.canScrollVertically(direction) || super.canScrollVertically(direction);
        }
        return super.canScrollVertically(direction);
    }
}
