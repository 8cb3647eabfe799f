/*
 * Null-tolerant string helpers: emptiness and blank checks, comparisons, lengths, lenient number
 * parsing with defaults, and the short count display. Every method accepts null without throwing
 * and maps it to a fixed result or to the given default.
 */
package com.dorbebex.club.utils;

import android.text.TextUtils;

/**
 * 字符串工具：判空、比较、取长度和数字转换，参数为 null 时不抛异常。
 */
public class StringUtil {

    private static final int TEN_THOUSAND = 10000;

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** 全部是空白字符（空串也算）。 */
    public static boolean isAllSpace(String text) {
        // trim() drops every char up to U+0020, so tabs and newlines count as blank, and null is
        // treated as blank too.
        return text == null || text.trim().length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Two nulls count as equal, but null against any text does not.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }

    public static boolean endsWith(String text, String suffix) {
        return text != null && suffix != null && text.endsWith(suffix);
    }

    /** null 转为空串。 */
    public static String getString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static int getLenght(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    /** 论坛的字数规则：按字符（码点）计，表情等代理对算一个字。 */
    public static int calculateFansTextLength(String text) {
        // Example: "a😀" has length 3 but counts 2, since the emoji is one code point stored as two
        // chars.
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    public static int getInteger(String text) {
        return getInteger(text, 0);
    }

    public static int getInteger(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Text is trimmed first: " 42 " gives 42, while "4.2", "" and out-of-range text give
            // the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(String text) {
        return getLong(text, 0L);
    }

    public static long getLong(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** 计数显示：一万以上以"万"为单位，保留一位小数。 */
    public static String getNumberString(int count) {
        if (count < TEN_THOUSAND) {
            // Negative counts show as "0".
            return String.valueOf(Math.max(count, 0));
        }
        // The product is taken as a long so counts near Integer.MAX_VALUE don't overflow. Example:
        // 12345 gives tenths 12 and "1.2万", 19999 truncates to "1.9万", and 20000 drops the zero
        // decimal to give "2万".
        int tenths = (int) ((long) count * 10 / TEN_THOUSAND);
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10)) + "万";
    }
}
