/*
 * Unit conversions from the system display metrics, so results do not depend on any Activity
 * context.
 */
package com.dorbebex.club.view.refresh.util;

import android.content.res.Resources;

/**
 * dp and px conversion on the screen's density.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        // Adds 0.5 before truncating, which rounds positive dp to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, then 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Width of the app's window in px, the display's width.
     */
    public static int getAppWindowWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
