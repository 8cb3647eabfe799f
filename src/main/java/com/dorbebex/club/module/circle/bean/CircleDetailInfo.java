/*
 * Holds one circle's detail data: id, name and icon, introduction, creator, administrators and
 * members, post counts, rank, heat, tag id, public flag, share link and the viewer's relation to
 * the circle. Plain getters and setters move these values in and out. compareTo sorts circles by
 * ascending rank. equals counts two objects as the same when id, name, icon URL, tag id and rank
 * all match, and hashCode uses only the id.
 */
package com.dorbebex.club.module.circle.bean;

import java.util.List;

public class CircleDetailInfo implements Comparable<CircleDetailInfo> {

    /**
     * 我在此圈的等级，用于判断我是否有编辑圈子信息的权限。
     */
    public static final int MY_STATUS_UNJOINED = 0;   //未加入
    /**
     * isJoinedThisCircle tests myStatus against this value.
     */
    public static final int MY_STATUS_JOINED = 1;     //已加入
    /**
     * Has the same value as MY_STATUS_JOINED, so both stand for a myStatus of 1.
     */
    public static final int MY_STATUS_MANAGER = 1;
    public static final int MY_STATUS_APPLYED = 2;    //已申请

    private int mId;
    private String mName;
    private String mIconUrl;
    private String mBriefIntroduction; // 圈子简介
    private String mSmallBlackboard; // 暂时没用
    private CircleMemberInfo mCreator; // 队长
    private List<CircleMemberInfo> mAdministrators; // 管理员
    /**
     * Separate from membersCount; each has its own getter and setter, and neither updates the
     * other.
     */
    private int mJoinedMemberNum;  // 成员数
    private List<CircleMemberInfo> mJoinedMembers; // 部分（或全部）成员
    private int mTotalBlogNum;
    private int mTodayBlogNum;
    private int mRank;
    private int mIntegral; //增加的属性, 圈子热度
    private int mTypeId; //圈子的标签ID
    /**
     * Stored as an int, read through isOpen and written through setOpen.
     */
    private int isCirclePublic; //圈子是否公开
    private int membersCount = 0;
    /**
     * Compared against the MY_STATUS_* constants.
     */
    private int myStatus;//我和此圈的关系
    private int isManager; //围子管理员标记
    private String groupUrl;//分享链接

    public int isOpen() {
        return isCirclePublic;
    }

    public void setOpen(int isCirclePublic) {
        this.isCirclePublic = isCirclePublic;
    }

    public void setPublic(int isCirclePublic) {
    }

    public int getTypeId() {
        return mTypeId;
    }

    public void setTypeId(int id) {
        this.mTypeId = id;
    }

    public CircleDetailInfo() {
    }


    public CircleDetailInfo(int id, String name, String iconUrl) {
        mId = id;
        mName = name;
        mIconUrl = iconUrl;
    }

    /**
     * list需要排序的时候调用该方法
     */
    @Override
    public int compareTo(CircleDetailInfo o) {
        // Negative when this rank is lower, so a sort puts rank 1 before rank 3 (1 - 3 = -2).
        return this.mRank - o.mRank;
    }

    public String getSmallBlackboard() {
        return mSmallBlackboard;
    }

    public void setmSmallBlackboard(String smallBlackboard) {
        this.mSmallBlackboard = smallBlackboard;
    }

    /**
     * 重写equals方法,判断是否两个CircleDetailInfo对象是否相同
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is already false for null, so this check also rejects null; subclasses pass
        // the type test.
        if (o == null || !(o instanceof CircleDetailInfo)) {
            return false;
        }
        if (this == o)
            return true;
        else {
            CircleDetailInfo compare = (CircleDetailInfo) o;
            if (this.mId != compare.mId) {
                return false;
            }
            // Null-safe name match: two null names are equal, but a null name never equals a
            // non-null one; the icon URL check below works the same way.
            if (this.mName != null ? !this.mName.equals(compare.mName) : compare.mName != null) {
                return false;
            }
            if (this.mIconUrl != null ? !this.mIconUrl.equals(compare.mIconUrl) : compare.mIconUrl != null) {
                return false;
            }
            if (this.mTypeId != compare.mTypeId) {
                return false;
            }
            // Counts, members, status and the other remaining fields take no part in equality.
            return this.mRank == compare.mRank;
        }
    }

    @Override
    public int hashCode() {
        // Uses only the id, which equals always checks, so equal objects always get the same hash.
        return mId;
    }


    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public List<CircleMemberInfo> getAdministrators() {
        return mAdministrators;
    }

    public void setAdministrators(List<CircleMemberInfo> administrators) {
        mAdministrators = administrators;
    }

    public String getBriefIntroduction() {
        return mBriefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        mBriefIntroduction = briefIntroduction;
    }

    public CircleMemberInfo getCreator() {
        return mCreator;
    }

    public void setCreator(CircleMemberInfo creator) {
        mCreator = creator;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getJoinedMemberNum() {
        return mJoinedMemberNum;
    }

    public void setJoinedMemberNum(int joinedMemberNum) {
        mJoinedMemberNum = joinedMemberNum;
    }

    public List<CircleMemberInfo> getJoinedMembers() {
        return mJoinedMembers;
    }

    public void setJoinedMembers(List<CircleMemberInfo> joinedMembers) {
        mJoinedMembers = joinedMembers;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getRank() {
        return mRank;
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    public int getTodayBlogNum() {
        return mTodayBlogNum;
    }

    public void setTodayBlogNum(int todayBlogNum) {
        mTodayBlogNum = todayBlogNum;
    }

    public int getTotalBlogNum() {
        return mTotalBlogNum;
    }

    public void setTotalBlogNum(int totalBlogNum) {
        mTotalBlogNum = totalBlogNum;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(int myStatus) {
        this.myStatus = myStatus;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public int getIntegral() {
        return mIntegral;
    }

    public void setIntegral(int integral) {
        mIntegral = integral;
    }

    /**
     * True only for status 1; applied (2) and unjoined (0) both return false.
     */
    public boolean isJoinedThisCircle() {
        return myStatus == MY_STATUS_JOINED;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }
}
