/*
 * Copies one private preferences file into a new map of its string entries.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A preferences file read as a whole.
 */
public class PreferencesUtils {

    /** The string values of the preferences file name; empty when there is none. */
    public static Map<String, String> getStringMap(Context context, String name) {
        Map<String, String> result = new HashMap<>();
        if (context == null) {
            return result;
        }
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
            // Keeps only String values; booleans, numbers and string sets are skipped, so the map
            // holds part of the file.
            if (entry.getValue() instanceof String) {
                result.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return result;
    }
}
