package unnamed;

/**
 * Contains the category constant for TrustedWebActivity splash screens.
 */
public final class TrustedWebSplashCategory {
    /**
     * Category indicating a given activity is a splash screen for launching trusted web
     * activities.
     */
    public static final String splashScreenCategory =
            "androidx.browser.trusted.category.TrustedWebActivitySplashScreensV1";
}
