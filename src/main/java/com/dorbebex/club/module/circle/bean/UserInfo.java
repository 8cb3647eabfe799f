/*
 * Plain holder for one user's name, id, avatar URL, VIP flag and friend flag, filled through a
 * constructor or the setters.
 */
package com.dorbebex.club.module.circle.bean;

public class UserInfo {
    private String mName;
    private int mId;
    private String mHeadImageUrl;
    private boolean isVip;
    /**
     * This stays false unless the five-argument constructor or setMyFriend sets it. The
     * four-argument constructor leaves it false.
     */
    private boolean isMyFriend = false;

    public UserInfo(String aName, int aId, String aHeadImageUrl, boolean isVip) {
        this.mName = aName;
        this.mId = aId;
        this.mHeadImageUrl = aHeadImageUrl;
        this.isVip = isVip;
    }

    public UserInfo(String aName, int aId, String aHeadImageUrl, boolean isVip, boolean isMyFriend) {
        this.mName = aName;
        this.mId = aId;
        this.mHeadImageUrl = aHeadImageUrl;
        this.isVip = isVip;
        this.isMyFriend = isMyFriend;
    }

    /**
     * Leaves every field at its default: a null name and URL, id 0, and both flags false.
     */
    public UserInfo() {
    }

    public String getHeadImageUrl() {
        return this.mHeadImageUrl;
    }

    public int getId() {
        return this.mId;
    }

    public String getName() {
        return this.mName;
    }

    public boolean isMyFriend() {
        return this.isMyFriend;
    }

    public boolean isVip() {
        return this.isVip;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.mHeadImageUrl = headImageUrl;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setMyFriend(boolean isMyFriend) {
        this.isMyFriend = isMyFriend;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setVip(boolean vip) {
        this.isVip = vip;
    }
}
