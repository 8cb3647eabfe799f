package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The bindings' view lookup (ViewBindings.findChildViewById) under a short name.
 */
public final class ds4 {
    private ds4() {
    }

    public static <T extends View> T a(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
