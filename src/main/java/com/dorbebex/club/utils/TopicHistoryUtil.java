/*
 * Keeps a short list of recently viewed topic IDs for the current user, stored as JSON under one
 * key of the forum preference agent. updateHistory reads the stored object, starts a new one when
 * it is missing or belongs to another uid, moves the viewed ID to the front and writes it back.
 * getHistoryId returns the stored IDs only when the stored uid matches the current one, and
 * otherwise an empty list.
 */
package com.dorbebex.club.utils;

import com.dorbebex.club.bean.DetailsHistoryOfUser;

import java.util.ArrayList;
import java.util.List;

public class TopicHistoryUtil {

    public static String SP_KEY_TOPIC_HISTORYS = SpAgents.SpForumAgent.KEY_TOPIC_HISTORYS;

    public static void updateHistory(long topicID) {
        DetailsHistoryOfUser bean = getHistory();
        // 判断sp中历史对象的uID和当前用户是否一致
        if (bean == null || bean.getUid() != CorelUtils.getCurrentUid()) {
            clearHistory();
            bean = new DetailsHistoryOfUser();
            bean.setUid(CorelUtils.getCurrentUid());
        }
        if (CollectionUtils.isEmpty(bean.getTids())) {
            bean.setTids(new ArrayList<Long>());
        }

        // 同一帖子多次浏览去重，后进先出
        List<Long> tids = bean.getTids();
        // Non-positive IDs skip the reorder, but the list is still trimmed and saved.
        if (topicID > 0) {
            // Boxing the ID selects remove(Object), so an earlier occurrence is deleted before the
            // ID is put at index 0; e.g. [7, 3, 9] viewing 3 becomes [3, 7, 9].
            tids.remove(Long.valueOf(topicID));
            tids.add(0, Long.valueOf(topicID));
        }

        // 浏览记录不超过 4
        if (tids.size() > 4) {
            // IDs are unique after the step above, so removing the elements of the tail sublist
            // drops exactly the entries after the fourth.
            tids.removeAll(tids.subList(4, tids.size()));
        }

        SpAgents.getForumAgent().putString(SP_KEY_TOPIC_HISTORYS, GsonUtil.JsonToString(bean));
    }

    public static List<Long> getHistoryId() {
        List<Long> tids = new ArrayList<>();
        DetailsHistoryOfUser history = getHistory();
        if (history != null && CorelUtils.getCurrentUid() == history.getUid()) {
            tids = history.getTids();
        }
        return tids;
    }

    /**
     * 清除历史
     */
    private static void clearHistory() {
        SpAgents.getForumAgent().putString(SP_KEY_TOPIC_HISTORYS, "");
    }

    private static DetailsHistoryOfUser getHistory() {
        return GsonUtil.fromJson(SpAgents.getForumAgent().getString(SP_KEY_TOPIC_HISTORYS), DetailsHistoryOfUser.class);
    }
}
