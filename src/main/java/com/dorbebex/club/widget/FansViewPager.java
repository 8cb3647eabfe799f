/*
 * A SafeViewPager that can refuse touches and that reports swipes past its ends. Both touch
 * methods record the x of ACTION_DOWN in downX. On ACTION_UP, onTouchEvent compares the finger's x
 * with downX to tell whether the user pulled beyond the first or the last page, and tells the
 * ChangeViewCallback. addPageCallback forwards page selections separately. A PageCallback that is
 * also set as the ChangeViewCallback gets the edge swipes through onLastPageSwipe.
 */
package com.dorbebex.club.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.view.SafeViewPager;

/**
 * The pager of the guide and the open beta pages: swiping can be turned off, and a swipe that
 * goes on past the first or last page is told to the ChangeViewCallback (the page may then be
 * left), with the page selections to the PageCallbacks.
 */
public class FansViewPager extends SafeViewPager {
    private boolean slideable = true;
    private ChangeViewCallback changeViewCallback;
    /**
     * The x of the latest ACTION_DOWN, written by whichever touch method sees it and read on
     * ACTION_UP.
     */
    private float downX;

    public FansViewPager(Context context) {
        this(context, null);
    }

    public FansViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told when a swipe goes past the end: enableParent is true when the swipe goes on from the
     * last page to the left (a flip from the left), enableChild when it goes on from the first
     * page to the right.
     */
    public interface ChangeViewCallback {
        void onMoveChanged(boolean enableParent, boolean enableChild);
    }

    /**
     * Told of the pages selected and of a swipe past the last page.
     */
    public interface PageCallback extends ChangeViewCallback {
        void onLastPageSwipe(boolean isFlipFromLeft, boolean connected);

        void onPageIndexSelected(int index);

        /**
         * Passes the flags across in order: enableParent becomes isFlipFromLeft and enableChild
         * becomes connected.
         */
        @Override
        default void onMoveChanged(boolean enableParent, boolean enableChild) {
            onLastPageSwipe(enableParent, enableChild);
        }
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public void setChangeViewCallback(ChangeViewCallback callback) {
        this.changeViewCallback = callback;
    }

    /**
     * Each call adds a new listener and nothing removes it, so adding the same callback twice
     * reports every selection twice.
     */
    public void addPageCallback(final PageCallback callback) {
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                callback.onPageIndexSelected(position);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // While not slideable nothing is intercepted, so children keep their touches.
        return slideable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slideable) {
            // Returning false turns down the whole gesture, so there is neither page scrolling nor
            // an edge report.
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && changeViewCallback != null
                && getAdapter() != null) {
            // A negative dx is a swipe to the left. With 3 pages, on page 2 a finger moving from x
            // 500 to 300 gives dx -200, so pastLast is true and the callback gets (true, false).
            float dx = ev.getX() - downX;
            int last = getAdapter().getCount() - 1;
            boolean pastLast = getCurrentItem() == last && dx < 0;
            boolean pastFirst = getCurrentItem() == 0 && dx > 0;
            // dx cannot have both signs, so at most one flag is true per swipe, even with a single
            // page; a dx of 0 reports nothing.
            if (pastLast || pastFirst) {
                changeViewCallback.onMoveChanged(pastLast, pastFirst);
            }
        }
        return super.onTouchEvent(ev);
    }
}
