/*
 * Bean for one followed entry, carrying ids, a title, a heat level, several int flags and a local
 * check flag. It redeclares follwoname, faceUrl and mUserId as private fields that hide
 * MineBaseBean's, and overrides those accessors to use its own copies. For example, after
 * setFaceUrl("a") on a MineFollowBean, getFaceUrl() returns "a" but reading the public faceUrl
 * field through a MineBaseBean reference still returns the base field's value (null unless set
 * there). toString reports the hidden copies.
 */
package com.dorbebex.club.module.mine.bean;

public class MineFollowBean extends MineBaseBean {
    /**
     * The three int constants 1, 2 and 3 are public; nothing in this class compares a field
     * against them.
     */
    public static final int NORMAL = 1;
    public static final int HOT = 2;
    public static final int TOP = 3;

    private int displayorder;
    private int fid;
    private String title;
    private String favtype;
    private int id;
    private int favid;
    private int status;
    private int heatlevel;
    /**
     * isfollow, isfounder, handphoto_activity and mutual are ints rather than booleans, so callers
     * compare them numerically.
     */
    private int isfollow;
    private int founderuid;
    private int isfounder;
    private int handphoto_activity;
    private int mutual;
    /**
     * Kept apart from the base class's name field; setFollow_groupname does not touch follwoname.
     */
    private String follow_groupname;

    public String getFollow_groupname() {
        return follow_groupname;
    }

    public void setFollow_groupname(String follow_groupname) {
        this.follow_groupname = follow_groupname;
    }

    /**
     * These three private fields hide the same-named ones in MineBaseBean; the overridden
     * accessors below read and write only these copies.
     */
    private String follwoname;
    private String faceUrl;
    private int mUserId;

    @Override
    public String toString() {
        // Lists the hidden copies of the base values plus a subset of the local fields; status,
        // isfollow, mutual and follow_groupname are left out.
        return "MineFollowBean{" +
                "follwoname='" + follwoname + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", mUserId=" + mUserId +
                ", favtype='" + favtype + '\'' +
                ", title='" + title + '\'' +
                ", fid=" + fid +
                ", favid=" + favid +
                ", founderuid=" + founderuid +
                ", isfounder=" + isfounder +
                ", handphoto_activity=" + handphoto_activity +
                ", displayorder=" + displayorder +
                ", heatlevel=" + heatlevel +
                ", id=" + id +
                ", check=" + check +
                '}';
    }

    /**
     * Declared after toString but still initialized to false on construction; it appears in
     * toString as "check".
     */
    private boolean check = false;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Returns this class's private follwoname, not MineBaseBean's public one, so a value set
     * directly on the base field is not seen here.
     */
    @Override
    public String getFollwoname() {
        return follwoname;
    }

    @Override
    public void setFollwoname(String follwoname) {
        this.follwoname = follwoname;
    }

    @Override
    public int getmUserId() {
        return mUserId;
    }

    @Override
    public void setmUserId(int mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * Same hiding as the name accessor: only this class's private faceUrl is read.
     */
    @Override
    public String getFaceUrl() {
        return faceUrl;
    }

    @Override
    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFavtype() {
        return favtype;
    }

    public void setFavtype(String favtype) {
        this.favtype = favtype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFavid() {
        return favid;
    }

    public void setFavid(int favid) {
        this.favid = favid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHeatlevel() {
        return heatlevel;
    }

    public void setHeatlevel(int heatlevel) {
        this.heatlevel = heatlevel;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getFounderuid() {
        return founderuid;
    }

    public void setFounderuid(int founderuid) {
        this.founderuid = founderuid;
    }

    public int getIsfounder() {
        return isfounder;
    }

    public void setIsfounder(int isfounder) {
        this.isfounder = isfounder;
    }

    public int getHandphoto_activity() {
        return handphoto_activity;
    }

    public void setHandphoto_activity(int handphoto_activity) {
        this.handphoto_activity = handphoto_activity;
    }

    public int getMutual() {
        return mutual;
    }

    public void setMutual(int mutual) {
        this.mutual = mutual;
    }

}
