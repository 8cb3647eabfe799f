/*
 * Turns a LinearLayoutManager into a one-item-per-page pager and reports page events to a
 * PageChangeListener. Every constructor creates a PagerSnapHelper. When the RecyclerView attaches,
 * the helper and a child attach listener are hooked up and the view is kept. Scroll calls record
 * the last delta, and the attach listener reads its sign to report direction when a page appears.
 * When scrolling goes idle, the snapped page is reported if only one child is laid out.
 */
package com.dorbebex.club.module.forum.layoutmananger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.NonNull;

public class VerticalPagerManager extends LinearLayoutManager {
    public PagerSnapHelper snapHelper;

    public RecyclerView recyclerView;

    /**
     * Last dx or dy passed to a scroll call. Only its sign is read, in the attach listener, where
     * 0 or positive counts as bottom-to-top.
     */
    public int lastScrollDelta;

    public PageChangeListener pageListener;

    public final void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    public void setPageListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public VerticalPagerManager(Context context) {
        super(context);
        initSnapHelper();
    }

    public VerticalPagerManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    public VerticalPagerManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSnapHelper();
    }

    /**
     * The snap helper and child listener are attached here; the child listener is removed in
     * onDetachedFromWindow, so attaching again registers it only once.
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removing the listener here stops repeated attach cycles from registering it twice.
        view.removeOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (pageListener != null) {
            // Runs after every layout pass, including passes caused by data changes, not only
            // after page turns.
            pageListener.onLayoutCompleted2();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // The child the snap helper would settle on; null when there is nothing to snap to,
            // for example no children.
            View snapView = snapHelper.findSnapView(this);
            if (snapView == null) {
                return;
            }
            int position = getPosition(snapView);
            int childCount = recyclerView.getChildCount();
            // A missing adapter counts as zero items.
            int itemCount = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
            // Requiring exactly one attached child keeps onPageIdle from firing while a
            // neighbouring page is still laid out. isLast is true for the final adapter position,
            // for example position 9 of 10 items.
            if (pageListener != null && childCount == 1) {
                pageListener.onPageIdle(position, position == itemCount - 1);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Both axes write the same field, which holds the requested delta of the latest scroll
        // before the superclass limits it.
        this.lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // The first layout happens before any scroll, so lastScrollDelta is still 0 and pages
            // attached then are reported with isBottomToTop true.
            if (lastScrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onPageSelected(true, getPosition(view));
                }
            } else {
                if (pageListener != null) {
                    pageListener.onPageSelected(false, getPosition(view));
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (pageListener != null) {
                // Fires for every child that leaves the window, not only for fully shown pages.
                pageListener.onPageDetached(getPosition(view));
            }
        }
    };

    /**
     * onPageSelected fires on child attach, onPageIdle on scroll idle, onLayoutCompleted2 after
     * each layout and onPageDetached on child detach.
     */
    public interface PageChangeListener {

        void onPageSelected(boolean isBottomToTop, int position);

        void onPageIdle(int position, boolean isLast);

        void onLayoutCompleted2();

        void onPageDetached(int position);
    }
}
