/*
 * Wraps StringBuffer.substring so that bad input or a thrown exception yields an empty string and
 * a log line instead of an exception.
 */
package unnamed;

import android.util.Log;

public class SafeStringBuffer {
    public static final String TAG = "SafeStringBuffer";
    public static final String EMPTY = "";

    public static String substringFrom(StringBuffer sb, int start) {
        // start equal to the length passes and gives an empty result: for "abc", start 3 returns
        // "" from substring, while start 4 fails this check.
        if (sb == null || sb.length() < start || start < 0) {
            return EMPTY;
        } else {
            try {
                return sb.substring(start);
            } catch (Exception e) {
                Log.e(TAG, "substring exception: " + e.getMessage());
                return EMPTY;
            }
        }
    }

    public static String substringBetween(StringBuffer sb, int start, int end) {
        // end equal to start gives an empty string; a start past the length cannot pass, since end
        // must be at least start and at most the length.
        if (sb == null || start < 0 || end > sb.length() || end < start) {
            return EMPTY;
        } else {
            try {
                return sb.substring(start, end);
            } catch (Exception e) {
                Log.e(TAG, "substring: " + e.getMessage());
                return EMPTY;
            }
        }
    }
}
