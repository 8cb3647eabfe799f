/*
 * Parses server text leniently, turning null and malformed numbers into 0.
 */
package unnamed;

/** Number parsing of the server's texts. */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The text as an int; text that is no number gives 0. */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Trims first, so " 7 " gives 7; "7a" or a number beyond the int range gives 0, the
            // same as a real 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isNonZero(int value) {
        return value != 0;
    }
}
