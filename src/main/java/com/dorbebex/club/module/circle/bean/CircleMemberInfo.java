/*
 * Extends UserInfo with a circle member's level and join time. The level takes the MEMBER_TYPE_*
 * values, from group master (1) down to normal member (4), with 0 for applicants and -2 for people
 * who have not joined.
 */
package com.dorbebex.club.module.circle.bean;

/**
 * Description: 圈子成员(管理员、普通成员）
 */

public class CircleMemberInfo extends UserInfo {

    /**
     * Applicant level 0 is used only in the current circle's member list.
     */
    public static final int MEMBER_TYPE_APPLYED = 0; //仅表示圈子现有成员成员列表用到的申请状态
    public static final int MEMBER_TYPE_GROUP_MASTER = 1;
    public static final int MEMBER_TYPE_VICE_GROUP_MASTER = 2;
    public static final int MEMBER_TYPE_STAR = 3; // 星级组管
    public static final int MEMBER_TYPE_NORMAL = 4;

    public static final int MEMBER_TYPE_UNJOINED = -2;

    private long mJoinedTime;
    private int mMemberLevel;

    public CircleMemberInfo(String name, int id, String iconUrl, boolean isFollowed, boolean higherMedal, int memberLevel, long time) {
        super(name, id, iconUrl, isFollowed, higherMedal);
        mMemberLevel = memberLevel;
        mJoinedTime = time;
    }

    public CircleMemberInfo() {
        // The no-argument form passes an empty name and icon, id 1 and both flags false to
        // UserInfo; level and join time start at 0.
        super("", 1, "", false, false);
    }


    public long getJoinedTime() {
        return mJoinedTime;
    }

    public int getMemberLevel() {
        return mMemberLevel;
    }

    public void setJoinedTime(long joinedTime) {
        mJoinedTime = joinedTime;
    }

    public void setMemberLevel(int memberLevel) {
        mMemberLevel = memberLevel;
    }

}
