/*
 * Leaves the guide for the splash screen, but does nothing once the guide activity is finishing.
 */
package unnamed;

import com.dorbebex.club.GuideActivity;

/**
 * 引导结束：记下已看过引导，再回到启动页。
 */
public class GoHomeRunnable implements Runnable {

    private final GuideActivity activity;

    public GoHomeRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        // The seen flag is written before the splash screen starts.
        GuideActivity.saveFirstInFor(activity);
        GuideActivity.startSplashFor(activity, true);
    }
}
