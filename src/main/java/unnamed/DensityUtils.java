/*
 * Every method without a context reads ResourceUtils.getResources(), so results follow that
 * Resources object's metrics and configuration. Only dp2px(Context, float) and the Window and View
 * methods take their input from the caller. All the dp names end in dp2px(float), and the size
 * methods return a new array on each call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

/**
 * 屏幕尺寸与 dp/px 换算，默认用应用的显示参数。
 */
public class DensityUtils {

    /** 最短边不小于 600dp 视为平板。 */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    /**
     * Not cached: each call asks for the metrics again.
     */
    private static DisplayMetrics metrics() {
        return ResourceUtils.getResources().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // A null context falls back to the shared density.
        float density = context == null ? getDensity() : context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds non-negative dp to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5, so 28. Negative dp rounds toward zero instead: -1 dp gives -2.25, so
        // -2.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(float dp) {
        return (int) (dp * getDensity() + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getDisplayHeight() {
        return getScreenHeight();
    }

    /** {宽, 高}，单位 px。 */
    public static int[] getScreenSize() {
        return new int[]{getScreenWidth(), getScreenHeight()};
    }

    public static int[] getWindowSize() {
        return getScreenSize();
    }

    /** 窗口内容区的 {宽, 高}；窗口还没有布局时取屏幕尺寸。 */
    public static int[] getWindowSize(Window window) {
        View decor = window == null ? null : window.getDecorView();
        // A width of 0 means the decor view has not been laid out yet; a null window also ends
        // here.
        if (decor == null || decor.getWidth() == 0) {
            return getScreenSize();
        }
        return new int[]{decor.getWidth(), decor.getHeight()};
    }

    /** View 在屏幕上的 {x, y}。 */
    public static int[] getViewLocation(View view) {
        // Stays {0, 0} when view is null.
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /** 窗口在屏幕上的 {x, y}。 */
    public static int[] getWindowLocation(Window window) {
        return getViewLocation(window == null ? null : window.getDecorView());
    }

    public static boolean isTablet() {
        // smallestScreenWidthDp does not change on rotation, so the answer is the same in both
        // orientations; 600 counts as a tablet, 599 does not.
        return ResourceUtils.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isLargeScreen() {
        return isTablet();
    }

    public static boolean isDarkMode() {
        // Keeps only the night bits of uiMode; UI_MODE_NIGHT_UNDEFINED counts as not dark.
        int mode = ResourceUtils.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isPortrait() {
        // Anything but landscape, undefined orientation included, counts as portrait.
        return ResourceUtils.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
