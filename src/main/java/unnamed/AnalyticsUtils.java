/*
 * Sends page and button statistics through AnalyticsReporter as an event name with a single label
 * parameter. All the helpers end in onEvent, which neither reads nor needs the context.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Page and button statistics given as an event name and a label (such as a page's "启动" and
 * "退出 停留时长..."), sent through {@link AnalyticsReporter}.
 */
public class AnalyticsUtils {
    public static final String KEY_LABEL = "label";

    public static void onEvent(Context context, String eventId, String label) {
        // A new map per event, with the label as its only entry under the key "label".
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_LABEL, label);
        AnalyticsReporter.onEvent(eventId, params);
    }

    /**
     * The three methods below are aliases and behave exactly like onEvent.
     */
    public static void recordEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void reportEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    /** A played video: its title and the address of its post. */
    public static void reportVideoPlay(String subject, String url) {
        // The label is the title and address joined by one space; a null title or address appears
        // as the text "null".
        onEvent(null, "视频播放", subject + " " + url);
    }
}
