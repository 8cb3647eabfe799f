/*
 * RecyclerView that takes over a gesture from its children once the finger has moved vertically
 * further than the system touch slop, so the list handles the drag itself instead of a child;
 * every constructor loads that slop.
 */
package com.dorbebex.club.module.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.Nullable;

public class NoScrollRecyclerView extends RecyclerView {

    public int lastRawY;
    public int touchSlop;

    public NoScrollRecyclerView(Context context) {
        super(context);
        setSlop(context);
    }


    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }


    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used and only ACTION_DOWN stores them, so each move
                // is measured from the down point; e.g. with a slop of 24 px, going from 500 to
                // 525 intercepts.
                lastRawY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int newY = (int) ev.getRawY();
                if (Math.abs(newY - lastRawY) > touchSlop) {
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    private void setSlop(Context context) {
        ViewConfiguration configuration =
                ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
    }
}
