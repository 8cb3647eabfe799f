/*
 * Stores in the preferences whether video pages play automatically, under the key
 * "video_pager_auto_play", through PrefsCache.
 */
package unnamed;

/**
 * The video pager's slide guide: shown on the first page until the user taps it once, then kept
 * off in the preferences.
 */
public class AutoPlayManager {

    public static final String KEY_AUTO_PLAY = "video_pager_auto_play";

    public static boolean isAutoPlayEnabled() {
        // With nothing stored yet, the setting counts as on.
        return PrefsCache.getBoolean(PrefsCache.getPrefs(), KEY_AUTO_PLAY, true);
    }

    public static void setAutoPlay(boolean enabled) {
        PrefsCache.putBoolean(PrefsCache.getPrefs(), KEY_AUTO_PLAY, enabled);
    }
}
