/*
 * Picks and applies themes, preferring an EMUI theme resolved by name and falling back to a given
 * theme resource id. createThemeContext wraps a Context with the chosen theme. applyTheme sets
 * that theme on an Activity and discards any exception. The named helpers pass fixed pairs of
 * theme name and fallback. The named theme is tried only when the RomVersionUtils check passes for
 * EMUI 3.0 or for system version 4.0.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.dorbebex.club.R;

public class ThemeHelper {

    public static Context createThemeContext(Context context, String emuiThemeName, int defaultThemeId) {
        Context themeContext = null;

        if (RomVersionUtils.checkEmuiVersion(3.0f) || RomVersionUtils.checkSystemVersion(4.0f)) {
            // getIdentifier with a null type and package expects a fully qualified name such as
            // "androidhwext:style/Theme.Emui". It returns 0 when no such resource exists, and that
            // 0 selects the fallback theme.
            int themeId = context.getResources().getIdentifier(emuiThemeName, null, null);
            if (themeId != 0) {
                themeContext = new ContextThemeWrapper(context, themeId);
            } else {
                themeContext = new ContextThemeWrapper(context, defaultThemeId);
            }
        } else {
            themeContext = new ContextThemeWrapper(context, defaultThemeId);
        }

        return themeContext;
    }

    public static void applyTheme(Activity activity, String emuiThemeName, int defaultThemeId) {
        try {
            // Any exception from the version checks, the lookup or setTheme is swallowed, so a
            // failure here never reaches the caller.
            if (RomVersionUtils.checkEmuiVersion(3.0f) || RomVersionUtils.checkSystemVersion(4.0f)) {
                int themeId = activity.getResources().getIdentifier(emuiThemeName, null, null);
                if (themeId != 0) {
                    activity.setTheme(themeId);
                } else {
                    activity.setTheme(defaultThemeId);
                }
            } else {
                activity.setTheme(defaultThemeId);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    public static Context createEmuiContext(Context context) {
        return createThemeContext(context, "androidhwext:style/Theme.Emui", android.R.style.Theme_Holo_Light);
    }

    public static void applyBlackFullScreenTheme(Activity activity) {
        applyTheme(activity, "", R.style.HwfansTheme_FullScreen_Black_NoTitleBar);
    }

    public static void applyLightFullScreenTheme(Activity activity) {
        applyTheme(activity, "androidhwext:style/Theme.Emui.Light.NoTitleBar.Fullscreen",
                android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    public static void applyLiveVideoTheme(Activity activity) {
        applyTheme(activity, "", R.style.HwfansTheme_FullScreen_LiveVideo);
    }

    public static void applyNoActionBarTheme(Activity activity) {
        applyTheme(activity, "androidhwext:style/Theme.Emui.NoActionBar", android.R.style.Theme_Holo_Light_NoActionBar);
    }
}
