/*
 * Abstract base for the "mine" beans that holds a face URL, a name, a user id and a group flag.
 * Each value is reachable both through a public field (except mUserId) and a getter/setter pair. A
 * subclass that redeclares a field of the same name hides the one here, so reads through the field
 * and through an overridden accessor can return different values.
 */
package com.dorbebex.club.module.mine.bean;

public abstract class MineBaseBean {
    public String faceUrl;
    public String follwoname;
    /**
     * Private, unlike the other three, so subclasses and other code reach it only through
     * getmUserId/setmUserId.
     */
    private int mUserId;
    public boolean isVGroup;

    public boolean isVGroup() {
        return isVGroup;
    }

    public void setVGroup(boolean VGroup) {
        isVGroup = VGroup;
    }

    public String getFollwoname() {
        return follwoname;
    }

    public void setFollwoname(String follwoname) {
        this.follwoname = follwoname;
    }

    public int getmUserId() {
        return mUserId;
    }

    public void setmUserId(int mUserId) {
        this.mUserId = mUserId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /**
     * Returns 0 here; a subclass must override it to supply any other value.
     */
    public long initDate() {
        return 0;
    }

}
