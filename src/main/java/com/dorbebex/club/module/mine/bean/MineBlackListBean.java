/*
 * Holds one blocked user's numeric id, avatar and username as plain fields with getters and
 * setters, extending MineBaseBean like the other list rows here.
 */
package com.dorbebex.club.module.mine.bean;

/**
 * A user on the black list.
 */
public class MineBlackListBean extends MineBaseBean {
    private int uid;
    private String avatar;
    private String username;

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

}
