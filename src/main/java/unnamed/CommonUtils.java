/*
 * Static helpers for activity windows and device checks. applyDefaultWindowStyle combines two of
 * them: an orientation rule that gives tablets sensor rotation, and a status bar whose light look
 * is the opposite of night mode. Tablet detection reads a system property by reflection and caches
 * it in a shared static field. Failures are logged instead of thrown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

public class CommonUtils {

    public static final String TAG = "CompatUtils";

    public static String deviceCharacteristics;

    public static void applyDefaultWindowStyle(Activity activity) {
        setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setLightStatusBar(activity.getWindow(), !isNightMode(activity));
    }

    /**
     * Resolves a VIEW intent with the default category, which activities must declare to receive
     * implicit intents. Any exception while parsing or resolving is logged and reported as false.
     */
    public static boolean canHandleUri(Context context, String uriString) {
        try {
            ComponentName componentName = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .resolveActivity(context.getPackageManager());
            return componentName != null;
        } catch (Exception e) {
            logError(e.toString());
            return false;
        }
    }

    public static boolean isTablet() {
        // The property is read once and kept for later calls. If the reflective read fails,
        // "default" is cached, so the device counts as a phone from then on.
        if (deviceCharacteristics == null) {
            deviceCharacteristics = getSystemProperty("ro.build.characteristics", "default");
        }
        return "tablet".equalsIgnoreCase(deviceCharacteristics);
    }

    public static void setOrientation(Activity activity, int orientation) {
        if (isTablet()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            activity.setRequestedOrientation(orientation);
        }
    }

    public static void setLightStatusBar(Window window, boolean light) {
        View decor = window.getDecorView();
        // From Android R the insets controller changes only the light-status-bar bit and leaves
        // the navigation bar as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            decor.getWindowInsetsController().setSystemBarsAppearance(
                    light ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            // Older releases use system UI visibility flags. Below M neither light flag exists, so
            // only the background flag is added.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = decor.getSystemUiVisibility();
            int lightFlags = 0;
            // On O and later the navigation bar follows the same light or dark choice as the
            // status bar, unlike in the R branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lightFlags = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // set all light flags, then toggle them off again for a dark bar
                lightFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                flags |= lightFlags;
                if (!light) {
                    // XOR after OR clears exactly these bits. For light false on API 28, both
                    // light bits end up off and all other visibility flags are kept.
                    flags ^= lightFlags;
                }
                decor.setSystemUiVisibility(flags);
            }
        }
    }

    // reads a system property through the hidden SystemProperties class
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key, String defaultValue) {
        // defaultValue is returned for an unset key and when the reflective call throws.
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String value = (String) properties.getDeclaredMethod("get", String.class)
                    .invoke(properties, key);
            return "".equals(value) ? defaultValue : value;
        } catch (Throwable e) {
            logError(e.toString());
            return defaultValue;
        }
    }

    public static boolean isNightMode(Context context) {
        // Masking keeps only the night bits, so UI_MODE_NIGHT_UNDEFINED counts as not night.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

}
