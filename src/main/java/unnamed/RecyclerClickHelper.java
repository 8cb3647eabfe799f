/*
 * Watches a list's touches with a GestureDetector and, on a double tap, calls a handler or else
 * the list's own performClick, without consuming any touch. For a RecyclerView the detector rides
 * on an item touch listener. For an AbsListView it sits in the view's touch listener, next to an
 * optional scroll listener. The RecyclerView overloads all come down to attach, so they behave the
 * same.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.view.refresh.PreLoadListView;

/**
 * Makes a double tap on a list count as a click: the click handler given (or, without one, the
 * list's own OnClickListener) is told of it, while a single tap stays the row's own click and drags
 * and flings scroll as before. Its users pass the page's top-button click (back to the top and
 * refresh, or close a floating video).
 */
public final class RecyclerClickHelper {
    /**
     * Holds only static helpers, so it cannot be instantiated.
     */
    private RecyclerClickHelper() {
    }

    /**
     * A null list is ignored. Each call adds one more TapListener, so attaching twice to the same
     * list reports every double tap twice.
     */
    public static void attach(RecyclerView recyclerView, View.OnClickListener listener) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnItemTouchListener(new TapListener(recyclerView, listener));
    }

    public static void attach(RecyclerView recyclerView) {
        attach(recyclerView, null);
    }

    public static void bind(RecyclerView recyclerView) {
        attach(recyclerView, null);
    }

    public static void bind(RecyclerView recyclerView, View.OnClickListener listener) {
        attach(recyclerView, listener);
    }

    /**
     * Also adds the scroll listener to the list.
     */
    public static void bind(RecyclerView recyclerView, RecyclerView.OnScrollListener scrollListener,
                            View.OnClickListener listener) {
        // The scroll listener is added even when the click handler is null; with a null list
        // nothing at all is done.
        if (recyclerView != null && scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        attach(recyclerView, listener);
    }

    /**
     * The same for a ListView: adds the scroll listener and tells the taps.
     */
    public static void bind(AbsListView listView, AbsListView.OnScrollListener scrollListener,
                            View.OnClickListener listener) {
        if (listView == null) {
            return;
        }
        if (scrollListener != null) {
            // setOnScrollListener keeps a single listener and replaces any earlier one, so a
            // PreLoadListView is given the listener through its own addOnScrollListener instead.
            if (listView instanceof PreLoadListView) {
                ((PreLoadListView) listView).addOnScrollListener(scrollListener);
            } else {
                listView.setOnScrollListener(scrollListener);
            }
        }
        final GestureDetector detector = newTapDetector(listView, listener);
        // This replaces any touch listener the list already had; returning false leaves the touch
        // to the list, so scrolling and row clicks work as before.
        listView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            return false;
        });
    }

    public static void setup(RecyclerView recyclerView) {
        attach(recyclerView, null);
    }

    public static void bindTopClick(RecyclerView recyclerView, View.OnClickListener listener) {
        attach(recyclerView, listener);
    }

    public static void attachTopClick(RecyclerView recyclerView, View.OnClickListener listener) {
        attach(recyclerView, listener);
    }

    public static void attachClick(RecyclerView recyclerView, View.OnClickListener listener) {
        attach(recyclerView, listener);
    }

    public static void attachClickListener(RecyclerView recyclerView, View.OnClickListener listener) {
        attach(recyclerView, listener);
    }

    public static void bindClick(RecyclerView recyclerView, View.OnClickListener listener) {
        attach(recyclerView, listener);
    }

    public static void setTopClick(RecyclerView recyclerView, View.OnClickListener listener) {
        attach(recyclerView, listener);
    }

    private static GestureDetector newTapDetector(final View list, final View.OnClickListener listener) {
        // The two-argument GestureDetector constructor needs a Looper on the calling thread, so
        // the attach and bind methods belong on the UI thread.
        return new GestureDetector(list.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The handler gets the list itself as the clicked view, not the row under the
                // finger.
                if (listener != null) {
                    listener.onClick(list);
                } else {
                    list.performClick();
                }
                // Both callers ignore the detector's result, so this return value consumes
                // nothing.
                return false;
            }
        });
    }

    /**
     * Wraps one detector per list; because onInterceptTouchEvent returns false, RecyclerView never
     * routes the gesture to this listener's onTouchEvent.
     */
    private static final class TapListener extends RecyclerView.SimpleOnItemTouchListener {
        private final GestureDetector detector;

        TapListener(final RecyclerView recyclerView, final View.OnClickListener listener) {
            detector = newTapDetector(recyclerView, listener);
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Only watches: the touch still goes on to the rows.
            detector.onTouchEvent(e);
            return false;
        }
    }
}
