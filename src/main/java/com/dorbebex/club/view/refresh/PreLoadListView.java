/*
 * ListView that installs one scroll listener of its own in the constructor and fans each call out
 * to any number of registered listeners. setOnScrollListener is turned into an add, so code
 * written for a single listener works alongside the others. After each layout pass the list also
 * reports whether it is shown, together with its new bounds.
 */
package com.dorbebex.club.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView that tells several scroll listeners (ListView takes one) and tells a listener when
 * its layout changes, so that pages can load and count what is shown.
 */
public class PreLoadListView extends ListView {
    /**
     * Listeners are called in the order they were registered, and each appears once.
     */
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private OnLayoutStateChangedListener layoutStateListener;

    public PreLoadListView(Context context) {
        this(context, null);
    }

    public PreLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called directly because this class's setOnScrollListener only adds to the list;
        // this dispatcher is the only listener the base ListView ever holds.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Iterates over a copy, so a listener may add or remove listeners inside its
                // callback without a ConcurrentModificationException.
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /**
     * Told when the list lays itself out: whether it is shown, and its bounds.
     */
    public interface OnLayoutStateChangedListener {
        void onLayoutChanged(boolean visible, int changedLeft, int changedTop, int changedRight, int changedBottom);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        // Null and already-present listeners are ignored, so setting the same object twice does
        // not make it fire twice.
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    /**
     * Adds the listener to the ones told (a ListView keeps one; this list tells them all).
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    public void setOnLayoutStateChangedListener(OnLayoutStateChangedListener listener) {
        this.layoutStateListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (layoutStateListener != null) {
            // The bounds are the ones passed to onLayout, relative to the parent; isShown is true
            // only when every ancestor is visible too.
            layoutStateListener.onLayoutChanged(isShown(), l, t, r, b);
        }
    }
}
