// Stand-in for the maker's video ability library: string helpers.
package com.huawei.hvi.ability.util;

import java.util.Locale;

public final class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** True when text holds something besides white space. */
    public static boolean isNotBlank(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    /** text from begin; text itself when begin is out of range. */
    public static String cutString(String text, int begin) {
        if (text == null || begin < 0 || begin > text.length()) {
            return text;
        }
        return text.substring(begin);
    }

    /** text from begin to end; text itself when the range is out of bounds. */
    public static String cutString(String text, int begin, int end) {
        if (text == null || begin < 0 || end > text.length() || begin > end) {
            return text;
        }
        return text.substring(begin, end);
    }

    /** Lower-case hex, two digits a byte; "" for null. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return out.toString();
    }
}
