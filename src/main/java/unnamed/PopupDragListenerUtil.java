package unnamed;

import android.view.View;
import android.widget.ListPopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Helpers for ListPopupWindow#createDragToOpenListener.
 */
public final class PopupDragListenerUtil {

    /**
     * Creates a drag-to-open touch listener for a popup window passed as Object.
     *
     * @param window popupwindow
     * @param view anchorview
     * @return View.OnTouchListener
     *
     * @see ListPopupWindow#createDragToOpenListener(View)
     * @deprecated use {@link #createDragToOpenListener} instead
     */
    @Deprecated
    public static View.OnTouchListener createDragToOpenListenerLegacy(Object window, View view) {
        // The cast throws ClassCastException if window is not a ListPopupWindow.
        return createDragToOpenListener((ListPopupWindow) window, view);
    }

    /**
     * Creates a drag-to-open touch listener for the popup window.
     *
     * @see ListPopupWindow#createDragToOpenListener(View)
     */
    @Nullable
    public static View.OnTouchListener createDragToOpenListener(@NonNull ListPopupWindow window,
                                                                @NonNull View view) {
        // Delegates to the platform; the listener opens the popup when a drag starts on view.
        return window.createDragToOpenListener(view);
    }
}
