/*
 * A FrameLayout that can take every touch away from its children: while intercept is set,
 * onInterceptTouchEvent claims each event, so children get none and the layout's own onTouchEvent
 * handles them.
 */
package com.dorbebex.club.module.petalshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.NonNull;
import unnamed.Nullable;

public class TouchFrameLayout extends FrameLayout {

    public boolean intercept;

    public TouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Otherwise FrameLayout's default interception applies; turning intercept on mid-gesture
        // sends the children a cancel and routes the rest of the gesture here.
        if (intercept) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isIntercept() {
        return intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
