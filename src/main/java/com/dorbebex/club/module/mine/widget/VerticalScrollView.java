/*
 * Vertical scroll container that claims a touch gesture only when a move goes more vertically than
 * horizontally, leaving horizontal drags to child views such as a pager. Each move is compared
 * against the coordinates saved on the previous intercept call.
 */
package com.dorbebex.club.module.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorbebex.club.view.SafeNestedScrollView;

import unnamed.Nullable;
import unnamed.NonNull;

public class VerticalScrollView extends SafeNestedScrollView {

    // 上次滑动的坐标(整个 ViewGroup)
    private float mLastXIntercept = 0;
    private float mLastYIntercept = 0;

    public VerticalScrollView(@NonNull Context context) {
        super(context);
    }

    public VerticalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean intercepted = false;
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down event still goes to the parent implementation so its scroll tracking
                // starts from this touch, but it is not intercepted, so children receive the
                // gesture.
                super.onInterceptTouchEvent(e);
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 横滑动交给左右 ViewPager
                float deltaX = x - mLastXIntercept;
                float deltaY = y - mLastYIntercept;
                // Only the step since the previous event counts; equal deltas, as in an exact
                // diagonal, stay with the child.
                intercepted = Math.abs(deltaX) < Math.abs(deltaY);
                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
            default:
                break;
        }
        mLastXIntercept = x;
        mLastYIntercept = y;
        return intercepted;
    }

}
