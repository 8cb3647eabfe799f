/*
 * Keeps the current user's recently viewed thread ids as one JSON record in the forum preference
 * store, tagged with the owner's uid. The ids are kept newest first, with at most 50.
 * updateHistory reads, edits and rewrites that record. getHistoryId only reads it and returns an
 * empty list when the record belongs to another user.
 */
package com.dorbebex.club.utils;

import com.dorbebex.club.bean.DetailsHistoryOfUser;

import java.util.ArrayList;
import java.util.List;

public class BlogHistoryUtil {

    public static String SP_KEY_BLOG_HISTORYS = "sp_key_blog_histories";

    public static void updateHistory(long tid) {
        DetailsHistoryOfUser history = getHistory();
        // A record left by a different user is discarded rather than merged.
        if (history == null || history.getUid() != CorelUtils.getCurrentUid()) {
            clearHistory();
            history = new DetailsHistoryOfUser();
            history.setUid(CorelUtils.getCurrentUid());
        }

        if (CollectionUtils.isEmpty(history.getTids())) {
            history.setTids(new ArrayList<Long>());
        }
        List<Long> listTid = history.getTids();

        // Removing the id first keeps ids unique and moves a revisit to the front, so [5, 3, 9]
        // with tid 3 becomes [3, 5, 9]. An id of zero or below only causes a re-save.
        if (tid > 0) {
            listTid.remove(Long.valueOf(tid));
            listTid.add(0, Long.valueOf(tid));
        }

        if (listTid.size() > 50) {
            listTid.removeAll(listTid.subList(50, listTid.size()));
        }

        SpAgents.getForumAgent().putString(SP_KEY_BLOG_HISTORYS, GsonUtil.JsonToString(history));
    }

    public static List<Long> getHistoryId() {
        List<Long> listTid = new ArrayList<>();

        DetailsHistoryOfUser history = getHistory();
        if (history == null || CorelUtils.getCurrentUid() != history.getUid()) {
            return listTid;
        } else {
            return history.getTids();
        }
    }

    private static void clearHistory() {
        SpAgents.getForumAgent().putString(SP_KEY_BLOG_HISTORYS, "");
    }

    private static DetailsHistoryOfUser getHistory() {
        String blogListStr = SpAgents.getForumAgent().getString(SP_KEY_BLOG_HISTORYS);
        return GsonUtil.fromJson(blogListStr, DetailsHistoryOfUser.class);
    }

}
