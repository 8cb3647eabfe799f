/*
 * Holds one forum group built from a JSON object, together with the boards parsed beneath it.
 * parseGroupPlateInfo reads the group's own fields and parses each entry of the "forum" array
 * through ForumPlateInfo. It then picks icon URLs for the device's density level and folds the
 * view flag and status into one visibility value. All of it goes to the constructor and on to the
 * base class. Hashing uses the base-class id, and equality defers to the base class after a type
 * check.
 */
package com.dorbebex.club.module.photograph.db.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DateUtils;

/**
 * 分区信息
 */
public class GroupPlateInfo extends BasePlateInfo {

    public static final String GROUP_TYPE = "group";

    /**
     * Boards under this group, held by reference as passed in; parseGroupPlateInfo always supplies
     * a non-null list, possibly empty.
     */
    public List<ForumPlateInfo> mForumPlateInfoList;

    /**
     * 构造函数
     *
     * @param id                  分区ID
     * @param type                分区类型
     * @param name                分区名称
     * @param icon                分区图标
     * @param icon5x              分区图标(5hdpi等)
     * @param parentId            父分区ID
     * @param displayOrder        排序
     * @param forumPlateInfoList  板块信息
     * @param isVisibleForMyGroup 分区对用户是否可见，true为用户可见
     */
    public GroupPlateInfo(int id, String type, String name, String icon, String icon5x, int parentId,
                          int displayOrder, List<ForumPlateInfo> forumPlateInfoList, boolean isVisibleForMyGroup) {
        super(id, type, name, icon, icon5x, parentId, displayOrder, isVisibleForMyGroup);
        mForumPlateInfoList = forumPlateInfoList;
    }

    public List<ForumPlateInfo> getForumPlateInfoList() {
        return mForumPlateInfoList;
    }

    public void setForumPlateInfoList(List<ForumPlateInfo> mForumPlateInfoList) {
        this.mForumPlateInfoList = mForumPlateInfoList;
    }


    /**
     * 转换分区信息
     *
     * @param context 上下文
     * @param jsonObject 分区信息
     * @return 解析后的分区信息
     */
    public static GroupPlateInfo parseGroupPlateInfo(Context context, JSONObject jsonObject) {
        // optInt yields 0 when "fid", "fup" or "displayorder" is missing or not numeric, so those
        // fields default to zero.
        int id = jsonObject.optInt("fid");
        String type = jsonObject.optString("type", GROUP_TYPE);
        String name = jsonObject.optString("name", "");
        int parentId = jsonObject.optInt("fup");
        int displayOrder = jsonObject.optInt("displayorder");
        List<ForumPlateInfo> forumPlateInfoList = new ArrayList<>();
        JSONArray forumInfos = jsonObject.optJSONArray("forum");
        if (forumInfos != null) {
            int length = forumInfos.length();
            for (int i = 0; i < length; i++) {
                // Entries that are not JSON objects give null here and are skipped, so the list
                // can be shorter than the array.
                JSONObject forumInfo = forumInfos.optJSONObject(i);
                if (forumInfo != null) {
                    forumPlateInfoList.add(ForumPlateInfo.parseForumPlateInfo(context, forumInfo));
                }
            }
        }
        String icon = null;
        String icon5x = null;
        JSONObject iconInfo = jsonObject.optJSONObject("icon");
        if (iconInfo != null) {
            // Level 1 takes the hdpi pair and level 2 the xhdpi pair; any other value, such as 0
            // or 3, falls to the xxhdpi pair. Keys absent from the icon object give empty strings,
            // while a missing icon object leaves both values null.
            int dpi = DateUtils.getDpiLevel(context);
            switch (dpi) {
                case 1:
                    icon = iconInfo.optString("hdpi");
                    icon5x = iconInfo.optString("5hdpi");
                    break;
                case 2:
                    icon = iconInfo.optString("xhdpi");
                    icon5x = iconInfo.optString("5xhdpi");
                    break;
                default:
                    icon = iconInfo.optString("xxhdpi");
                    icon5x = iconInfo.optString("5xxhdpi");
                    break;
            }
        }

        boolean isViewFlag = jsonObject.optBoolean("viewflag", true); // 分区对用户是否可见
        // A missing "status" reads as 0, so a group without it is hidden even when "viewflag" is
        // absent and defaults to true; status 1 with no viewflag gives a visible group.
        int groupStatus = jsonObject.optInt("status"); // 分区状态
        // 分区状态为1且对用户可见时才进行显示，其他情况分区不显示
        boolean isVisibleForMyGroup = isViewFlag && groupStatus == 1;
        return new GroupPlateInfo(id, type, name, icon, icon5x, parentId, displayOrder, forumPlateInfoList, isVisibleForMyGroup);
    }

    @Override
    public int hashCode() {
        // The hash is the base-class id, so groups sharing an id land in the same bucket; keep
        // this in step with the base equals if either changes.
        return getId();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null and objects of other types before the comparison
        // is handed to the base class.
        if (obj == null || !(obj instanceof GroupPlateInfo)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return super.equals(obj);
    }
}
