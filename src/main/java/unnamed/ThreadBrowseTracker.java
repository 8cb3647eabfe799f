/*
 * Tracks progress through one thread and sends analytics events for start, completion and exit of
 * browsing, driven by onStateChange, plus static reports for collect, comment, like and share that
 * need no instance. Each report builds a map holding the thread id and the formatted current time,
 * then passes it to AnalyticsReporter.report. The instance state only moves forward, so reset is
 * needed before the same tracker can report a new visit.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 主题浏览跟踪器
 */
public class ThreadBrowseTracker {
    /**
     * States are ordered NONE, START, ALL, EXIT, and onStateChange only accepts moves to a later
     * state.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_START = 1;
    public static final int STATE_ALL = 2;
    public static final int STATE_EXIT = 3;

    public int state = STATE_NONE;
    /**
     * When true, the instance reports are skipped but the state still advances; the static reports
     * ignore this flag.
     */
    public final boolean disabled;
    /**
     * Set only by reportAllBrowsing when not disabled, and never cleared, not even by reset.
     */
    public boolean allBrowsed;

    public ThreadBrowseTracker() {
        this(false);
    }

    public ThreadBrowseTracker(boolean disabled) {
        this.disabled = disabled;
    }

    public static void reportCollect(long tid) {
        Map<String, Object> params = new HashMap<>();
        params.put("帖子id", tid);
        params.put("dataline", DateUtil.formatDateTime(System.currentTimeMillis()));

        AnalyticsReporter.report("ThreadCollection", "主题-收藏", params);
    }

    public static void reportComment(long tid, boolean isComment) {
        reportCommentOrPoint(tid, isComment, false);
    }

    public static void reportCommentOrPoint(long tid, boolean isComment, boolean awaitModeration) {
        Map<String, Object> params = new HashMap<>();
        params.put("帖子id", tid);
        // isComment picks which of two labels is stored under the comment type key.
        params.put("评论|点评", isComment ? "评论" : "点评");
        params.put("dataline", DateUtil.formatDateTime(System.currentTimeMillis()));
        // The moderation entry is added only when true, so its absence means false.
        if (awaitModeration) {
            params.put("待审核", true);
        }

        AnalyticsReporter.report("ThreadComment", "主题-评论", params);
    }

    public static void reportLike(long tid) {
        Map<String, Object> params = new HashMap<>();
        params.put("帖子id", tid);
        params.put("dataline", DateUtil.formatDateTime(System.currentTimeMillis()));

        AnalyticsReporter.report("ThreadBitLike", "主题-点赞", params);
    }

    public static void reportShare(long tid) {
        Map<String, Object> params = new HashMap<>();
        params.put("帖子id", tid);
        params.put("dataline", DateUtil.formatDateTime(System.currentTimeMillis()));

        AnalyticsReporter.report("ThreadShare", "主题-分享", params);
    }

    public void onStateChange(long tid, int state) {
        // Example: from NONE, a jump straight to ALL reports start and then completion, so both
        // events are sent; from NONE, EXIT is ignored and nothing is reported.
        switch (this.state) {
            case STATE_NONE:
                if (state == STATE_START) {
                    this.state = state;
                    reportStartBrowsing(tid);
                } else if (state == STATE_ALL) {
                    this.state = state;
                    reportStartBrowsing(tid);
                    reportAllBrowsing(tid);
                }
                break;
            // From START, a repeated START is ignored, so a start event is sent at most once until
            // reset.
            case STATE_START:
                if (state == STATE_ALL) {
                    this.state = state;
                    reportAllBrowsing(tid);
                } else if (state == STATE_EXIT) {
                    this.state = state;
                    reportExitBrowsing(tid);
                }
                break;
            // ALL accepts only EXIT, and EXIT itself is terminal, so every further call is ignored
            // until reset.
            case STATE_ALL:
                if (state == STATE_EXIT) {
                    this.state = state;
                    reportExitBrowsing(tid);
                }
                break;
            default:
                break;
        }
    }

    public final void reportExitBrowsing(long tid) {
        if (disabled) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("帖子id", tid);
        params.put("dataline", DateUtil.formatDateTime(System.currentTimeMillis()));

        AnalyticsReporter.report("ThreadExitBrowsing", "主题-退出浏览", params);
    }

    public final void reportAllBrowsing(long tid) {
        if (disabled) {
            return;
        }

        allBrowsed = true;

        Map<String, Object> params = new HashMap<>();
        params.put("帖子id", tid);
        params.put("dataline", DateUtil.formatDateTime(System.currentTimeMillis()));

        AnalyticsReporter.report("ThreadAllBrowsing", "主题-浏览完成", params);
    }

    public final void reportStartBrowsing(long tid) {
        if (disabled) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("帖子id", tid);
        params.put("dataline", DateUtil.formatDateTime(System.currentTimeMillis()));

        AnalyticsReporter.report("ThreadStartBrowsing", "主题-开始浏览", params);
    }

    /**
     * Only the state returns to NONE; allBrowsed keeps its value.
     */
    public void reset() {
        this.state = STATE_NONE;
    }
}
