/*
 * The instance method track measures how long a post stayed open between ENTER and EXIT, while the
 * static methods log one-off events with no timing. Every event becomes one debug log line under
 * TAG.
 */
package unnamed;

import android.util.Log;

/**
 * Records what the user does on a post (enter, share, exit, favourite, reply) for the page
 * statistics. The statistics service is not part of the app, so the events go to the log.
 */
public class BlogStatsTracker {
    public static final String TAG = "BlogStats";
    public static final int ACTION_ENTER = 1;
    public static final int ACTION_SHARE = 2;
    public static final int ACTION_EXIT = 3;

    /**
     * Set on ENTER and never cleared; 0 means no ENTER yet, so an EXIT before any ENTER logs no
     * stay.
     */
    public long enterTime;
    /** A page of a post pager: its enter and exit follow the page being shown, not the screen. */
    public final boolean inPager;

    public BlogStatsTracker() {
        this(false);
    }

    public BlogStatsTracker(boolean inPager) {
        this.inPager = inPager;
    }

    public void track(long tid, int action) {
        if (action == ACTION_ENTER) {
            enterTime = System.currentTimeMillis();
        }
        // For example, ENTER at 10,000 ms and EXIT at 13,500 ms give stay=3500; SHARE and ENTER
        // always give 0, which leaves stay out of the line.
        long stay = action == ACTION_EXIT && enterTime > 0 ? System.currentTimeMillis() - enterTime : 0L;
        // Pager pages get a "pager " prefix to tell them apart from full screens.
        Log.d(TAG, (inPager ? "pager " : "") + "tid=" + tid + " action=" + action + (stay > 0 ? " stay=" + stay : ""));
    }

    public static void trackFavorite(long tid) {
        Log.d(TAG, "favorite tid=" + tid);
    }

    public static void trackReply(long tid, boolean success) {
        Log.d(TAG, "reply tid=" + tid + " success=" + success);
    }

    public static void trackReplyDraft(long tid, boolean success, boolean draft) {
        Log.d(TAG, "reply tid=" + tid + " success=" + success + " draft=" + draft);
    }

    public static void trackShare(long tid) {
        Log.d(TAG, "share tid=" + tid);
    }

    public static void trackPraise(long tid) {
        Log.d(TAG, "praise tid=" + tid);
    }
}
