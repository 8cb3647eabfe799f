/*
 * Stores viewed topic ids in shared preferences as one comma-joined string, newest first, such as
 * 12,7,3. markViewed rewrites the string and getViewedIds parses it; both give up when no context
 * is available.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 看过的话题：最近看过的话题 id（新的在前，最多 MAX_SIZE 个），话题排行请求时带上
 */
public class ViewedHistory {

    private static final String PREFS_NAME = "viewed_topics";

    private static final String KEY_IDS = "ids";

    private static final int MAX_SIZE = 50;

    public static void markViewed(long topicId) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return;
        }
        List<Long> ids = getViewedIds();
        // remove takes the boxed id as an object, so it drops the matching id, not the entry at
        // that index; a re-viewed topic moves to the front without a duplicate.
        ids.remove(Long.valueOf(topicId));
        ids.add(0, topicId);
        // Adding a 51st id drops the oldest one from the end.
        while (ids.size() > MAX_SIZE) {
            ids.remove(ids.size() - 1);
        }
        StringBuilder builder = new StringBuilder();
        for (Long id : ids) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(id);
        }
        prefs.edit().putString(KEY_IDS, builder.toString()).apply();
    }

    public static List<Long> getViewedIds() {
        List<Long> ids = new ArrayList<>();
        SharedPreferences prefs = getPrefs();
        String stored = prefs == null ? null : prefs.getString(KEY_IDS, null);
        if (stored == null || stored.isEmpty()) {
            return ids;
        }
        for (String id : stored.split(",")) {
            ids.add(Long.parseLong(id));
        }
        return ids;
    }

    private static SharedPreferences getPrefs() {
        Context context = ResourceUtils.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
