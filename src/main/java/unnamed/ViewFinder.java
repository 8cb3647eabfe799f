/*
 * Finder caches each view it finds by id; a miss is not cached, so a later call searches the root
 * again.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

/** Looks views up by id under a root view, keeping each one found for the next look-up. */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static class Finder {
        private final SparseArray<View> views = new SparseArray<>();

        @SuppressWarnings("unchecked")
        public <T extends View> T find(View root, int id) {
            // The cache ignores root, so one Finder serves one root: an id found under one root is
            // returned for any other.
            View view = views.get(id);
            if (view == null && root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    views.put(id, view);
                }
            }
            return (T) view;
        }
    }
}
