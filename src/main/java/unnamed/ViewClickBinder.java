/*
 * Four names for one call: each sets the listener on the view and silently does nothing when the
 * view is null.
 */
package unnamed;

import android.view.View;

/**
 * Sets a click listener on a view that may be missing from the layout.
 */
public class ViewClickBinder {
    public static void bind(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void bindClick(View view, View.OnClickListener listener) {
        bind(view, listener);
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        bind(view, listener);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        bind(view, listener);
    }
}
