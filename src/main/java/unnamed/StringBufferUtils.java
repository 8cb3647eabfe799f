/*
 * Takes substrings of a StringBuffer, returning an empty string and logging instead of throwing
 * when the buffer is null or the indices are out of range.
 */
package unnamed;

import android.util.Log;

public class StringBufferUtils {

    public static final String TAG = "nv"+3;
    public static final String EMPTY = "";
    /**
     * 从指定的位置开如截取字符串
     */
    public static String substringFrom(StringBuffer sb, int start) {
        // start may equal the length: for a length of 5, start 5 returns "" from substring, while
        // start 6 hits this guard.
        if (sb == null || sb.length() < start || start < 0) {
            return EMPTY;
        } else {
            try {
                return sb.substring(start);
            } catch (Exception e) {
                Log.e(TAG, "substring exception: "+e.getMessage());
                return EMPTY;
            }
        }
    }

    /**
     * 截取指定范围的字符串
     */
    public static String substringRange(StringBuffer sb, int start, int end) {
        // The guards force 0 <= start <= end <= length; for example (2, 2) gives "" and (3, 2)
        // returns EMPTY.
        if (sb == null || start < 0 || end > sb.length() || end < start) {
            return EMPTY;
        } else {
            try {
                return sb.substring(start, end);
            } catch (Exception e) {
                Log.e(TAG, "substring: "+e.getMessage());
                return EMPTY;
            }
        }
    }
}
