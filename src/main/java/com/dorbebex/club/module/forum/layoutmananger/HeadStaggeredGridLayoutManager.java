/*
 * Subclasses StaggeredGridLayoutManager without changing any behaviour. Its two constructors pass
 * their arguments straight to the matching superclass constructors, so it lays out exactly like
 * the base class.
 */
package com.dorbebex.club.module.forum.layoutmananger;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HeadStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public HeadStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public HeadStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

}
