/*
 * One static check on the system activity service, read by callers before background work.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * Checks made before work that runs without the user looking, such as a widget fetching its data.
 */
public class LoginChecker {
    /** The user has restricted the app's background work (API 28 and later); nothing is fetched then. */
    public static boolean isRestricted(Context context) {
        // Background restriction exists only from API 28, so older devices always count as
        // unrestricted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service counts as unrestricted, but the context itself must not be null.
        return manager != null && manager.isBackgroundRestricted();
    }
}
