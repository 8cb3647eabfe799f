/*
 * Opens the app's private "settings" preferences file through the application context, and offers
 * a boolean read that accepts a null preferences object.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的默认设置文件 "settings"（与 HwFansApplication.SETTINGS_NAME 相同）。
 */
public class Preferences {

    public static final String DEFAULT_NAME = "settings";

    public static SharedPreferences getDefaultPreferences() {
        return ResourceUtils.getContext().getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(SharedPreferences prefs, String key, boolean defValue) {
        // A null prefs gives back defValue.
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }
}
