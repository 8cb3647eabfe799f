/*
 * Reads the night-mode bits of the current configuration and maps them to a forced text colour.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Reads the system's night mode and the foreground colour that goes with it.
 */
public class UiModeUtils {

    public static int getUiMode(Context context) {
        // Masking keeps only the night bits, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED and dropping the device-type bits.
        return context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    public static boolean isDarkMode(Context context) {
        return getUiMode(context) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The text colour forced by the mode, or 0 when the view keeps its own.
     */
    public static int getForegroundColor(int uiMode) {
        // Any value but UI_MODE_NIGHT_YES, undefined included, gives 0.
        return uiMode == Configuration.UI_MODE_NIGHT_YES ? 0xE6FFFFFF : 0;
    }
}
