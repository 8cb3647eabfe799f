package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The bindings' view lookup (ViewBindings) under another name.
 */
public final class ViewBindingUtils {
    private ViewBindingUtils() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
