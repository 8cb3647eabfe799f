/*
 * Vertical pager whose intercept and touch handlers catch IllegalArgumentException from the base
 * pager and answer false, so only the one bad event is dropped and paging keeps working.
 */
package com.dorbebex.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorbebex.club.widget.VerticalViewPager;

/**
 * A VerticalViewPager that ignores the touch events it cannot handle instead of crashing.
 */
public class SafeVerticalViewPager extends VerticalViewPager {
    public SafeVerticalViewPager(Context context) {
        this(context, null);
    }

    public SafeVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // False marks this event as not consumed by the pager.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
