/*
 * Both checks read one system property, take its first number through parseVersion and compare it
 * with the minimum. A missing property or text with no digits gives 0, so any positive minimum
 * then fails.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Reads the maker's ROM versions from the system properties; a device without them has none.
 */
public class RomVersionUtils {

    /** True when the EMUI version is at least the given one. */
    public static boolean checkEmuiVersion(float version) {
        return parseVersion(getProperty("ro.build.version.emui")) >= version;
    }

    /** True when the maker's system version is at least the given one. */
    public static boolean checkSystemVersion(float version) {
        return parseVersion(getProperty("ro.build.version.magic")) >= version;
    }

    /** The first "major.minor" number of a text such as "EmotionUI_4.0.1", or 0. */
    public static float parseVersion(String text) {
        if (text == null) {
            return 0f;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+(\\.\\d+)?)").matcher(text);
        // Only the first major.minor group is captured, so "4.0.1" gives 4.0f and "10" gives 10f;
        // as a float, "4.10" equals 4.1 and ranks below 4.2.
        return m.find() ? Float.parseFloat(m.group(1)) : 0f;
    }

    public static String getProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // get is static, so invoke takes a null target; if the class or method is missing or
            // the call fails, the catch returns null.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
