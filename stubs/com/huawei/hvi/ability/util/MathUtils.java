// Stand-in for the maker's video ability library: number parsing.
package com.huawei.hvi.ability.util;

public final class MathUtils {
    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
