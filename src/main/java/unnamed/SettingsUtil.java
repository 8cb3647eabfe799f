/*
 * Reports Chinese mode when the default locale's language code is "zh", reading the locale again
 * on every call.
 */
package unnamed;

import java.util.Locale;

/**
 * The display settings that texts follow: Chinese mode when the system language is Chinese.
 */
public class SettingsUtil {

    public static boolean isChineseMode() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
