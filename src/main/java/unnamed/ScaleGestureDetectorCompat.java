/*
 * Static helpers that read or set quick-scale on a ScaleGestureDetector by calling its own methods
 * directly.
 */
package unnamed;

import android.view.ScaleGestureDetector;

public final class ScaleGestureDetectorCompat {
    /**
     * The Object overloads only cast and delegate. Passing any other type throws
     * ClassCastException, and null throws NullPointerException.
     */
    @Deprecated
    public static boolean isQuickScaleEnabled(Object scaleGestureDetector) {
        return isQuickScaleEnabled((ScaleGestureDetector) scaleGestureDetector);
    }

    public static boolean isQuickScaleEnabled(ScaleGestureDetector scaleGestureDetector) {
        return scaleGestureDetector.isQuickScaleEnabled();
    }

    @Deprecated
    public static void setQuickScaleEnabled(Object scaleGestureDetector, boolean enabled) {
        setQuickScaleEnabled((ScaleGestureDetector) scaleGestureDetector, enabled);
    }

    public static void setQuickScaleEnabled(ScaleGestureDetector scaleGestureDetector, boolean enabled) {
        scaleGestureDetector.setQuickScaleEnabled(enabled);
    }
}
