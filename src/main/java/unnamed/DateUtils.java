/*
 * Stateless helpers: time values come from java.util.Date, screen values from the resources'
 * DisplayMetrics, and the density level is taken from NetworkUtils.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Date;

/**
 * 时间与屏幕的小工具：停留时长计时、屏幕高度与比例、密度档位。
 */
public class DateUtils {

    /**
     * Same values as the flags of these names in android.text.format.DateUtils.
     */
    public static final int FORMAT_SHOW_DATE = android.text.format.DateUtils.FORMAT_SHOW_DATE;
    public static final int FORMAT_NUMERIC_DATE = android.text.format.DateUtils.FORMAT_NUMERIC_DATE;

    public static Date now() {
        return new Date();
    }

    /** end 与 start 之间的秒数；任一为 null 时为 0。 */
    public static long getDuration(Date end, Date start) {
        if (end == null || start == null) {
            return 0L;
        }
        // Absolute, so swapped arguments give the same result; integer division drops the
        // remainder, e.g. 2500 ms apart gives 2.
        return Math.abs(end.getTime() - start.getTime()) / 1000L;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** 屏幕高宽比，如 2340x1080 为 2.17。 */
    public static float getScreenRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // Long side over short side whatever the orientation; a short side of 0 gives 0 instead of
        // a division by zero.
        return shortSide == 0 ? 0f : (float) Math.max(dm.widthPixels, dm.heightPixels) / shortSide;
    }

    /** 1 为 hdpi 及以下，2 为 xhdpi，3 为更高。 */
    public static int getDpiLevel(Context context) {
        return NetworkUtils.getDensityLevel(context);
    }
}
