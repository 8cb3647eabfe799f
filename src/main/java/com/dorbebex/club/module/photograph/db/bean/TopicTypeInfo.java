/*
 * Describes one topic category of a plate, parsed from a "threadclass" JSON entry, and answers
 * whether the user may post in it or filter by it. parseTopicTypeInfo derives a three-value
 * moderator flag from "moderators" and "ismoderator" and sets the disabled state and the feedback.
 * parserList applies the same parsing to a whole array. canUserForNewPost and
 * canUserForFilterBlogs both return false while the category is disabled, and posting also depends
 * on the moderator flag. The filter flag starts unchecked unless the seven-argument constructor
 * sets it.
 */
package com.dorbebex.club.module.photograph.db.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicTypeInfo {

    /**
     * Moderator flag values produced by parseTopicTypeInfo. canUserForNewPost allows posting only
     * for DISABLE and ENABLE_WITH_ADMIN.
     */
    public static final int MODERATOR_FLAG_DISABLE = 0;

    public static final int MODERATOR_FLAG_ENABLE_WITHOUT_ADMIN = 1;

    public static final int MODERATOR_FLAG_ENABLE_WITH_ADMIN = 2;


    /**
     * Filter flag values. Code here only stores and returns them through the getter and setter.
     */
    public static final int FILTER_FLAG_UNCHECKED = 0;

    public static final int FILTER_FLAG_CHECKED = 1;

    //分类名称
    private String mName;

    //分类id
    private int mTypeId;

    //隶属分区id
    private int mBelongPlateId;

    //排序
    private int mOrder;

    //分类图标url
    private String mIconUrl;

    /**
     * 用于标识版主是否具备发帖权限标志位
     */
    private int mModeratorFlag;

    //是否被过滤
    private int mFilterFlag = FILTER_FLAG_UNCHECKED;

    private int feedback; // 反馈状态

    private boolean disabled = false; // 是否禁用

    /**
     * Leaves mFilterFlag at FILTER_FLAG_UNCHECKED and disabled at false until the setters change
     * them.
     */
    public TopicTypeInfo(String name, int typeId, int belongPlateId,
            int order, String iconUrl, int flag) {
        this.mName = name;
        this.mTypeId = typeId;
        this.mBelongPlateId = belongPlateId;
        this.mOrder = order;
        this.mIconUrl = iconUrl;
        this.mModeratorFlag = flag;
    }

    public static TopicTypeInfo parseTopicTypeInfo(JSONObject json) {
        String name = json.optString("name");
        int typeId = json.optInt("typeid");
        int belongPlateId = json.optInt("fid");
        int order = json.optInt("displayorder");
        String iconUrl = json.optString("icon");
        // A missing "feedback" key gives 0.
        int feedback = json.optInt("feedback", 0);
        boolean avilable = json.optInt("avilable") == 1;
        String taskFlag = json.optString("moderators");
        boolean isModerator = json.optInt("ismoderator") == 1;
        int moderatorFlag;
        // Only the exact string "1" switches the moderator rule on. With "moderators" "1" and
        // "ismoderator" 1 the flag is 2; with "ismoderator" 0 it is 1. Any other "moderators"
        // value, including an absent key, gives 0.
        if ("1".equals(taskFlag)) {
            moderatorFlag = isModerator ? MODERATOR_FLAG_ENABLE_WITH_ADMIN
                    : MODERATOR_FLAG_ENABLE_WITHOUT_ADMIN;
        } else {
            moderatorFlag = MODERATOR_FLAG_DISABLE;
        }


        TopicTypeInfo typeInfo = new TopicTypeInfo(name, typeId, belongPlateId, order, iconUrl,
                moderatorFlag);
        typeInfo.setDisable(avilable);
        typeInfo.setFeedback(feedback);
        return typeInfo;
    }

    /**
     * Always returns a new list: empty for a null or empty array, otherwise one entry per index in
     * array order.
     */
    public static List<TopicTypeInfo> parserList(JSONArray array) {
        List<TopicTypeInfo> infoList = new ArrayList<TopicTypeInfo>();
        if (array == null || array.length() <= 0) {
            return infoList;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            TopicTypeInfo info = parseTopicTypeInfo(json);
            infoList.add(info);
        }
        return infoList;
    }

    /**
     * Same as the six-argument constructor, except that the filter flag is set explicitly.
     * disabled stays false until setDisable is called.
     */
    public TopicTypeInfo(String name, int typeId, int belongPlateId,
            int order, String iconUrl, int filterFlag, int flag) {
        this.mName = name;
        this.mTypeId = typeId;
        this.mBelongPlateId = belongPlateId;
        this.mOrder = order;
        this.mIconUrl = iconUrl;
        this.mFilterFlag = filterFlag;
        this.mModeratorFlag = flag;
    }

    /**
     * 判断用户是否可以对主题进行过滤
     * @return true：可以过滤 / false：不可以过滤
     */
    public boolean canUserForFilterBlogs() {
        // Equivalent to !isDisable(); the moderator flag plays no part here.
        boolean result = false;
        if (!isDisable()) {
            result = true;
        }

        return result;
    }

    /**
     * 判断用户是否可以在该版块（分区）发帖
     * @return true：可以发帖 / false：不可以发帖
     */
    public boolean canUserForNewPost() {
        boolean result = false;

        if (!isDisable()) {
            // Flag 0 (no moderator rule) and flag 2 (rule on, user is a moderator) allow posting,
            // while flag 1 and any unlisted value deny it. For example, "moderators" "1" with
            // "ismoderator" 0 gives flag 1, so the method returns false.
            switch (mModeratorFlag) {
            case MODERATOR_FLAG_ENABLE_WITH_ADMIN:
            case MODERATOR_FLAG_DISABLE:
                result = true;
                break;
            default:
                break;
            }
        }

        return result;
    }

    public int getBelongPlateId() {
        return mBelongPlateId;
    }

    public int getFeedback() {
        return feedback;
    }

    public int getFilterFlag() {
        return mFilterFlag;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getModeratorFlag()
    {
        return mModeratorFlag;
    }

    public String getName() {
        return mName;
    }

    public int getOrder() {
        return mOrder;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public boolean isDisable() {
        return disabled;
    }

    public void setBelongPlateId(int plateId) {
        this.mBelongPlateId = plateId;
    }

    public void setDisable(boolean disable) {
        this.disabled = disable;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public void setFilterFlag(int filterFlag) {
        this.mFilterFlag = filterFlag;
    }

    public void setIconUrl(String url) {
        this.mIconUrl = url;
    }

    public void setModeratorFlag(int flag)
    {
        this.mModeratorFlag = flag;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setOrder(int order) {
        this.mOrder = order;
    }

    public void setTypeId(int typeId) {
        this.mTypeId = typeId;
    }
}
