/*
 * Reports null or zero-length text as empty; text made only of spaces is not empty.
 */
package unnamed;

/**
 * 字符串判空。
 */
public class StringHelper {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
