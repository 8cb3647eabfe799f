/*
 * Shows marquee items in a vertical RecyclerView that scrolls itself and ignores touches. setData
 * loads the adapter and, for more than 6 items, starts a tick chain: ScrollHandler receives
 * message 0 and calls autoScroll, which scrolls 5 pixels and posts the next message 100 ms later.
 * Detaching from the window clears the queue and ends the chain, and only setData starts it again.
 */
package com.dorbebex.club.module.petalshop.view.marqueelistview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.MarqueeItem;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.TagUiCallback;

public class MarqueeListView extends FrameLayout {
    public MarqueeListAdapter adapter;
    public ScrollHandler scrollHandler;
    public RecyclerView recyclerView;

    public MarqueeListView(@NonNull Context context) {
        this(context, null);
    }

    public MarqueeListView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MarqueeListView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View.inflate(context, R.layout.layout_smooth_scroll, this);
        this.scrollHandler = new ScrollHandler(this);
        this.adapter = new MarqueeListAdapter();
        this.recyclerView = (RecyclerView) findViewById(R.id.rvNews);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Returning false without calling super keeps every touch from reaching the RecyclerView, so
     * the user cannot drag or fling the marquee.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Each tick moves 5 pixels, so at 100 ms per tick the list moves about 50 pixels per second.
     */
    public void autoScroll() {
        this.recyclerView.smoothScrollBy(0, 5);
        this.scrollHandler.sendEmptyMessageDelayed(0, 100L);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing all messages stops the tick chain, which would otherwise keep rescheduling
        // itself after the view leaves the window.
        this.scrollHandler.removeCallbacksAndMessages(null);
    }

    public void setData(List<MarqueeItem> list, TagUiCallback.Callback callback) {
        this.adapter.setTagUICallback(callback);
        this.adapter.replaceItems(list);
        // Matches the adapter's rule that only more than 6 items scroll endlessly; any pending
        // tick is dropped first so that only one tick chain runs.
        if (list != null && list.size() > 6) {
            this.scrollHandler.removeMessages(0);
            this.scrollHandler.sendEmptyMessageDelayed(0, 100L);
        }
    }

    /**
     * Holds the view only through a weak reference, so a queued tick does not keep a discarded
     * view alive; once the view is collected, the message is ignored and the chain stops.
     */
    public static class ScrollHandler extends Handler {
        public WeakReference<MarqueeListView> viewRef;

        public ScrollHandler(MarqueeListView marqueeListView) {
            this.viewRef = new WeakReference<>(marqueeListView);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (this.viewRef.get() != null) {
                this.viewRef.get().autoScroll();
            }
        }
    }
}
