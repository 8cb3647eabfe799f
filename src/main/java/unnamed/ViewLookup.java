/*
 * Provides an uncached child lookup under a root, plus ViewFinder, whose two find methods share
 * one id cache whether they search an activity or a parent view.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

/**
 * 查找视图：在子树里按 id 找，或者在页面上找并缓存。
 */
public class ViewLookup {

    /** 在 rootView 的子树里按 id 找视图，找不到为 null。 */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    /** 按 id 查找页面上的视图，找到后缓存，下次直接返回。 */
    public static final class ViewFinder {
        private final SparseArray<View> cache = new SparseArray<>();

        @SuppressWarnings("unchecked")
        public <T extends View> T find(Activity activity, int id) {
            // Both overloads read the same cache, so a view cached by either one is returned by
            // the other for that id, whatever activity or parent is passed.
            View view = cache.get(id);
            if (view == null) {
                view = activity.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                }
            }
            return (T) view;
        }

        /** 在 parent 的子树里按 id 查找并缓存。 */
        @SuppressWarnings("unchecked")
        public <T extends View> T find(View parent, int id) {
            View view = cache.get(id);
            if (view == null) {
                view = parent.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                }
            }
            return (T) view;
        }

        /**
         * Needed when the looked-up views are replaced, or the old ones keep being returned.
         */
        public void clear() {
            cache.clear();
        }
    }
}
