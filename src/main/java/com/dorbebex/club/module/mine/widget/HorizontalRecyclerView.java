/*
 * RecyclerView that claims a touch stream from its parent on ACTION_DOWN and gives it back on the
 * first move step whose vertical change exceeds its horizontal change, so horizontal drags stay in
 * the list while vertical drags can be taken by a scrolling parent.
 */
package com.dorbebex.club.module.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.NonNull;
import unnamed.Nullable;

public class HorizontalRecyclerView extends RecyclerView {

    public HorizontalRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public float lastX=0;
    public float lastY=0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //首先拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:

                //竖向滑动，允许父布局拦截触摸事件
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Stored on every event, so each move compares against the previous event rather than the
        // initial down point.
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }
}
