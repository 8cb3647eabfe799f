/*
 * A ScrollView that takes a touch gesture away from its children once the finger has moved
 * vertically by more than the system touch slop since ACTION_DOWN; smaller moves and all other
 * events are left to ScrollView's own interception logic.
 */
package com.dorbebex.club.module.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 纵向滑动距离超过阈值时拦截触摸事件
 */
public class RecyclerScrollView extends ScrollView {
    public int touchSlop;
    public int lastY;

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    private void setSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates keep the distance independent of this view's scroll offset;
            // lastY is set only here, so the distance is always measured from where the gesture
            // started.
            lastY = (int) ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int y = (int) ev.getRawY();
            int dealtY = Math.abs(y - lastY);
            if (dealtY > touchSlop) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
