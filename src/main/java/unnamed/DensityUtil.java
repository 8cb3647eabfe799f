/*
 * Forum card sizes built on DensityUtils, which reads the display metrics from ResourceUtils; only
 * pxToDp uses the given context. The padding getters turn the dp constants into pixels on each
 * call.
 */
package unnamed;

import android.content.Context;

/**
 * Sizes in dp and pixels for the forum's cards, on the screen's density ({@link DensityUtils}).
 */
public class DensityUtil {
    /** Side padding of a page of cards, in dp. */
    public static final int PAGE_PADDING_DP = 12;
    /** Space between two cards of a page, in dp. */
    public static final int ITEM_PADDING_DP = 8;

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dip2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest for positive values: 25 px at density 3.0 gives 8.33 + 0.5, cast to 8.
        return (int) (px / density + 0.5f);
    }

    public static int getScreenWidth() {
        return DensityUtils.getScreenWidth();
    }

    public static int[] getScreenSize() {
        return DensityUtils.getScreenSize();
    }

    public static int getPagePadding() {
        return dp2px(PAGE_PADDING_DP);
    }

    public static int getItemPadding() {
        return dp2px(ITEM_PADDING_DP);
    }
}
