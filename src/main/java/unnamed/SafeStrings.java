/*
 * Returns substrings of a StringBuilder, giving an empty string instead of throwing for empty
 * input or out-of-range indexes.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public class SafeStrings {
    public static final String TAG = "SafeStringBuilder";
    public static final String EMPTY = "";

    /**
     * A null builder counts as empty. A start equal to the length passes the check and yields an
     * empty string.
     */
    public static String substringFrom(StringBuilder builder, int start) {
        if (TextUtils.isEmpty(builder) || builder.length() < start || start < 0) {
            return EMPTY;
        }

        try {
            return builder.substring(start);
        } catch (Exception e) {
            Log.e(TAG, "substring exception: " + e.getMessage());
            return EMPTY;
        }
    }

    /**
     * The indexes are checked before substring is called. For a builder of length 5, (2, 7) and
     * (3, 1) both return empty without logging.
     */
    public static String substringRange(StringBuilder builder, int left, int right) {
        if (TextUtils.isEmpty(builder) ||
                (left < 0 || right > builder.length()) ||
                right < left) {
            return EMPTY;
        }

        try {
            return builder.substring(left, right);
        } catch (Exception e) {
            Log.e(TAG, "substring: " + e.getMessage());
            return EMPTY;
        }
    }
}
