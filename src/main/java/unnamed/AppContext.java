/*
 * Static access to the application context and its colours, each call passed to ResourceUtils.
 */
package unnamed;

import android.content.Context;

/**
 * The application's context and resources (ResourceUtils under the name some files use).
 */
public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return ResourceUtils.getContext();
    }

    public static int getColor(int resId) {
        return ResourceUtils.getColor(resId);
    }
}
