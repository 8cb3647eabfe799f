/*
 * Chooses and applies themes, preferring a style resolved by name at runtime when
 * EmuiUtil.isIsEmui3() returns true and falling back to a fixed style id otherwise.
 * getContextThemeWrapper returns a themed context for inflating views, while setTheme and its
 * preset wrappers apply a theme directly to an activity. setFullScreen combines a theme choice
 * with window flags or cutout layout, depending on whether FansCommon.hasNotchInScreen reports a
 * notch and on a secure system setting.
 */
package com.dorbebex.club.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;

/**
 * (品牌主题管理）
 */
public class ThemeStyleUtil {
    public static Context getContextThemeWrapper(Context context) {
        return getContextThemeWrapper(context, "androidhwext:style/Theme.Emui", android.R.style.Theme_Holo_Light);
    }
    /**
     * getIdentifier is called with null type and package, so the name must carry the full
     * package:type/entry form; a result of 0 means it was not found, and notEMUI is used instead.
     */
    public static Context getContextThemeWrapper(Context context,String emui,int notEMUI) {
        if (EmuiUtil.isIsEmui3()) {
            int themeid = context.getResources().getIdentifier(emui,
                    null, null);
            if (themeid != 0) {
                return new ContextThemeWrapper(context, themeid);
            } else {
                return new ContextThemeWrapper(context, notEMUI);
            }
        } else {
            return new ContextThemeWrapper(context, notEMUI);
        }
    }

    /**
     * Same selection as getContextThemeWrapper but applied to the activity, which normally has to
     * happen before its views are created; any exception is swallowed, leaving the current theme
     * in place.
     */
    public static void setTheme(Activity activity,String emui, int notEMUI) {
        try {
            if (EmuiUtil.isIsEmui3()) {
                int themeid = activity.getResources().getIdentifier(emui,
                        null, null);
                if (themeid != 0) {
                    activity.setTheme(themeid);
                } else {
                    activity.setTheme(notEMUI);
                }
            } else {
                activity.setTheme(notEMUI);
            }
        } catch (Exception e) {
            // do nothing
        }
    }
    public static void setDefaultTheme(Activity activity) {
        setTheme(activity, "androidhwext:style/Theme.Emui", android.R.style.Theme_Holo_Light);
    }

    public static void setNoActionBarTheme(Activity activity) {
        setTheme(activity, "androidhwext:style/Theme.Emui.NoActionBar", android.R.style.Theme_Holo_Light_NoActionBar);
    }

    public static void setTranslucentTheme(Activity activity) {
        setTheme(activity, "androidhwext:style/Theme.Emui.Translucent", android.R.style.Theme_Translucent);
    }

    public static void setTranslucentNoActionBarTheme(Activity activity) {
        setTheme(activity, "androidhwext:style/Theme.Emui.Translucent.NoTitleBar", android.R.style.Theme_Translucent_NoTitleBar);
    }

    public static void setFullScreenLightTheme(Activity activity) {
        setTheme(activity, "androidhwext:style/Theme.Emui.Light.NoTitleBar.Fullscreen", android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    public static void setTransparentTheme(Activity activity) {
        setTheme(activity, "", android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    public static void setBrowsePageTheme(Activity activity) {
        setTheme(activity, "", R.style.HwfansTheme_FullScreen_Black_NoTitleBar);
    }

    public static void setLiveVideoFullScreenTheme(Activity activity) {
        setTheme(activity, "", R.style.HwfansTheme_FullScreen_LiveVideo);
    }
    /**
     * Two outcomes: a notch with display_notch_status at 0 (also the default when the setting is
     * unset) lays content under the status bar, while any other value, or no notch, applies the
     * full-screen light theme plus FLAG_FULLSCREEN.
     */
    public static void setFullScreen(Activity activity){
        if (FansCommon.hasNotchInScreen(activity)) {
            // Secure.getInt with a default of 0 does not throw when the setting is missing; it
            // simply takes the first branch.
            int notchStatus = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0);
            LogUtil.i("mIsNotchSwitchOpen: " + notchStatus);
            if (notchStatus == 0){
                //全屏显示，内容延伸至状态栏区域
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_FULLSCREEN);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // layoutInDisplayCutoutMode exists only from API 28, so older devices skip it and
                // keep the fullscreen system UI flags alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; //使用刘海区域
                }
                // The attributes are written back so the changed cutout mode is applied to the
                // window.
                activity.getWindow().setAttributes(lp);
            }else {
                setFullScreenLightTheme(activity);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }else {
            setFullScreenLightTheme(activity);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
