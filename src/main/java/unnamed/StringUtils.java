/*
 * Static, mostly null-tolerant string helpers for text tests, comparison, length, conversion,
 * number parsing and display formatting. Many public methods are aliases that forward to one core
 * method such as isEmpty, isBlank, isEqual, length, count, toText, normalize, toIntOrDefault,
 * parseLong, formatCount or limitLines, so a change to a core method reaches all of its aliases.
 * The only state is the volatile savedId, written by saveId. Null handling differs by group: the
 * conversion helpers turn null into an empty string, while str2LowerCase and str2UpperCase return
 * null.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 字符串工具类：判空、比较、长度、数字转换与格式化，全部对 null 安全；
 * 另有截取、大小写与 HTTP 状态判断。
 */
public class StringUtils {

    public static String nonNull(String text) {
        return text == null ? "" : text;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean isBlankText(CharSequence text) {
        return isBlank(text);
    }

    /** 越界时按边界截取，text 为 null 时返回空串。 */
    public static String cutString(String text, int beginIndex, int endIndex) {
        if (text == null) {
            return "";
        }
        // begin is clamped into 0..length and end into begin..length, so bad indexes never throw.
        // Example: "hello" with 4 and 2 gives begin 4 and end 4, an empty string; -2 and 10 give
        // the whole word.
        int begin = Math.max(0, Math.min(beginIndex, text.length()));
        int end = Math.max(begin, Math.min(endIndex, text.length()));
        return text.substring(begin, end);
    }

    public static String cutString(String text, int beginIndex) {
        // The null check here only picks the end index; the three-argument method still returns ""
        // for null.
        return cutString(text, beginIndex, text == null ? 0 : text.length());
    }

    public static String str2LowerCase(String text) {
        return text == null ? null : text.toLowerCase(Locale.ROOT);
    }

    public static String str2UpperCase(String text) {
        return text == null ? null : text.toUpperCase(Locale.ROOT);
    }

    /** HTTP 状态码表示响应带有可读的正文（2xx）。 */
    public static boolean checkReadableStream(int httpCode) {
        // Example: 200 and 204 give true; 304 and 404 give false.
        return httpCode >= 200 && httpCode < 300;
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff stops sign extension, so byte -1 prints as "ff" rather than a
            // longer negative form, and every byte gives exactly two digits.
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Both the threshold and the divisor for the ten-thousand unit in formatCount.
     */
    private static final int TEN_THOUSAND = 10000;

    /** The id of the latest comment that a publish returned. */
    private static volatile String savedId;

    // ---------------------------------------------------------------- 判空

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** 为 null、空串或只含空白字符。 */
    public static boolean isBlank(CharSequence text) {
        // trim removes only characters up to U+0020, so text made of full-width spaces (U+3000) is
        // not blank.
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return isBlank(text);
    }

    public static boolean isInvalid(CharSequence text) {
        return isBlank(text);
    }

    public static boolean isNotEmptyTrim(CharSequence text) {
        return !isBlank(text);
    }

    // ---------------------------------------------------------------- 比较

    /** 两者都为 null 时相等。 */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        // TextUtils.equals compares characters, so a String and a span-carrying CharSequence with
        // the same text count as equal and spans are ignored.
        return TextUtils.equals(a, b);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return isEqual(a, b);
    }

    public static boolean isSame(CharSequence a, CharSequence b) {
        return isEqual(a, b);
    }

    public static boolean isSameString(CharSequence a, CharSequence b) {
        return isEqual(a, b);
    }

    public static boolean equalsSafe(CharSequence a, CharSequence b) {
        return isEqual(a, b);
    }

    public static boolean textEquals(CharSequence a, CharSequence b) {
        return isEqual(a, b);
    }

    /** trim 为 true 时忽略首尾空白。 */
    public static boolean isEqual(CharSequence a, CharSequence b, boolean trim) {
        // If either side is null, trimming is skipped and null equals only null, so null and "  "
        // are unequal even with trim true.
        if (!trim || a == null || b == null) {
            return isEqual(a, b);
        }
        // Example: " abc" and "abc  " are equal with trim true; the comparison stays
        // case-sensitive.
        return a.toString().trim().equals(b.toString().trim());
    }

    public static boolean isEquals(CharSequence a, CharSequence b, boolean trim) {
        return isEqual(a, b, trim);
    }

    public static boolean isSame(CharSequence a, CharSequence b, boolean trim) {
        return isEqual(a, b, trim);
    }

    public static boolean isSameUrl(CharSequence a, CharSequence b, boolean trim) {
        return isEqual(a, b, trim);
    }

    public static boolean textEquals(CharSequence a, CharSequence b, boolean trim) {
        return isEqual(a, b, trim);
    }

    public static boolean equalsIgnoreSpace(CharSequence a, CharSequence b, boolean trim) {
        return isEqual(a, b, trim);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Two nulls are equal; a null against any string is not.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean isMatch(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    /** 路径匹配：source 为空表示不限，否则 input 须以 source 开头。 */
    public static boolean matches(String input, String source) {
        // An empty or null source matches everything, including a null input.
        if (isEmpty(source)) {
            return true;
        }
        // Plain prefix match: source "/a" also matches "/ab", since no separator is checked.
        return input != null && input.startsWith(source);
    }

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }

    // ---------------------------------------------------------------- 长度

    public static int length(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    public static int getLength(CharSequence text) {
        return length(text);
    }

    public static int safeLength(CharSequence text) {
        return length(text);
    }

    public static int textLength(CharSequence text) {
        return length(text);
    }

    /** 按字符（码点）计数，表情等代理对算一个。 */
    public static int count(CharSequence text) {
        // Example: "a" followed by one emoji has length 3 but a count of 2, because the emoji is a
        // surrogate pair.
        return text == null ? 0 : Character.codePointCount(text, 0, text.length());
    }

    public static int contentLength(CharSequence text) {
        return count(text);
    }

    public static int getContentLength(CharSequence text) {
        return count(text);
    }

    public static int codePointCount(CharSequence text) {
        return count(text);
    }

    public static int getByteLength(String text) {
        // Counts UTF-8 bytes: "a" is 1 and a common CJK character is 3.
        return text == null ? 0 : text.getBytes(StandardCharsets.UTF_8).length;
    }

    /**
     * 文字的长度（null 为 0）：楼层正文用它作一段文字的结尾，首段开头、末段结尾的换行由调用处自己去掉，
     * 中间各段（链接之间的 " and "）原样保留。
     */
    public static int getTrimmedLength(CharSequence text) {
        return text == null ? 0 : text.length();
    }

    // ---------------------------------------------------------------- 转为字符串

    /** null 转为空串，其余取 String.valueOf。 */
    public static String toText(Object value) {
        // String.valueOf calls toString, so for a CharSequence with spans only the plain text
        // survives.
        return value == null ? "" : String.valueOf(value);
    }

    public static String textOf(Object value) {
        return toText(value);
    }

    public static String nullToEmpty(Object value) {
        return toText(value);
    }

    public static String emptyIfNull(Object value) {
        return toText(value);
    }

    public static String orEmpty(Object value) {
        return toText(value);
    }

    public static String safeString(Object value) {
        return toText(value);
    }

    public static String toSafeString(Object value) {
        return toText(value);
    }

    public static String safeToString(Object value) {
        return toText(value);
    }

    public static String safeText(Object value) {
        return toText(value);
    }

    public static String toStr(Object value) {
        return toText(value);
    }

    public static String asString(Object value) {
        return toText(value);
    }

    public static String valueOf(Object value) {
        return toText(value);
    }

    public static String stringOf(Object value) {
        return toText(value);
    }

    public static String toStringValue(Object value) {
        return toText(value);
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static String toLongString(long value) {
        return String.valueOf(value);
    }

    public static String toPlainText(CharSequence text) {
        return toText(text);
    }

    /** 去掉首尾空白，null 转为空串。 */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    public static String trimmed(String text) {
        return normalize(text);
    }

    public static String normalizeBucketName(String bucket) {
        // Trimming happens before lower-casing, so " Photos " becomes "photos" and null becomes
        // "".
        return normalize(bucket).toLowerCase(Locale.ROOT);
    }

    public static CharSequence formatContent(String content) {
        return normalize(content);
    }

    public static String toTagName(long id) {
        return "tag_" + id;
    }

    public static void saveId(String id) {
        savedId = id;
    }

    /** 两位补零，如 5 转为 "05"。 */
    public static String pad(long value) {
        // Only 0 to 9 are padded: 5 gives "05", 12 gives "12", and -5 stays "-5".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    public static String colorToString(int color) {
        // %08X prints the int as unsigned hex with leading zeros, so 0xFF112233 gives "#FF112233"
        // with alpha first.
        return String.format(Locale.ROOT, "#%08X", color);
    }

    public static String toColorString(int color) {
        return colorToString(color);
    }

    /** 版本号 22010000 转为 "22.1.0.0"：主、次、修订各两位，末两位为构建号。 */
    public static String formatVersion(int code) {
        // Each division and remainder picks two decimal digits: 22010000 / 10000 is 2201, and 2201
        // % 100 gives 1 for the minor part; codes of 100000000 or more give a major part longer
        // than two digits.
        return (code / 1000000) + "." + (code / 10000 % 100) + "." + (code / 100 % 100) + "." + (code % 100);
    }

    public static String encode(Object value) {
        try {
            // toText turns null into "", so null encodes to an empty string; URLEncoder uses form
            // encoding, where a space becomes "+".
            return URLEncoder.encode(toText(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return toText(value);
        }
    }

    public static String toQueryValue(Object value) {
        return encode(value);
    }

    // ---------------------------------------------------------------- 数字

    /** 解析失败时返回 0。 */
    public static int toInt(String text) {
        return toIntOrDefault(text, 0);
    }

    public static int toIntOrDefault(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Surrounding whitespace is trimmed first: " 42 " gives 42, while "4.2", "" and values
            // beyond int range such as "3000000000" give the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        return toIntOrDefault(text, defaultValue);
    }

    public static int parseInt(String text) {
        return toInt(text);
    }

    public static int parseIntSafe(String text) {
        return toInt(text);
    }

    public static int toIntOrZero(String text) {
        return toInt(text);
    }

    public static long parseLong(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Same rules as toIntOrDefault over the long range; decimals and overflow fall back to
            // defaultValue.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String text) {
        return parseLong(text, 0L);
    }

    public static long toLong(String text) {
        return parseLong(text, 0L);
    }

    public static long toLongOrZero(String text) {
        return parseLong(text, 0L);
    }

    public static long toNumber(String text) {
        return parseLong(text, 0L);
    }

    public static long parseId(String text) {
        return parseLong(text, 0L);
    }

    public static float parseRatio(String text, float defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Float.parseFloat also accepts forms such as "1e3" and "NaN", which come back as
            // parsed rather than as the default.
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** 计数显示：一万以上以"万"为单位保留一位小数（useUnit 为 false 时原样）。 */
    public static String formatCount(long count, boolean useUnit) {
        if (!useUnit || count < TEN_THOUSAND) {
            // Below ten thousand, or with useUnit false, the count is printed whole and negatives
            // show as 0.
            return String.valueOf(Math.max(count, 0));
        }
        // tenths truncates rather than rounds: 12345 gives 12, shown as "1.2万"; 19999 gives 19,
        // shown as "1.9万"; 20000 gives 20, shown as "2万" without ".0".
        long tenths = count * 10 / TEN_THOUSAND;
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10)) + "万";
    }

    public static String formatCount(long count) {
        return formatCount(count, true);
    }

    public static String toCountText(long count, boolean useUnit) {
        return formatCount(count, useUnit);
    }

    public static String formatNumber(Integer count) {
        // A null Integer counts as 0, so it shows "0".
        return formatCount(count == null ? 0 : count, true);
    }

    public static String toDisplayNum(long count) {
        return formatCount(count, true);
    }

    // ---------------------------------------------------------------- 多行文本

    /** 只保留前 maxLines 行。 */
    public static SpannableStringBuilder limitLines(SpannableStringBuilder text, int maxLines) {
        // Null text or a non-positive maxLines returns the input itself.
        if (text == null || maxLines <= 0) {
            return text;
        }
        int index = -1;
        for (int line = 0; line < maxLines; line++) {
            // Each pass finds the next newline after the previous one, so after maxLines passes
            // index is the newline that ends the last kept line.
            index = TextUtils.indexOf(text, '\n', index + 1);
            if (index < 0) {
                // Fewer newlines than maxLines means the text already fits, and the same builder
                // is returned, not a copy.
                return text;
            }
        }
        // The copy stops before that newline and keeps the spans in range. Example: "a\nb\nc" with
        // maxLines 2 gives "a\nb".
        return new SpannableStringBuilder(text, 0, index);
    }

    public static SpannableStringBuilder trimLines(SpannableStringBuilder text, int maxLines) {
        return limitLines(text, maxLines);
    }

    public static boolean isGroupType(String mtype) {
        // Exact, case-sensitive match; null gives false, and isSpecialType works the same way.
        return "group".equals(mtype);
    }

    public static boolean isSpecialType(String mtype) {
        return "black".equals(mtype);
    }
}
