/*
 * Holds one user's medal summary, made up of avatar, username, a total count and the list of
 * medals, alongside the fields inherited from BaseStateInfo.
 */
package com.dorbebex.club.bean.common;

import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.module.mine.bean.MineMedalBean;

import java.util.List;

/**
 * 勋章状态类
 */
public class MedalStateInfo extends BaseStateInfo {

    private String avatar;
    private int total;
    private String username;
    private List<MineMedalBean> list;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the stored list itself, or null if setList was never called, so changes made through
     * it change this object.
     */
    public List<MineMedalBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setList(List<MineMedalBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
