/*
 * Lazily opens one private SharedPreferences file named "aegis" and caches it in a static field.
 * Every typed put, get, remove and clear helper goes through getPrefs, so they all share that one
 * instance. On Android N (API 24) and later the file lives in device-protected storage, which can
 * be read before the user first unlocks the device.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class AegisPrefs {
    public static SharedPreferences prefs;
    public static final String PREFS_NAME = "aegis";

    /**
     * Synchronized so that concurrent first calls create only one instance; after that, the
     * Context passed in is ignored.
     */
    public static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                prefs = context.createDeviceProtectedStorageContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            } else {
                prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }

    public static void putInt2(String key, int value, Context context) {
        // apply() writes to disk asynchronously, so this returns before the value is persisted,
        // although later reads through the same instance already see it.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong2(String key, long value, Context context) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static void remove2(String key, Context context) {
        getPrefs(context).edit().remove(key).apply();
    }

    public static void putString2(String key, String value, Context context) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static int getInt2(String key, int defaultValue, Context context) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static long getLong2(String key, long defaultValue, Context context) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static String getString2(String key, String defaultValue, Context context) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void clear2(Context context) {
        getPrefs(context).edit().clear().apply();
    }
}
