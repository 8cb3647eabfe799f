/*
 * Turns the "credits" array of a reply or post response into a map from credit name to value. A
 * null object or a missing array still yields an empty holder.
 */
package com.dorbebex.club.module.mine.utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardOfReplyOrPost{
    private HashMap<String, Integer> mRewardsMap = new HashMap<String, Integer>();

    public HashMap<String, Integer> getmRewardsMap() {
        return mRewardsMap;
    }

    /**
     * Replaces the map reference itself; the parser below fills whichever map the instance holds.
     */
    public void setmRewardsMap(HashMap<String, Integer> mRewardsMap) {
        this.mRewardsMap = mRewardsMap;
    }


    /**
     * 解析回复/帖子奖励
     *
     * @param json 含"credits"奖励列表的json
     */
    public static RewardOfReplyOrPost parseRewardsFromJson(JSONObject json) {
        // The result is never null, even when json is null.
        RewardOfReplyOrPost o = new RewardOfReplyOrPost();
        if (json != null) {

            JSONArray credits = json.optJSONArray("credits");
            if (credits != null) {
                int length = credits.length();
                for(int i = 0;i< length;i++) {
                    JSONObject credit = credits.optJSONObject(i);
                    // Entries that are not JSON objects are skipped instead of aborting the loop.
                    if(credit == null) {
                        continue;
                    }
                    // A missing name becomes "" and a missing or non-numeric value becomes 0, per
                    // org.json's opt defaults.
                    String creditName = credit.optString("name");
                    int creditValue = credit.optInt("value");
                    // If a name appears twice, the later value overwrites the earlier one.
                    o.mRewardsMap.put(creditName, creditValue);
                }
            }
        }
        return o;
    }

}
