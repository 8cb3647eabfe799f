/*
 * Treats a device as foldable only when two conditions hold: the manufacturer string and
 * posture-sensor system feature match, and the screen's long-to-short side ratio, rounded to one
 * decimal, scores below 1.2. isFoldScreen and isFoldableDevice return the same result. The sensor
 * check runs first, so screen sizes are read only on devices that pass it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.text.DecimalFormat;

public class FoldDeviceUtils {
    private static final float FOLD_SCREEN_RATIO = 1.2f;
    private static final float RATIO_FULL_SCREEN = 1.5f;
    private static final String MANUFACTURER_HONOR = "HONOR";
    private static final String HONOR_FEATURE_POSTURE = "com.hihonor.hardware.sensor.posture";

    public static boolean hasPostureSensor(Context context) {
        return MANUFACTURER_HONOR.equalsIgnoreCase(Build.MANUFACTURER)
                && context.getPackageManager().hasSystemFeature(HONOR_FEATURE_POSTURE);
    }

    public static boolean isNearSquareScreen(Context context) {
        // The context is only checked for null; the screen sizes come from ScreenUtils.
        if (context == null) {
            return false;
        }
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        // For example, 2480x2200 is formatted as "1.1" and 2400x1080 as "2.2".
        // StringUtils.parseRatio receives that text with 1.5 as its second argument, and its
        // result is compared with 1.2.
        String ratio = formatRatio(longSide, shortSide);
        float scaledRatio = StringUtils.parseRatio(ratio, RATIO_FULL_SCREEN);
        return scaledRatio < FOLD_SCREEN_RATIO;
    }

    public static boolean isFoldableDevice(Context context) {
        return hasPostureSensor(context)
                && isNearSquareScreen(context);
    }

    public static String formatRatio(int numerator, int denominator) {
        // This is float division followed by DecimalFormat "0.0", which keeps one fractional digit
        // with half-even rounding, so 1.25 becomes "1.2".
        float ratio = (float) numerator / (float) denominator;
        DecimalFormat format = new DecimalFormat("0.0");
        return format.format(ratio);
    }

    /** 折叠屏设备：启动页不请求开屏广告。 */
    public static boolean isFoldScreen(Context context) {
        return isFoldableDevice(context);
    }
}
