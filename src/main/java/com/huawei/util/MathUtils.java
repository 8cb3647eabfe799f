/*
 * Numeric helpers: int parsing with a fallback, and float equality within a fixed tolerance.
 */
package com.huawei.util;

public final class MathUtils {
    /**
     * Parses a decimal int; null or text that is not a number gives the fallback.
     */
    public static int parseInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static boolean floatCompare(float a, float b) {
        // The tolerance is absolute: 1.0 and 1.0000005 compare equal, but 100.0 and 100.001 don't.
        // NaN never compares equal.
        return Math.abs(a - b) < 1.0E-6f;
    }
}
