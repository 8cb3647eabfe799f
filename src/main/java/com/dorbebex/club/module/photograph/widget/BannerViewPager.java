/*
 * Advances the pager every INTERVAL milliseconds through a Runnable posted on the main thread, and
 * can ignore touch. startTimer and stopTimer drive the loop through the running flag. The other
 * public timer methods only forward to one of them.
 */
package com.dorbebex.club.module.photograph.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图的ViewPager：定时翻到下一页，可关闭手势翻页。
 */
public class BannerViewPager extends ViewPager {
    private static final long INTERVAL = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pagingEnabled = true;
    private boolean running;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (running && adapter != null && adapter.getCount() > 1) {
                // Wraps around: with three pages, page 2 moves to 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            if (running) {
                // Reposts itself while running, so one start keeps the loop going until stopTimer.
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off the pager neither intercepts nor handles touches, so its children still
        // receive them.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public void startTimer() {
        // Removing any pending post first keeps repeated calls from running two loops at once.
        handler.removeCallbacks(nextPage);
        running = true;
        handler.postDelayed(nextPage, INTERVAL);
    }

    public void start() {
        startTimer();
    }

    public void stopTimer() {
        running = false;
        handler.removeCallbacks(nextPage);
    }

    public void pauseTimer() {
        stopTimer();
    }

    public void pause() {
        stopTimer();
    }

    public void cancelTimer() {
        stopTimer();
    }

    public void releaseTimer() {
        stopTimer();
    }

    public void release() {
        stopTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop before the view leaves the window, so no post is left pending for a
        // detached pager.
        stopTimer();
        super.onDetachedFromWindow();
    }
}
