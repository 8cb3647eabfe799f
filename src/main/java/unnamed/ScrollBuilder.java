/*
 * Forwards both AbsListView scroll callbacks to an optional Listener. It also holds a play flag
 * that is written through onPlayChanged and read back through isBlocked, the two
 * AutoPlayHelper.AutoPlayCallback methods. The listener can become null at any time through
 * unbind, and the setter returns this for chaining.
 */
package unnamed;

import android.widget.AbsListView;

/**
 * The scroll listener of a list that plays videos as they scroll into view: it hands the scroll
 * on to its listener and keeps the play state that AutoPlayHelper reads (as
 * OnRecyclerScrollOfVideoPlayListenerAgent does for a RecyclerView).
 */
public class ScrollBuilder implements AbsListView.OnScrollListener, AutoPlayHelper.AutoPlayCallback {

    /**
     * Starts false, so isBlocked reports false until onPlayChanged(true) arrives.
     */
    public boolean playEnabled = false;

    private Listener listener;

    public ScrollBuilder setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Drops the listener, so a list that outlives its page calls back into nothing.
     */
    public void unbind() {
        listener = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked on every call because unbind may have cleared the listener.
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
        return playEnabled;
    }

    @Override
    public void onPlayChanged(boolean enabled) {
        playEnabled = enabled;
    }

    /**
     * What the page does on scroll; both callbacks do nothing unless overridden.
     */
    public abstract static class Listener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
