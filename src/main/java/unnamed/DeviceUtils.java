/*
 * Brand checks read the Build constants. System and version checks read system properties through
 * SystemPropertiesHelper in Property.getResult, and parseVersion turns that text into a float for
 * comparison.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备信息：品牌、系统（EMUI / Magic UI）及其版本，读取系统属性
 */
public class DeviceUtils {

    private static final String BRAND_HONOR = "HONOR";

    /**
     * The system properties read here; getResult gives the property's value, "" when unset.
     */
    public enum Property {
        MODELM_EMUI("ro.product.model"),
        SERIAL("ro.serialno"),
        DISPLAY_EMUI("ro.build.display.id"),
        DISPLAY_MAGICUI("ro.build.version.magic"),
        VERSION_EMUI("ro.build.version.emui");

        public final String value;

        Property(String value) {
            this.value = value;
        }

        public String getResult() {
            String result = SystemPropertiesHelper.getSystemProperty(value, "");
            // Turns a null from the helper into "", so callers never get null.
            return result == null ? "" : result;
        }
    }

    public static boolean isHonor() {
        // Case-insensitive, and either the manufacturer or the brand is enough, e.g. manufacturer
        // "honor" matches.
        return BRAND_HONOR.equalsIgnoreCase(Build.MANUFACTURER) || BRAND_HONOR.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHonorDevice() {
        return isHonor();
    }

    public static boolean isMagicUi() {
        // True whenever the Magic UI property is set at all, whatever its content.
        return !TextUtils.isEmpty(Property.DISPLAY_MAGICUI.getResult());
    }

    /**
     * The Magic UI version, such as "MagicUI_4.0.0", or "" on other systems.
     */
    public static String getMagicUiVersion() {
        return Property.DISPLAY_MAGICUI.getResult();
    }

    public static boolean isEmuiVersionAtLeast(float version) {
        // A device without the property parses to 0, so any positive version gives false.
        return parseVersion(Property.VERSION_EMUI.getResult()) >= version;
    }

    public static boolean isMagicVersionAtLeast(float version) {
        return parseVersion(Property.DISPLAY_MAGICUI.getResult()) >= version;
    }

    /**
     * Reads the major and minor number after the system name: "EmotionUI_5.1.2" gives 5.1; text
     * without a version gives 0.
     */
    private static float parseVersion(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0f;
        }
        // Takes the first number in the text and skips any prefix or tail: "MagicUI_4.0.0" gives
        // 4.0, and "EmotionUI_10" gives 10.0 since no minor follows.
        Matcher matcher = Pattern.compile("(\\d+)(\\.(\\d+))?").matcher(text);
        if (!matcher.find()) {
            return 0f;
        }
        String minor = matcher.group(3);
        // The minor is read as decimal digits, so "5.10" gives 5.1 and compares below "5.9".
        return Float.parseFloat(matcher.group(1) + "." + (minor == null ? "0" : minor));
    }
}
