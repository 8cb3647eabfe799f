/*
 * Remembers the class name of the last resumed activity (null for a null activity), readable from
 * any thread, then calls ResumeTracker.track.
 */
package unnamed;

import android.app.Activity;

/**
 * 记下当前回到前台的页面。
 */
public class PageTracker {

    private static volatile String currentPage;

    public static void trackResume(Activity activity) {
        currentPage = activity == null ? null : activity.getClass().getName();
        ResumeTracker.track();
    }

    public static String getCurrentPage() {
        return currentPage;
    }
}
