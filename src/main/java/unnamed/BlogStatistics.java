/*
 * Keeps a list of recently viewed thread ids for each user, stored as JSON in the forum
 * preferences, newest first and capped at 50. A stored history that belongs to another user is
 * ignored on read and replaced on write.
 */
package unnamed;

import com.dorbebex.club.bean.DetailsHistoryOfUser;

import java.util.ArrayList;
import java.util.List;

public class BlogStatistics {
    public static String SP_KEY = "sp_key_blog_histories";

    public static DetailsHistoryOfUser loadHistory() {
        String json = PreferenceHelper.getForumPrefs().getString(SP_KEY);
        return JsonUtils.fromJson(json, DetailsHistoryOfUser.class);
    }

    public static List<Long> getTids() {
        List<Long> tids = new ArrayList<>();
        DetailsHistoryOfUser history = loadHistory();
        // If the current user differs from the stored one, the caller gets an empty list instead
        // of someone else's history.
        if (history == null || ViewTextUtils.getCurrentUserId() != history.getUid()) {
            return tids;
        }
        return history.getTids();
    }

    public static void recordTid(long tid) {
        DetailsHistoryOfUser history = loadHistory();
        if (history == null || history.getUid() != ViewTextUtils.getCurrentUserId()) {
            clearHistory();
            history = new DetailsHistoryOfUser();
            history.setUid(ViewTextUtils.getCurrentUserId());
        }
        if (ListUtils.isEmpty(history.getTids())) {
            history.setTids(new ArrayList<>());
        }
        List<Long> tids = history.getTids();
        if (tid > 0) {
            // tid is a primitive long, so this call boxes it and runs remove(Object), deleting the
            // matching entry rather than treating it as an index. Together with the insert below,
            // a revisited id moves to the front without being duplicated.
            tids.remove(tid);
            tids.add(0, tid);
        }
        if (tids.size() > 50) {
            // For example, with 51 ids after an insert, the single id in subList(50, 51) is
            // removed, leaving 50.
            tids.removeAll(tids.subList(50, tids.size()));
        }
        PreferenceHelper.getForumPrefs().putString(SP_KEY, JsonUtils.toJson(history));
    }

    public static void clearHistory() {
        PreferenceHelper.getForumPrefs().putString(SP_KEY, "");
    }


}
