/*
 * Keeps a newest-first list of recommended post IDs as JSON of a DetailsHistoryOfUser in one
 * preference string. updateHistory reads it through getHistory, moves the ID to the front, trims
 * it and writes it back, while getHistoryId and clearHistory read or overwrite the same key.
 */
package com.dorbebex.club.utils;

import com.dorbebex.club.bean.DetailsHistoryOfUser;

import java.util.ArrayList;
import java.util.List;

public class RecommendHistoryUtil {

    public static String SP_KEY_RECOM_HISTORYS = "sp_key_recom_histories";

    /**
     * 更新列表缓存
     *
     * @param tid 推荐过的帖子ID
     */
    public static void updateHistory(long tid) {
        // 检查缓存中是否有历史帖子ID
        DetailsHistoryOfUser history = getHistory();
        if (history == null) {
            history = new DetailsHistoryOfUser();
            history.setUid(CorelUtils.getRecomUid());
        }
        if (CollectionUtils.isEmpty(history.getTids())) {
            history.setTids(new ArrayList<>());
        }
        List<Long> tids = history.getTids();

        // 更新列表缓存
        if (tid > 0) {
            // tid is a primitive long, so it is boxed and remove(Object) drops an equal ID before
            // reinsertion at index 0; e.g. [5, 9, 3] with tid 9 becomes [9, 5, 3].
            tids.remove(tid);
            tids.add(0, tid);
        }
        // 保护, 防止此列表过长
        int protectSize = 800;
        // Because new IDs go to the front, the entries past index 800 are the oldest ones.
        if (tids.size() > protectSize) {
            tids.removeAll(tids.subList(protectSize, tids.size()));
        }

        // 存储列表缓存
        SpAgents.getForumAgent().putString(SP_KEY_RECOM_HISTORYS, GsonUtil.JsonToString(history));
    }

    public static List<Long> getHistoryId() {
        List<Long> historys = new ArrayList<>();
        DetailsHistoryOfUser history = getHistory();
        if (history != null) {
            historys = history.getTids();
        }
        return historys;
    }

    public static void clearHistory() {
        SpAgents.getForumAgent().putString(SP_KEY_RECOM_HISTORYS, "");
    }

    private static DetailsHistoryOfUser getHistory() {
        String SpHistory = SpAgents.getForumAgent().getString(SP_KEY_RECOM_HISTORYS);
        return GsonUtil.fromJson(SpHistory, DetailsHistoryOfUser.class);
    }
}
