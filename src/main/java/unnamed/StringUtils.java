package unnamed;

import java.util.Locale;

/**
 * 字符串工具：{@link StringUtils2} 的全部方法，加上截取、大小写与 HTTP 状态判断。
 */
public class StringUtils extends StringUtils2 {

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
        int begin = Math.max(0, Math.min(beginIndex, text.length()));
        int end = Math.max(begin, Math.min(endIndex, text.length()));
        return text.substring(begin, end);
    }

    public static String cutString(String text, int beginIndex) {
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
        return httpCode >= 200 && httpCode < 300;
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
