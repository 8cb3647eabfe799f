// Stand-in for androidx.viewbinding.ViewBindings (the view binding runtime, not served by Maven Central).
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lookups used by generated bindings.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    /**
     * Finds the view with the id among the descendants of rootView, not rootView itself;
     * null where none has it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
