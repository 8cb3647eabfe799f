/*
 * Measures activity, dialog, view and display sizes in pixels, and adjusts window flags for status
 * bars and display cutouts. Size queries fall back from a specific window to a context, then to
 * getScreenHeight or getScreenWidth, which start from ResourceUtils' context. A null activity is
 * first replaced with ExportBackHelper's top activity. Cutout and side-region features are reached
 * through reflection on vendor system classes chosen by DeviceUtils, and reflective failures are
 * logged or ignored and turned into null, false or zero results rather than thrown.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {
    /**
     * Uses the given or top activity's window, and falls back to getScreenHeight when the
     * activity, its window or a positive size is unavailable. API 30 and later use the current
     * window metrics bounds. Earlier versions read the decor view's measured height, which is 0
     * until the first layout pass, so calls made before layout fall through to the screen height.
     */
    public static int getActivityHeight(Activity activity) {
        int height;
        Activity ac = activity != null ? activity : ExportBackHelper.getTopActivity();
        if (ac == null) { return getScreenHeight(); }
        Window w = ac.getWindow();
        if (w == null) { return getScreenHeight(); }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            height = w.getWindowManager().getCurrentWindowMetrics().getBounds().height();
            if (height > 0) { return height; }
        } else {
            height = ac.getWindow().getDecorView().getMeasuredHeight();
            if (height > 0) { return height; }
        }
        return getScreenHeight();
    }

    /**
     * Same tiers as getActivityHeight, for width.
     */
    public static int getActivityWidth(Activity activity) {
        int width;
        Activity ac = activity != null ? activity : ExportBackHelper.getTopActivity();
        if (ac == null) { return getScreenWidth(); }
        Window w = ac.getWindow();
        if (w == null) { return getScreenWidth(); }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            width = w.getWindowManager().getCurrentWindowMetrics().getBounds().width();
            if (width > 0) { return width; }
        } else {
            width = ac.getWindow().getDecorView().getMeasuredWidth();
            if (width > 0) { return width; }
        }
        return getScreenWidth();
    }

    /**
     * Returns {width, height} of the decor view's locally visible rectangle. The abs calls keep
     * both values positive whatever order the edges hold: a rect from (0, 0) to (1080, 2340) gives
     * [1080, 2340]. A null window yields the screen width and height instead.
     */
    public static int[] getWindowSize(Window window) {
        if (window != null) {
            int[] size = new int[2];
            Rect rect = new Rect();
            window.getDecorView().getLocalVisibleRect(rect);
            size[0] = Math.abs(rect.left - rect.right);
            size[1] = Math.abs(rect.top - rect.bottom);
            return size;
        }
        return new int[]{getScreenWidth(), getScreenHeight()};
    }

    /**
     * A null dialog is measured as the top activity. Otherwise the dialog's context goes through
     * getContextHeight, which applies window sizing only when that context is itself an Activity
     * and otherwise reads its resource display metrics.
     */
    public static int getDialogHeight(Dialog d) {
        if (d == null) { return getActivityHeight(ExportBackHelper.getTopActivity()); }
        return getContextHeight(d.getContext());
    }

    public static int getDialogWidth(Dialog d) {
        if (d == null) { return getActivityWidth(ExportBackHelper.getTopActivity()); }
        return getContextWidth(d.getContext());
    }

    // Reads the safe insets through the vendor WindowManagerEx.LayoutParamsEx class
    public static Rect getSafeInsets(WindowInsets root) {
        // Scans the nested classes of the chosen WindowManagerEx for one named LayoutParamsEx,
        // then calls its getDisplaySafeInsets with the given insets, passing the class object as
        // receiver, which Method.invoke ignores for a static method. Null is returned when no
        // nested class matches or any step throws, since every Throwable is caught and logged by
        // kind.
        try {
            Class<?> managerEx;
            if (DeviceUtils.isHonor()) {
                managerEx = SystemPropertiesHelper.loadClassByName("com.hihonor.android.view.WindowManagerEx");
            } else {
                managerEx = SystemPropertiesHelper.loadClassByName("com.huawei.android.view.WindowManagerEx");
            }
            for (Class lp : managerEx.getDeclaredClasses()) {
                if ("LayoutParamsEx".equals(lp.getSimpleName())) {
                    Method m = lp.getDeclaredMethod("getDisplaySafeInsets", WindowInsets.class);
                    if (m != null) {
                        m.setAccessible(true);
                        return (Rect) m.invoke(lp, root);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            Logger2.logError("getDisplaySafeInsets ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger2.logError("getDisplaySafeInsets NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Logger2.logError("getDisplaySafeInsets IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Logger2.logError("getDisplaySafeInsets IllegalArgumentException");
        } catch (Throwable e) {
            Logger2.logError("getDisplaySafeInsets Throwable");
        }
        return null;
    }

    /**
     * Display.getRealMetrics is reached by reflection and fills dm with the full display size,
     * including system bar areas, unlike the resource metrics used by getContextHeight. Any
     * exception is printed and leaves height at 0, so callers must treat 0 as unknown.
     */
    public static int getRealHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class<?> c;
        int height = 0;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            height = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * Same reflective lookup as getRealHeight, returning widthPixels, or 0 on failure.
     */
    public static int getRealWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class<?> c;
        int width = 0;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            width = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * A null context is replaced with ResourceUtils' context. An Activity is sized by its window
     * via getActivityHeight, and any other context reports its resources' display metrics.
     */
    public static int getContextHeight(Context context) {
        Context c = context != null ? context : ResourceUtils.getContext();
        if (c instanceof Activity) {
            return getActivityHeight((Activity) c);
        }
        return c.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getContextWidth(Context context) {
        Context c = context != null ? context : ResourceUtils.getContext();
        if (c instanceof Activity) {
            return getActivityWidth((Activity) c);
        }
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A null view falls back to the screen height; otherwise the view's context picks the path, as
     * in getContextHeight.
     */
    public static int getViewHeight(View view) {
        return view == null ? getScreenHeight() : getContextHeight(view.getContext());
    }

    public static int getViewWidth(View view) {
        return view == null ? getScreenWidth() : getContextWidth(view.getContext());
    }

    /**
     * Calls the static hasNotchInScreen on the notch utility class picked by DeviceUtils. Any
     * failure, including a null Boolean failing on unboxing, leaves the result false.
     */
    public static boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            try {
                Class<?> notch;
                if (DeviceUtils.isHonor()) {
                    notch = SystemPropertiesHelper.loadClassByName("com.hihonor.android.util.HwNotchSizeUtil");
                } else {
                    notch = SystemPropertiesHelper.loadClassByName("com.huawei.android.util.HwNotchSizeUtil");
                }
                Method m = notch.getMethod("hasNotchInScreen");
                ret = (Boolean) m.invoke(notch);
            } catch (ClassNotFoundException e) {
                Logger2.logError("hasNotchInScreen ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                Logger2.logError("hasNotchInScreen NoSuchMethodException");
            } catch (Exception e) {
                Logger2.logError("hasNotchInScreen Exception");
            }
        } catch (Throwable e) {
            // errors are ignored and treated as no notch
        }
        return ret;
    }

    /**
     * On API 28 and later the window is laid out fullscreen and stable with the status bar hidden,
     * and the cutout mode lets content extend into short-edge cutouts. Earlier versions use the
     * notch check: with a notch and display_notch_status reading 0 (also the default when the
     * setting is absent), the layout extends under the status bar. Otherwise a light fullscreen
     * theme and FLAG_FULLSCREEN are applied.
     */
    public static void enableNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        } else {
            if (hasNotch(activity)) {
                int notch = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0);
                Logger2.logInfo("mIsNotchSwitchOpen: " + notch);
                if (notch == 0) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    }
                    activity.getWindow().setAttributes(layoutParams);
                } else {
                    ThemeHelper.applyLightFullScreenTheme(activity);
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                ThemeHelper.applyLightFullScreenTheme(activity);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Does nothing unless init is true. For each nested class named LayoutParamsEx, it wraps the
     * window's current attributes in a new instance and calls setDisplaySideMode with the static
     * LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS value. Missing classes or members and access errors are
     * logged by kind and swallowed.
     */
    public static void applySideRegionMode(Window window, boolean init) {
        if (!init) { return; }
        try {
            Class<?> managerEx;
            if (DeviceUtils.isHonor()) {
                managerEx = SystemPropertiesHelper.loadClassByName("com.hihonor.android.view.WindowManagerEx");
            } else {
                managerEx = SystemPropertiesHelper.loadClassByName("com.huawei.android.view.WindowManagerEx");
            }
            for (Class lp : managerEx.getDeclaredClasses()) {
                if ("LayoutParamsEx".equals(lp.getSimpleName())) {
                    Constructor layoutParamsContructor = lp.getDeclaredConstructor(WindowManager.LayoutParams.class);
                    Method method = lp.getDeclaredMethod("setDisplaySideMode", Integer.TYPE);
                    Field field = lp.getDeclaredField("LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS");
                    if (layoutParamsContructor != null && method != null && field != null) {
                        method.setAccessible(true);
                        field.setAccessible(true);
                        method.invoke(layoutParamsContructor.newInstance(window.getAttributes()), field.getInt(lp));
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            Logger2.logError("setSideRegionMode ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger2.logError("setSideRegionMode NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Logger2.logError("setSideRegionMode IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Logger2.logError("setSideRegionMode IllegalArgumentException");
        } catch (Throwable e) {
            Logger2.logError("setSideRegionMode Throwable");
        }
    }

    public static void setupWindow(Window window) {
        applySideRegionMode(window, true);
    }

    /**
     * 浅色状态栏: dark icons on a light bar.
     */
    public static void setLightStatusBar(Window window, boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes and other visibility flags are kept: light false
        // clears that bit with AND NOT and leaves any fullscreen bits set.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Transparent status bar with the content laid out under it.
     */
    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // A set translucent-status flag or a missing FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS would keep
        // setStatusBarColor from taking effect, so both are settled before the colour is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        // The layout flags are OR-ed into the existing visibility rather than replacing it, so an
        // earlier light-status-bar setting survives.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * A screen with a notch shows the guide full screen into the cutout.
     */
    public static boolean isFullScreen(Activity activity) {
        return hasNotch(activity);
    }

    /**
     * Goes through getContextHeight, so an Activity context is sized by its window and any other
     * by display metrics.
     */
    public static int getScreenHeight() {
        return getContextHeight(ResourceUtils.getContext());
    }

    public static int getScreenWidth() {
        return getContextWidth(ResourceUtils.getContext());
    }

    /**
     * Reads the orientation from ResourceUtils' resource configuration; any orientation other than
     * portrait returns false.
     */
    public static boolean isPortrait() {
        return ResourceUtils.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isActivityPortrait(Activity activity) {
        return isPortrait();
    }
}
