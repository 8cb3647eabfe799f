/*
 * Wraps both touch entry points of NestedScrollView in a catch for IllegalArgumentException, so a
 * throwing event is reported as not intercepted or not handled and the app keeps running.
 */
package com.dorbebex.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that ignores the touch events it cannot handle instead of crashing.
 */
public class SafeNestedScrollView extends NestedScrollView {
    public SafeNestedScrollView(Context context) {
        this(context, null);
    }

    public SafeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false here leaves the gesture with the child, and later events of the
            // gesture still pass through this method.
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
}
