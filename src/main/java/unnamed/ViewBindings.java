/*
 * Forwards child view lookup by id to the androidx view-binding library, keeping the caller's
 * return type.
 */
package unnamed;

import android.view.View;

/**
 * The bindings' view lookup (androidx ViewBindings) under the app's own name.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
