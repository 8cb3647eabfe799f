/*
 * Models a top-level forum plate that owns a list of child plates on top of the SubPlateInfo
 * fields. parseForumPlateInfo builds one from a server JSON object. It reads the scalar fields
 * with defaults, parses each object in "sub" through SubPlateInfo.parseSubPlateInfo and each
 * object in "threadclass" through TopicTypeInfo.parseTopicTypeInfo. It then picks icon URLs for
 * the screen density level reported by NetworkUtils. Equality and hashing are inherited, with the
 * extra requirement that both sides are forum plates.
 */
package com.dorbebex.club.module.photograph.db.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.NetworkUtils;

public class ForumPlateInfo extends SubPlateInfo {

    /**
     * Type used when the JSON has no "type" key.
     */
    public static final String FORUM_TYPE = "forum";

    //子版块集合
    public List<SubPlateInfo> mSubPlateInfoList;

    public ForumPlateInfo(int id, String type, String title, String iconUrl, String emui5IconUrl,
            int parentPlateId, int order, List<SubPlateInfo> subPlateInfoList, int newPostNum,
            List<TopicTypeInfo> topicTypeInfoList, boolean isVisible) {
        super(id, type, title, iconUrl, emui5IconUrl, parentPlateId, order, newPostNum, topicTypeInfoList, isVisible);
        this.mSubPlateInfoList = subPlateInfoList;
    }

    /**
     * Missing numeric keys become 0 and a missing "name" becomes an empty title. The context is
     * used only for the density lookup here and is passed on to the child parser.
     */
    public static ForumPlateInfo parseForumPlateInfo(Context context, JSONObject json) {
        int id = json.optInt("fid");
        String type = json.optString("type", FORUM_TYPE);
        String title = json.optString("name", "");
        String iconUrl = null;
        String emui5IconUrl = null;
        int parentPlateId = json.optInt("fup");
        int order = json.optInt("displayorder");
        int newPostNum = json.optInt("newPostNum");
        List<TopicTypeInfo> topicTypeInfoList = new ArrayList<TopicTypeInfo>();
        List<SubPlateInfo> subPlateInfoList = new ArrayList<SubPlateInfo>();

        // Entries in "sub" that are not objects are skipped rather than added as null, so the
        // child list holds only parsed plates, in array order.
        JSONArray subJsonArray = json.optJSONArray("sub");
        if (subJsonArray != null) {
            int subJsonInfoLenght = subJsonArray.length();
            for (int i = 0; i < subJsonInfoLenght; i++) {
                JSONObject subJsonInfo = subJsonArray.optJSONObject(i);
                if (subJsonInfo != null) {
                    SubPlateInfo subPlateInfo = SubPlateInfo.parseSubPlateInfo(context, subJsonInfo);
                    subPlateInfoList.add(subPlateInfo);
                }
            }
        }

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

        // iconUrl and emui5IconUrl stay null when there is no "icon" object. Otherwise level 1
        // reads the "hdpi" keys, level 2 reads the "xhdpi" keys, and any other level falls back to
        // the "xxhdpi" keys.
        JSONObject obj = json.optJSONObject("icon");
        if (obj != null) {
            int level = NetworkUtils.getDensityLevel(context);
            switch(level){
                case 1:
                    iconUrl = obj.optString("hdpi");
                    emui5IconUrl = obj.optString("5hdpi");
                    break;

                case 2:
                    iconUrl = obj.optString("xhdpi");
                    emui5IconUrl = obj.optString("5xhdpi");
                    break;

                default:
                    iconUrl = obj.optString("xxhdpi");
                    emui5IconUrl = obj.optString("5xxhdpi");
                    break;
            }
        }

        // A plate is visible only when "viewflag" is not false and "status" is exactly 1. For
        // example, with "viewflag" absent and "status" 2, the plate is hidden.
        boolean viewFlag = json.optBoolean("viewflag", true);
        int allow = json.optInt("status");
        boolean isVisible = viewFlag && allow == 1;
        return new ForumPlateInfo(id, type, title, iconUrl, emui5IconUrl, parentPlateId, order,
                subPlateInfoList, newPostNum, topicTypeInfoList, isVisible);
    }

    @Override
    public boolean equals(Object object) {
        // The super call checks the SubPlateInfo type and the base fields. The child list is not
        // compared, so two forums with equal fields but different children are equal.
        boolean result = super.equals(object);
        if (object == null || !(object instanceof ForumPlateInfo)) {
            return false;
        }

        if (this == object) {
            return true;
        }
        return result;
    }

    @Override
    public int getNewPostNum() {
        return mNewPostNum;
    }

    public List<SubPlateInfo> getSubPlateInfoList() {
        return mSubPlateInfoList;
    }

    @Override
    public List<TopicTypeInfo> getTopicTypeInfoList() {
        return mTopicTypeInfoList;
    }

    @Override
    public int hashCode() {
        // Kept as the id so that it stays consistent with the inherited equals.
        return super.hashCode();
    }

    @Override
    public void setNewPostNum(int newPostNum) {
        this.mNewPostNum = newPostNum;
    }

    public void setSubPlateInfoList(List<SubPlateInfo> list) {
        this.mSubPlateInfoList = list;
    }

    @Override
    public void setTopicTypeInfoList(List<TopicTypeInfo> topicTypeInfoList) {
        this.mTopicTypeInfoList = topicTypeInfoList;
    }
}
