/*
 * Gives ClickUtils' debounced click forwarding two more names, ClickHandler and its nested
 * ClickGuard; both only pass the listener to ClickUtils and add no behaviour of their own.
 */
package unnamed;

import android.view.View;

/**
 * The click filter of {@link ClickUtils} under the name some screens use; its single-click
 * listeners are ClickUtils' own.
 */
public class ClickHandler extends ClickUtils {
    public ClickHandler(View.OnClickListener listener) {
        super(listener);
    }

    /**
     * Forwards clicks, apart from quick repeats, until released.
     */
    public static class ClickGuard extends ClickUtils {
        public ClickGuard(View.OnClickListener listener) {
            super(listener);
        }
    }
}
