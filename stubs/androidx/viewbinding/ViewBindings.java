// Stand-in for androidx.viewbinding (the view-binding runtime, not served): finds a binding's child views.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public class ViewBindings {
    /** The first view under rootView's direct children (searched in order, each one's subtree) with the id. */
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
