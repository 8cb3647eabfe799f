/*
 * A Dialog whose content is a FrameLayout holding a full-size RecyclerView and a centred
 * ProgressBar, anchored to the bottom of the screen at full width. The spinner is visible from
 * construction until the first notifyList hides it, and show always runs notifyList first. The
 * scroll methods let the host page drive this list: a position outside the adapter is ignored, and
 * dy values are applied as pixel offsets.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;

/**
 * A post's floors in a panel over the page: a list that shows a spinner until the floors are
 * there, and follows the page's scrolls and jumps.
 */
public class FloorControllerBase extends Dialog {

    public final RecyclerView list;
    public final ProgressBar loadingView;
    public final LinearLayoutManager layoutManager;
    public boolean hasComments;

    public FloorControllerBase(Context context) {
        super(context);
        // Android accepts window features only before content is set, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        list = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(layoutManager);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        // getWindow can return null, in which case the default gravity and size stay.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Shows the floors as they are now. */
    @Override
    public void show() {
        // Refreshes the adapter and hides the spinner before the dialog appears, without moving
        // the scroll position.
        notifyList(false, 0);
        super.show();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        list.setAdapter(adapter);
    }

    public boolean hasComments() {
        return hasComments;
    }

    public void setHasComments(boolean hasComments) {
        this.hasComments = hasComments;
    }

    /** Forgets that the post has comments; the list stays. */
    public void reset() {
        hasComments = false;
    }

    /** Forgets the comments and shows the list from its top. */
    public void clear() {
        reset();
        // Position 0 is ignored by scrollTo while the adapter is empty.
        notifyList(true, 0);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /** The floors changed: builds the list anew from them, and with reset goes to position. */
    public void notifyList(boolean reset, int position) {
        // Any refresh of the data ends the loading state.
        hideLoading();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // A BaseRecyclerAdapter refreshes through its own updateData; any other adapter gets a
        // full notifyDataSetChanged, and a null adapter gets nothing.
        if (adapter instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter<?>) adapter).updateData();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (reset) {
            scrollTo(position, 0);
        }
    }

    public void scrollTo(int position, int offset) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Out-of-range positions are dropped instead of being passed to the layout manager; with 5
        // items, positions -1 and 5 do nothing, while 4 shows the last item.
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    public void scrollToBottom() {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // An empty list is not scrolled, since its last index would be -1.
        if (adapter != null && adapter.getItemCount() > 0) {
            list.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void scrollToTop() {
        list.scrollToPosition(0);
    }

    /** Goes to the bottom after delayMs, once the list has its new floors. */
    public void scrollToBottomDelayed(long delayMs) {
        // postDelayed runs scrollToBottom later on the list's UI thread, so the item count is read
        // at that moment, not when this call is made.
        list.postDelayed(this::scrollToBottom, delayMs);
    }

    /** The page scrolled by dy: the panel's list follows. */
    public void onScrolled(int dy) {
        list.scrollBy(0, dy);
    }

    /** The page's list stopped: so does the panel's. */
    public void onScrollStateChanged(int state) {
        // Other scroll states are ignored, so a fling on the panel's list is stopped only when the
        // page's list goes idle.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            list.stopScroll();
        }
    }

    /** The page is dragged by dy: the panel's list follows. */
    public void updateScrollState(boolean slideDown, int totalDy, int dy) {
        onScrolled(dy);
    }

    /** The page laid its list out again: redraws on refresh and keeps the first item's offset. */
    public void onLayoutChanged(boolean refresh, int position, int offset) {
        // Rebuilding first means scrollTo checks position against the new item count.
        if (refresh) {
            notifyList(false, 0);
        }
        scrollTo(position, offset);
    }
}
