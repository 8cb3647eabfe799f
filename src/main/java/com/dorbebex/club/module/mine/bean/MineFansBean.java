/*
 * Holds one fans or follows row: the user's id, avatar, name and group name, plus three int state
 * fields (status, mutual and isfollow) that are stored as given, with no checks or derived values.
 */
package com.dorbebex.club.module.mine.bean;

/**
 * A row of the fans or follows list.
 */
public class MineFansBean extends MineBaseBean {
    private int uid;
    private String avatar;
    private String username;
    private String groupname;
    /**
     * All three state fields stay 0 until set; their meaning is decided by the code that fills and
     * reads them.
     */
    private int status;
    private int mutual;
    private int isfollow;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMutual() {
        return mutual;
    }

    public void setMutual(int mutual) {
        this.mutual = mutual;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

}
