/*
 * Changes how an activity's status bar looks through its Window: colour and transparency through
 * window flags and setStatusBarColor, icon tone through the light-status-bar bit of the decor
 * view's system UI visibility, and vendor-specific icon tone through reflection. setDarkMode,
 * setLightMode, setStatusBarColor and setTransparent return quietly for a null activity or window;
 * the remaining methods call activity.getWindow() at once, so they need a non-null activity.
 * Methods that OR into the current visibility keep other flags, while setTranslucentStatusBar and
 * the second vendor method overwrite the whole value.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The status bar of a screen: its colour, and dark or light icons on it.
 */
public class StatusBarUtils {
    /** Dark icons, for a light status bar. */
    public static void setDarkMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /** Light icons, for a dark status bar. */
    public static void setLightMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    /**
     * Colours the status bar; statusBarAlpha (0 to 255) darkens the colour, 0 keeps it as it is.
     */
    public static void setStatusBarColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        // The translucent flag is cleared and system-bar backgrounds are enabled because the
        // window paints the colour given to setStatusBarColor only under those two conditions.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Example: color 0xFFC80000 with statusBarAlpha 128 sets 0xFF640000, because red 200 times
        // about 0.498, rounded, is 100.
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    /** A transparent status bar that the screen's content reaches under. */
    public static void setTransparent(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The layout flags are OR-ed into the current value, so bits set earlier, such as the
        // light-status-bar bit, survive.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * light true sets the light-status-bar bit, giving dark icons, and false clears it; all other
     * visibility bits, including layout flags from setTransparent, are left as they are.
     */
    private static void setLightStatusBar(Activity activity, boolean light) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static int darken(int color, int alpha) {
        // Zero or negative alpha returns the colour untouched and skips the float rounding.
        if (alpha <= 0) {
            return color;
        }
        // keep is the fraction of each channel retained: alpha 51 gives 0.8, and alpha 255 or
        // anything above it, after the clamp, gives 0, which turns the colour black.
        float keep = 1 - Math.min(alpha, 255) / 255f;
        // Adding 0.5 before the int cast rounds to the nearest value instead of truncating; the
        // alpha channel is copied, not darkened.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f));
    }

    /**
     * 获取系统状态栏高度。这里用的反射来获取，除此之外，还可以通过资源标识符来获取
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the internal status_bar_height resource id by reflection. Returns 0 if any step
        // fails.
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = ReflectUtil.forName("com.android.internal.R$dimen");
            // status_bar_height is a static field, so the instance made here only fills the
            // argument of Field.get, which ignores it.
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field's value is a boxed resource id, turned into an int through its string
            // form.
            x = Integer.parseInt(field.get(obj).toString());
            // getDimensionPixelSize converts the dimension into whole pixels for this device's
            // density.
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            // The exception is only printed, so callers cannot tell a failure from a height of
            // zero.
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 设置状态栏颜色透明
     */
    @TargetApi(19)
    public static void setTranslucentStatusBar(Activity activity){
        Window window = activity.getWindow();
        // The translucent flag is cleared so the transparent color set below takes effect. With
        // the layout flags, content draws under the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This replaces the whole visibility value, so a light-status-bar bit set earlier is lost;
        // setDarkMode has to run after this call, not before it.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColorRes(Activity activity, int colorId){

        Window window = activity.getWindow();

        // colorId is a color resource id, not a color value.
        window.setStatusBarColor(activity.getResources().getColor(colorId));

    }


    /**
     * 设置魅族状态栏深色模式
     *
     * @param dark 状态栏字体是否为深色
     */
    public static boolean setMeizuStatusBarDark(final Activity activity, final boolean dark) {
        Window window = activity.getWindow();
        if (window != null) {
            try {
                // getAttributes hands out the window's LayoutParams; the edited flags reach the
                // window only when they are passed back through setAttributes below.
                WindowManager.LayoutParams params = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                // setAccessible lets the reflective reads and the write work even if these
                // declared fields are not public.
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The dark-icon bit is set or cleared in the vendor flags without touching the
                // other bits. Returns false when these fields do not exist on the device.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(params);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(params, value);
                window.setAttributes(params);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 设置小米状态栏深色模式
     *
     * @param dark 状态栏字体是否为深色
     */
    public static boolean setMiuiStatusBarDark(final Activity activity, final boolean dark) {
        Window window = activity.getWindow();
        if (window != null) {
            // The method is looked up on the window's runtime class, so a window class without
            // setExtraFlags makes getMethod throw and the method returns false.
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = ReflectUtil.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // setExtraFlags(value, mask): passing the flag as both arguments sets the bit,
                    // and passing 0 with the flag as the mask clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                // A vendor failure returns before the API 23 step, so no standard visibility flag
                // is touched in that case.
                return false;
            }
            try {
                // On API 23+ the standard light-status-bar flag is also applied.
                // setSystemUiVisibility(0) clears every visibility flag, not just that one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (dark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    }
                }
            } catch (Exception e) {
            }
            // true means the vendor call succeeded; failures in the API 23 step are ignored.
            return true;
        }
        // Reached only when the activity has no window.
        return false;
    }

}
