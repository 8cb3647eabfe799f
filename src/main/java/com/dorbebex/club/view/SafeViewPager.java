/*
 * ViewPager with two additions. Its touch handlers catch IllegalArgumentException and answer
 * false. A flag can also strip the text and content description from the accessibility events it
 * builds.
 */
package com.dorbebex.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores the touch events it cannot handle (a pointer index that is gone after
 * a multi-touch throws in ViewPager) instead of crashing.
 */
public class SafeViewPager extends ViewPager {
    /**
     * Read each time an accessibility event is initialised; while false, events stay as the base
     * pager fills them.
     */
    private boolean noNeedDescription;

    public SafeViewPager(Context context) {
        this(context, null);
    }

    public SafeViewPager(Context context, AttributeSet attrs) {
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
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * True keeps the pager from announcing its page changes to accessibility services (the pages
     * describe themselves).
     */
    public void setNoNeedDescription(boolean noNeedDescription) {
        this.noNeedDescription = noNeedDescription;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        if (noNeedDescription) {
            // Cleared after the super call, because that call is what fills them in; clearing them
            // first would leave them overwritten.
            event.setContentDescription(null);
            event.getText().clear();
        }
    }
}
