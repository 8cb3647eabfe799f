/*
 * Every call forwards to the current Callback and does nothing when none is set; isLayoutHandled
 * then reports false. The handled flag lives in the Callback, not here, so replacing the callback
 * starts from the new one's flag, which is false until set.
 */
package unnamed;

import com.dorbebex.club.view.refresh.PreLoadListView;

/**
 * A list's layout listener that hands the list's layout calls, and the page's forced updates of
 * what is shown, to a replaceable callback. The callback keeps whether the current layout was
 * already handled, so a page can report what is shown once per layout.
 */
public class LayoutStateListener<T> implements PreLoadListView.OnLayoutStateChangedListener {

    public Callback<T> callback;

    /**
     * Returns this so it can be chained; null detaches the page.
     */
    public LayoutStateListener<T> setCallback(Callback<T> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onLayoutChanged(boolean visible, int changedLeft, int changedTop, int changedRight, int changedBottom) {
        if (callback != null) {
            callback.onLayoutChanged(visible, changedLeft, changedTop, changedRight, changedBottom);
        }
    }

    /**
     * Forwards only; the handled flag is left for the caller to change through setLayoutHandled.
     */
    public void updateLayoutState(T view, boolean changed) {
        if (callback != null) {
            callback.updateLayoutState(view, changed);
        }
    }

    public boolean isLayoutHandled() {
        return callback != null && callback.isLayoutHandled();
    }

    public void setLayoutHandled(boolean handled) {
        if (callback != null) {
            callback.setLayoutHandled(handled);
        }
    }

    /**
     * Receives onLayoutChanged from the outer listener but leaves it abstract, so each subclass
     * implements both it and updateLayoutState.
     */
    public abstract static class Callback<T> implements PreLoadListView.OnLayoutStateChangedListener {
        /**
         * Public, so it can also be written directly, bypassing setLayoutHandled.
         */
        public boolean layoutHandled;

        public abstract void updateLayoutState(T view, boolean changed);

        public boolean isLayoutHandled() {
            return layoutHandled;
        }

        public void setLayoutHandled(boolean handled) {
            layoutHandled = handled;
        }
    }
}
