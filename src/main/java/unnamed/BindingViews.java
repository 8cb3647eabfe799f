package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The bindings' view lookup (ViewBindings) under another name.
 */
public final class BindingViews {
    private BindingViews() {
    }

    public static <T extends View> T findChild(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
