/*
 * Finds views by id from an activity or a root view, returning null when that holder is null;
 * ViewCache memoizes the results per id.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * findViewById工具类
 */
public class ViewUtils {
    /**
     * One map serves both lookups and is keyed only by id, so a view cached from one holder is
     * returned for later calls with a different holder. Null results are not stored, so a missing
     * view is searched again on each call. The cast to T is unchecked, so a wrong type fails at
     * the caller.
     */
    public static class ViewCache {
        public Map<Integer, View> views = new HashMap<>();

        public <T extends View> T findCachedView(Activity activity, int id) {
            View view = views.get(id);
            if (view != null) {
                return (T) view;
            }
            view = findView(activity, id);
            if (view != null) {
                views.put(id, view);
            }

            return (T) view;
        }

        public <T extends View> T findCachedViewInView(View rootView, int id) {
            View view = views.get(id);
            if (view != null) {
                return (T) view;
            }
            view = findViewInView(rootView, id);
            if (view != null) {
                views.put(id, view);
            }

            return (T) view;
        }
    }

    public static <T extends View> T findView(Activity activity, int id) {
        if (activity == null) {
            return null;
        }

        return activity.findViewById(id);
    }

    public static <T extends View> T findViewInView(View rootView, int id) {
        if (rootView == null) {
            return null;
        }

        return rootView.findViewById(id);
    }
}
