/*
 * Forwards scroll callbacks to an optional ScrollListener and records in videoPlaying the value
 * passed to onPlayChanged. isBlocked always returns false, whatever videoPlaying holds.
 * ScrollListener stores the latest scroll state, so getScrollState can report whether the list is
 * idle, being touched or flinging.
 */
package unnamed;

import android.widget.AbsListView;

/**
 * A list's scroll listener for auto play: it hands the list's scroll calls to its ScrollListener,
 * which keeps the scroll state, and it is the callback auto play reports the playing video to.
 */
public class ScrollHelper implements AbsListView.OnScrollListener, AutoPlayHelper.AutoPlayCallback {

    public ScrollListener listener;
    public boolean videoPlaying;

    public ScrollHelper setListener(ScrollListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Drops the listener, so a list that outlives its page calls back into nothing.
     */
    public void clear() {
        listener = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Null-checked on every call because clear may have dropped the listener.
        if (listener != null) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener != null) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean isBlocked() {
        return false;
    }

    @Override
    public void onPlayChanged(boolean isVideoPlaying) {
        videoPlaying = isVideoPlaying;
    }

    /**
     * Keeps the last scroll state (0 is idle); pages override the calls and call super first.
     */
    public static class ScrollListener implements AbsListView.OnScrollListener {
        /**
         * Starts idle, so a list that has never scrolled reads 0 from getScrollState.
         */
        public int scrollState = SCROLL_STATE_IDLE;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only this line updates scrollState, so a subclass that overrides it without calling
            // super leaves the value stale.
            this.scrollState = scrollState;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        public int getScrollState() {
            return scrollState;
        }
    }
}
