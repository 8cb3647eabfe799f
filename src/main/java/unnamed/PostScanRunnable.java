/*
 * Finishes a scan on the handler thread: it prunes dead registered views and runs the single
 * immediate action scan while enabled is set. It then closes open exposure events at the scan time
 * and records each visible view at that same time, which lets addEvent extend views that are still
 * visible.
 */
package unnamed;

import android.view.View;

public class PostScanRunnable implements Runnable {

    public final ViewScanRunnable owner;

    public PostScanRunnable(ViewScanRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void run() {
        FeedViewCrawler.pruneViewsFor(owner.crawler, FeedViewCrawler.viewRefsOf(owner.crawler));
        if (FeedViewCrawler.isTrackingOf(owner.crawler)) {
            FeedViewCrawler.scanActivityOf(owner.crawler, FeedViewCrawler.activityRefOf(owner.crawler), owner.timestamp);
            FeedViewCrawler.setTracking(owner.crawler, false);
        }
        FeedViewCrawler.finishEventsFor(owner.crawler, FeedViewCrawler.viewEventsOf(owner.crawler), owner.timestamp);
        for (View view : owner.visibleViews) {
            FeedViewCrawler.recordExposureOf(owner.crawler, view, owner.activity, owner.timestamp);
        }
    }
}
