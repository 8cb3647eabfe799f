/*
 * Passes both names on to NetworkUtils.parseCount, so trimmed numeric text parses and anything
 * else, null included, gives 0.
 */
package unnamed;

/**
 * 数字解析：解析失败（含 null）时为 0，与 NetworkUtils.parseCount 相同
 */
public class NumberUtil {

    public static int parseInt(String text) {
        return NetworkUtils.parseCount(text);
    }

    public static int parseIntOrZero(String text) {
        return NetworkUtils.parseCount(text);
    }
}
