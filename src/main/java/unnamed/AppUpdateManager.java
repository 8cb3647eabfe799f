/*
 * Handles update checks, which do not look up any version in this code. A check returns early for
 * a missing or finishing activity, logs whether it ran automatically, and shows the up-to-date
 * toast only when showNoUpdate is set. Both public single-argument entries show that toast.
 */
package unnamed;

import android.app.Activity;

import com.dorbebex.club.R;

/**
 * Checks for a newer version of the app. The app market's update service is not part of this
 * build: its stand-in has no newer version, so an automatic check ends quietly and a check the user
 * asked for tells that the app is up to date.
 */
public class AppUpdateManager {
    private static final String TAG = "AppUpdateManager";

    /**
     * The check that the user starts from the update entry.
     */
    public static void checkUpdate(Activity activity) {
        // Both single-argument entries pass showNoUpdate as true, because the user asked and
        // expects an answer.
        checkUpdate(activity, false, true);
    }

    public static void checkUpdateManually(Activity activity) {
        checkUpdate(activity, false, true);
    }

    /**
     * @param auto whether the check runs on its own, as when a page opens
     * @param showNoUpdate whether "up to date" is shown when there is no newer version
     */
    public static void checkUpdate(Activity activity, boolean auto, boolean showNoUpdate) {
        // A finishing page gets no toast or log.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The final true argument is passed to LogUtil.d along with the tag and text.
        LogUtil.d(TAG, "check update, auto: " + auto, true);
        // Without this flag the check ends with nothing shown to the user.
        if (showNoUpdate) {
            ToastUtils.show(R.string.my_update_latest);
        }
    }
}
