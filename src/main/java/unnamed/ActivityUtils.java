/*
 * Checks that an activity is still usable before code touches it, treating null, finishing and
 * destroyed the same, plus a full-screen layout setup. All aliases and getSafeActivity go through
 * isDestroyed.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/** Checks on an activity's state before the code touches it, and its full-screen setup. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** True when the activity is gone: null, finishing or destroyed. */
    public static boolean isDestroyed(Activity activity) {
        // isFinishing also counts, so work started during finish() is skipped before onDestroy.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isInvalid(Activity activity) {
        return isDestroyed(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isDestroyed(activity);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return isDestroyed(activity);
    }

    public static boolean isAlive(Activity activity) {
        return !isDestroyed(activity);
    }

    /** The activity while it is alive, else null. */
    public static Activity getSafeActivity(Activity activity) {
        // Lets callers store or use the activity only while it is usable, with one null check
        // afterwards.
        return isDestroyed(activity) ? null : activity;
    }

    /** Lays the content out under the status and navigation bars before the window goes full screen. */
    public static void prepareFullScreen(Activity activity) {
        // A finishing activity's window is left as it is.
        if (isDestroyed(activity)) {
            return;
        }
        Window window = activity.getWindow();
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content draw under the status bar without
        // a relayout when bars show or hide; these flags do not hide the bars themselves.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
