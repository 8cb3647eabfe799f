/*
 * Runs on the UI thread with the lists from one tree walk. It attaches the crawler's shared scroll
 * listener to each visible view through addScrollListener, which skips duplicates and ignored
 * views, then posts PostScanRunnable to the handler thread to finish with the same timestamp and
 * visible views.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

public class ViewScanRunnable implements Runnable {

    public final FeedViewCrawler crawler;

    public ViewScanRunnable(FeedViewCrawler crawler, ArrayList<View> views, long timestamp, ArrayList<View> targetViews, Activity activity) {
        this.crawler = crawler;
        this.views = views;
        this.timestamp = timestamp;
        this.visibleViews = targetViews;
        this.activity = activity;
    }

    @Override
    public void run() {
        for (View view : views) {
            FeedViewCrawler.addListenerOf(crawler, view, FeedViewCrawler.scrollListenerOf(crawler), FeedViewCrawler.viewRefsOf(crawler));
        }
        FeedViewCrawler.handlerOf(crawler).post(new PostScanRunnable(this));
    }

    public final ArrayList<View> views;
    public final long timestamp;
    public final ArrayList<View> visibleViews;
    public final Activity activity;
}
