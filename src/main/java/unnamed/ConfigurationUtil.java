/*
 * Resets a Resources object's configuration to defaults. On API 24 and later it keeps only the
 * locale list; below that it copies the current configuration and clears a fixed set of fields,
 * leaving the others unchanged.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

public class ConfigurationUtil {

    /**
     * 将 Resources 的配置重置为默认值（API 24 及以上仅保留语言区域）。
     *
     * @param resources resources
     */
    public static void resetConfiguration(Resources resources) {
        Configuration config;
        // On N and later the configuration starts from setToDefaults, so everything except the
        // copied locales is reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Configuration current = resources.getConfiguration();
            config = new Configuration();
            config.setToDefaults();
            config.setLocales(current.getLocales());
        } else {
            // The configuration is copied first so that fields not listed below keep their current
            // values. Here locale becomes null rather than a default.
            config = new Configuration(resources.getConfiguration());
            config.fontScale = 1.0f;
            config.mnc = 0;
            config.mcc = 0;
            config.locale = null;
            config.touchscreen = Configuration.TOUCHSCREEN_UNDEFINED;
            config.keyboard = Configuration.KEYBOARD_UNDEFINED;
            config.keyboardHidden = Configuration.KEYBOARDHIDDEN_UNDEFINED;
            config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_UNDEFINED;
            config.navigation = Configuration.NAVIGATION_UNDEFINED;
            config.navigationHidden = Configuration.NAVIGATIONHIDDEN_UNDEFINED;
            config.orientation = Configuration.ORIENTATION_UNDEFINED;
            config.screenLayout = Configuration.SCREENLAYOUT_SIZE_UNDEFINED;
            config.uiMode = Configuration.UI_MODE_TYPE_UNDEFINED;
            config.screenWidthDp = Configuration.SCREEN_WIDTH_DP_UNDEFINED;
            config.screenHeightDp = Configuration.SCREEN_HEIGHT_DP_UNDEFINED;
            config.smallestScreenWidthDp = Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED;
            config.densityDpi = Configuration.DENSITY_DPI_UNDEFINED;
        }

        // Any exception from updateConfiguration is caught and dropped, so callers get no signal
        // that the reset did not apply.
        try {
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        } catch (Exception e) {

        }

    }
}
