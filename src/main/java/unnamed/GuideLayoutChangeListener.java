/*
 * Watches the guide view's layout and repositions the page dots through the activity when its
 * height actually changes.
 */
package unnamed;

import android.view.View;

import com.dorbebex.club.GuideActivity;

/**
 * 引导页大小变化（如分屏）时按新的高度重新摆放页码点。
 */
public class GuideLayoutChangeListener implements View.OnLayoutChangeListener {

    private final GuideActivity activity;

    public GuideLayoutChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = bottom - top;
        // Skips a zero height, an unchanged height (so ordinary relayouts do not redraw) and the
        // time before the pages exist.
        if (height <= 0 || height == activity.height || activity.views == null) {
            return;
        }
        // Stored before redrawing so the dot code reads the new height.
        activity.height = height;
        activity.onDotPageChanged(activity.currentPage);
    }
}
