/*
 * Answers connectivity questions from the active NetworkInfo, and also holds small helpers for
 * dwell timing, lenient integer parsing and density. Every network check goes through
 * activeNetwork, which takes the given context or, when that is null, the application context from
 * ResourceUtils, so the no-argument forms depend on that context having been set. Each group of
 * same-result methods leads to one implementation: isNetworkAvailable, isWifi, formatDuration or
 * parseCount. A change to that one method reaches every name in its group.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Date;

/**
 * 网络状态判断，以及页面停留计时、计数解析和 dp 换算这些零散的小工具。
 */
public class NetworkUtils {

    /**
     * Gives null when neither context is available or the system has no ConnectivityManager; every
     * caller here treats null as not connected.
     */
    private static NetworkInfo activeNetwork(Context context) {
        Context ctx = context != null ? context : ResourceUtils.getContext();
        if (ctx == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    // ---------------------------------------------------------------- 网络

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that is not yet connected, one still connecting, counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected() {
        return isNetworkAvailable(null);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifi(null);
    }

    public static boolean isWIfi() {
        return isWifi(null);
    }

    /** "none"、"wifi"、"mobile" 或其他网络的类型名。 */
    public static String getNetworkStateType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A null info and one that is not connected both give none, so the result is never null.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // String.valueOf turns a null type name into the text null; Locale.ROOT keeps the
        // lowercasing the same whatever the device language, so ETHERNET gives ethernet.
        return String.valueOf(info.getTypeName()).toLowerCase(java.util.Locale.ROOT);
    }

    public static void openNetworkSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK is required when context is not an activity, such as the application context; a
        // null context throws on the next line.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- 停留时长

    public static Date now() {
        // Each call makes a new Date for the current time; two such calls passed to formatDuration
        // measure the time spent between them.
        return new Date();
    }

    public static Date currentDate() {
        return now();
    }

    public static Date getCurrentDate() {
        return now();
    }

    /** from 到 to 之间的秒数；任一为 null 时为 0。 */
    public static long formatDuration(Date from, Date to) {
        if (from == null || to == null) {
            return 0L;
        }
        // abs makes the order of the two dates irrelevant, and integer division drops the partial
        // second: dates 2500 ms apart give 2.
        return Math.abs(to.getTime() - from.getTime()) / 1000L;
    }

    public static long getDuration(Date from, Date to) {
        return formatDuration(from, to);
    }

    public static long durationBetween(Date from, Date to) {
        return formatDuration(from, to);
    }

    public static long timeBetween(Date from, Date to) {
        return formatDuration(from, to);
    }

    public static long timeDiff(Date from, Date to) {
        return formatDuration(from, to);
    }

    // ---------------------------------------------------------------- 计数

    /** 解析失败（含 null）时为 0。 */
    public static int parseCount(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // trim lets padded text parse, so " 12 " gives 12, while "1.5", "abc" or a number
            // beyond the int range throws and gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String text) {
        return parseCount(text);
    }

    public static int toInt(String text) {
        return parseCount(text);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            // Throws with the caller's message; otherwise returns the same reference, so the check
            // can sit inside an expression.
            throw new NullPointerException(message);
        }
        return value;
    }

    // ---------------------------------------------------------------- 尺寸

    public static int dp2px(Context context, float dp) {
        // Both dp conversions defer entirely to DensityUtils.dp2px.
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /** 屏幕密度档位：1 为 hdpi 及以下，2 为 xhdpi，3 为更高。 */
    public static int getDensityLevel(Context context) {
        // The boundaries are inclusive: 240 dpi (DENSITY_HIGH) gives 1, 320 (DENSITY_XHIGH) gives
        // 2 and 480 gives 3. A null context throws here.
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return 1;
        }
        if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return 2;
        }
        return 3;
    }

    /** 取图片并设好 width x height 的边界。 */
    public static Drawable getSizedDrawable(int resId, int width, int height) {
        Drawable drawable = ResourceUtils.getDrawable(resId);
        if (drawable != null) {
            // Bounds are set from the origin 0,0, so the drawable draws width by height wherever
            // it is placed; a missing drawable is returned as null without bounds.
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }
}
