/*
 * Static helpers that return a default instead of failing when the bundle is null.
 */
package unnamed;

import android.os.Bundle;


/**
 * Null-safe reads and writes of fragment and activity arguments.
 */
public class BundleUtils {

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        return bundle == null ? defaultValue : bundle.getBoolean(key, defaultValue);
    }

    public static int getInt(Bundle bundle, String key) {
        // Gives 0 both for a null bundle and for a missing key.
        return bundle == null ? 0 : bundle.getInt(key);
    }

    public static String getString(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getString(key);
    }

    /** The value under the key, whichever way it was put (the order screen's data is a Parcelable). */
    @SuppressWarnings({"unchecked", "deprecation"})
    public static <T> T getSerializable(Bundle bundle, String key) {
        // The cast is unchecked, so a value of another type fails with ClassCastException where
        // the caller assigns it.
        return bundle == null ? null : (T) bundle.get(key);
    }

    public static void putString(Bundle bundle, String key, String value) {
        // A null bundle makes the write a silent no-op.
        if (bundle != null) {
            bundle.putString(key, value);
        }
    }
}
