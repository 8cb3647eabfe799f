/*
 * Fans each scroll event of a list view out to every registered listener in registration order, so
 * several listeners can share the single scroll-listener slot of an AbsListView. addListener and
 * removeListener ignore null and return the composite so calls can be chained.
 */
package unnamed;

import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

public class CompositeScrollListener implements AbsListView.OnScrollListener {
    public final List<AbsListView.OnScrollListener> listeners = new ArrayList<>();

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Null entries are skipped; they can only get in by adding to the public list directly,
        // since addListener rejects null.
        for (AbsListView.OnScrollListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (AbsListView.OnScrollListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Duplicates are not checked, so adding the same listener twice makes it receive every event
     * twice.
     */
    public CompositeScrollListener addListener(AbsListView.OnScrollListener listener) {
        if (listener == null) {
            return this;
        }
        listeners.add(listener);
        return this;
    }

    public CompositeScrollListener removeListener(AbsListView.OnScrollListener listener) {
        if (listener == null) {
            return this;
        }
        // List.remove drops only the first matching entry, so a listener added twice stays
        // registered once after one removal.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
        return this;
    }

    public void clearListeners() {
        listeners.clear();
    }
}
