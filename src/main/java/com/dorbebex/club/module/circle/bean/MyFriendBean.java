/*
 * Describes a friend and that friend's relation to a circle: nickname, user id, avatar URL and a
 * status from the CIRCLE_STATUS_* constants. parseMyFriendBean builds one from a JSON object.
 * Equality and hashing use only the user id, while compareTo sorts by nickname, ignoring case.
 */
package com.dorbebex.club.module.circle.bean;

import org.json.JSONObject;

public class MyFriendBean implements Comparable<MyFriendBean> {

    /**
     * These numbers differ from CircleDetailInfo's: there 2 means applied, here 2 means invited
     * and 3 means applied.
     */
    public static final int CIRCLE_STATUS_UNJOINED = 0;   //未加入
    public static final int CIRCLE_STATUS_JOINED = 1;     //已加入
    public static final int CIRCLE_STATUS_INVITED = 2;    //已邀请
    public static final int CIRCLE_STATUS_APPLYED = 3;    //已申请

    private String mNickName;    //昵称
    private int mUserId;
    private String mHeadImageUrl; //图片url

    public int getCircleStatus() {
        return mCircleStatus;
    }

    public void setCircleStatus(int circleStatus) {
        mCircleStatus = circleStatus;
    }

    private int mCircleStatus;

    public MyFriendBean(String name, int id, String imageUrl, int circleStatus) {
        mNickName = name;
        mUserId = id;
        mHeadImageUrl = imageUrl;
        mCircleStatus = circleStatus;
    }

    public static MyFriendBean parseMyFriendBean(JSONObject data) {
        // A missing username or avatar becomes an empty string, and a missing uid becomes 0.
        String username = data.optString("username", "");
        int uid = data.optInt("uid");
        String avatar = data.optString("avatar", "");
        JSONObject object = data.optJSONObject("extrainfo");
        // Status stays 0 (unjoined) when extrainfo is absent or is not an object; optInt also
        // gives 0 when groupstatus is missing.
        int groupstatus = 0;
        if (object != null) {
            groupstatus = object.optInt("groupstatus");
        }

        return new MyFriendBean(username, uid, avatar, groupstatus);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof MyFriendBean)) {
            return false;
        }
        if (this == o) {
            return true;
        } else {
            MyFriendBean mf = (MyFriendBean) o;
            // Two beans for the same user are equal even if name, avatar or status differ, so
            // hash-based collections treat them as one friend.
            return this.mUserId == mf.mUserId;
        }
    }

    @Override
    public int hashCode() {
        return mUserId;
    }

    public String getHeadImageUrl() {
        return mHeadImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        mHeadImageUrl = headImageUrl;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    //按名字进行排序
    @Override
    public int compareTo(MyFriendBean o) {
        // Needs non-null nicknames on both sides; parseMyFriendBean supplies an empty string when
        // none is given. Example: "alice" sorts before "Bob".
        return String.CASE_INSENSITIVE_ORDER.compare(this.mNickName, o.mNickName);
    }
}
