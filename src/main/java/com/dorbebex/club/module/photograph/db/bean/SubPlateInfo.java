/*
 * Extends BasePlateInfo with a new-post count and the plate's topic types, and parses a sub-plate
 * from server JSON. The parser follows the same steps as the forum parser but builds no child list
 * and uses "sub" as the default type. For the regular icon it reads the "lhdpi", "lxhdpi" and
 * "lxxhdpi" keys, while the EMUI 5 icon uses the same "5"-prefixed keys as the forum parser. A
 * plate is visible only when "viewflag" is not false and "status" equals 1.
 */
package com.dorbebex.club.module.photograph.db.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.NetworkUtils;

public class SubPlateInfo extends BasePlateInfo {

    /**
     * Type used when the JSON has no "type" key.
     */
    public static final String SUB_TYPE = "sub";

    //新帖数
    public int mNewPostNum;

    //论坛主题分类集合
    public List<TopicTypeInfo> mTopicTypeInfoList;

    public SubPlateInfo(int id, String type, String title, String iconUrl, String emui5IconUrl,
            int parentPlateId, int order, int newPostNum, List<TopicTypeInfo> topicTypeInfoList,
            boolean isVisible) {
        super(id, type, title, iconUrl, emui5IconUrl, parentPlateId, order, isVisible);
        this.mNewPostNum = newPostNum;
        this.mTopicTypeInfoList = topicTypeInfoList;
    }

    /**
     * The context is used only for the density lookup. Missing integer keys become 0 and a missing
     * "name" becomes an empty title.
     */
    public static SubPlateInfo parseSubPlateInfo(Context context, JSONObject json) {
        int id = json.optInt("fid");
        String type = json.optString("type", SUB_TYPE);
        String title = json.optString("name", "");
        String iconUrl = null;
        String emui5IconUrl = null;
        int parentPlateId = json.optInt("fup");
        int order = json.optInt("displayorder");

        int newPostNum = json.optInt("newPostNum");
        List<TopicTypeInfo> topicTypeInfoList = new ArrayList<TopicTypeInfo>();
        // Each object in "threadclass" becomes a TopicTypeInfo in array order. Entries that are
        // not objects are skipped, and a missing array leaves the list empty rather than null.
        JSONArray topicTypeInfoJsonArray = json.optJSONArray("threadclass");
        if (topicTypeInfoJsonArray != null) {
            int topicTypeJsonInfoLengh = topicTypeInfoJsonArray.length();
            for (int i = 0; i < topicTypeJsonInfoLengh; i++){
                JSONObject topicTypeJsonInfo = topicTypeInfoJsonArray.optJSONObject(i);
                if (topicTypeJsonInfo != null) {
                    TopicTypeInfo topicTypeInfo = TopicTypeInfo.parseTopicTypeInfo(topicTypeJsonInfo);
                    topicTypeInfoList.add(topicTypeInfo);
                }
            }

        }
        JSONObject obj = json.optJSONObject("icon");
        if (obj != null) {
            int level = NetworkUtils.getDensityLevel(context);
            // Level 1 picks the "lhdpi" key, level 2 picks "lxhdpi", and any other value, such as
            // 0 or 3, picks "lxxhdpi".
            switch(level){
                case 1:
                    iconUrl = obj.optString("lhdpi");
                    emui5IconUrl = obj.optString("5hdpi");
                    break;

                case 2:
                    iconUrl = obj.optString("lxhdpi");
                    emui5IconUrl = obj.optString("5xhdpi");
                    break;

                default:
                    iconUrl = obj.optString("lxxhdpi");
                    emui5IconUrl = obj.optString("5xxhdpi");
                    break;
            }
        }

        boolean viewFlag = json.optBoolean("viewflag", true);
        int allow = json.optInt("status");
        boolean isVisible = viewFlag && allow == 1;
        return new SubPlateInfo(id, type, title, iconUrl, emui5IconUrl, parentPlateId, order,
                newPostNum, topicTypeInfoList, isVisible);
    }

    @Override
    public boolean equals(Object object) {
        // Objects that are not SubPlateInfo fail the instanceof test here. The new-post count and
        // the topic list are not compared.
        boolean result = super.equals(object);
        if (object == null || !(object instanceof SubPlateInfo)) {
            return false;
        }

        if (this == object) {
            return true;
        }
        return result;
    }

    public int getNewPostNum() {
        return mNewPostNum;
    }

    public List<TopicTypeInfo> getTopicTypeInfoList() {
        return mTopicTypeInfoList;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setNewPostNum(int newPostNum) {
        this.mNewPostNum = newPostNum;
    }

    public void setTopicTypeInfoList(List<TopicTypeInfo> topicTypeInfoList) {
        this.mTopicTypeInfoList = topicTypeInfoList;
    }

}
