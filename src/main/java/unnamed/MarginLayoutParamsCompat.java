/*
 * Static wrappers that forward layout-direction and relative start/end margin calls to
 * ViewGroup.MarginLayoutParams.
 */
package unnamed;

import android.view.ViewGroup;

public final class MarginLayoutParamsCompat {
    public static void setLayoutDirection(ViewGroup.MarginLayoutParams lp, int layoutDirection) {
        lp.setLayoutDirection(layoutDirection);
    }

    public static int getLayoutDirection(ViewGroup.MarginLayoutParams lp) {
        int layoutDirection = lp.getLayoutDirection();
        // Any value other than 0 (left-to-right) or 1 (right-to-left) is reported as 0, so callers
        // see only those two; for example 2 gives 0.
        return (layoutDirection == 0 || layoutDirection == 1) ? layoutDirection : 0;
    }

    public static void setMarginStart(ViewGroup.MarginLayoutParams lp, int marginStart) {
        lp.setMarginStart(marginStart);
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginStart();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginEnd();
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams lp, int marginEnd) {
        lp.setMarginEnd(marginEnd);
    }

    public static boolean isMarginRelative(ViewGroup.MarginLayoutParams lp) {
        return lp.isMarginRelative();
    }

    public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams lp, int layoutDirection) {
        // Resolves the relative start and end margins into left and right margins for the given
        // direction.
        lp.resolveLayoutDirection(layoutDirection);
    }
}
