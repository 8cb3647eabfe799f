/*
 * A forum user as used in lists and @-mentions: username, uid, avatar and friend flag, plus
 * view-side flags for selection and whether that selection may change. Equality and hash depend on
 * uid alone, so two objects with the same uid but different names count as the same user in sets
 * and lists.
 */
package com.dorbebex.club.bean.forum;

public class UserInfo {

    private String username;
    private long uid;
    private String avatar;
    private int isfriend;


    /**
     * Starts as true. Only setChangeable alters it.
     */
    private boolean mChangeable = true;
    private int isVGroup;
    private boolean mSelected;

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof UserInfo)){
            return false;
        }
       // The instanceof test also rejects null, so no separate null check is needed.
       return ((UserInfo) obj).getUid() == getUid();
    }


    @Override
    public int hashCode() {
        return new Long(uid).hashCode();
    }


    public String getAtUserInfo() {
        return  "@"+username + " ";
    }

    public String getUsername() {
        return username;
    }

    public long getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsfriend() {
        return isfriend;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsfriend(int isfriend) {
        this.isfriend = isfriend;
    }

    public boolean isChangeable() {
        return mChangeable;
    }

    public void setChangeable(boolean changeable) {
        mChangeable = changeable;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public void setIsVGroup(int isVGroup) {
        this.isVGroup = isVGroup;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
