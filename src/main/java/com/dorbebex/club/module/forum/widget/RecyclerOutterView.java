/*
 * A RecyclerView whose vertical scrolling and touch handling can be switched off with
 * setScrollable. When the list itself can't scroll further in a direction, its scroll checks ask
 * an optional ScrollCallback instead. With no callback, it reports what RecyclerView would.
 */
package com.dorbebex.club.module.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.NonNull;
import unnamed.Nullable;

public class RecyclerOutterView extends RecyclerView {

    public boolean scrollEnabled = true;
    public ScrollCallback scrollCallback;

    public RecyclerOutterView(@NonNull Context context) {
        super(context);
    }

    public RecyclerOutterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerOutterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Horizontal checks ignore scrollEnabled, so disabling scrolling still allows horizontal
        // answers from the list or the callback.
        boolean canScroll = super.canScrollHorizontally(direction);
        if (canScroll) {
            return true;
        }
        if (scrollCallback != null) {
            return scrollCallback.allowsHorizontalScroll(direction);
        }
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // While disabled, no vertical scroll is reported at all, not even from the callback.
        if (!scrollEnabled) {
            return false;
        }

        boolean canScroll = super.canScrollVertically(direction);
        if (canScroll) {
            return true;
        }

        // The callback is asked only at the list's own limit. It can then report scrollability
        // that the list's content doesn't have.
        if (scrollCallback != null) {
            return scrollCallback.allowsVerticalScroll(direction);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While disabled, the list neither intercepts nor consumes touches. Returning false here
        // leaves them to its children and then its parent.
        if (!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!scrollEnabled) {
            return false;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollEnabled = scrollable;
    }

    public void setCanScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * Directions follow the View convention: negative means toward the start or top, and positive
     * means toward the end or bottom.
     */
    public static interface ScrollCallback {

        boolean allowsHorizontalScroll(int direction);

        boolean allowsVerticalScroll(int direction);

    }

}
