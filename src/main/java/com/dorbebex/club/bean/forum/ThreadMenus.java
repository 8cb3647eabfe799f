/*
 * Holds the list of ModeItemMenu entries stored under deleteself, with a plain getter and setter.
 */
package com.dorbebex.club.bean.forum;

import java.util.List;

/**
 * 帖子操作菜单
 */
public class ThreadMenus {
    private List<ModeItemMenu> deleteself;

    public List<ModeItemMenu> getDeleteself() {
        return deleteself;
    }

    public void setDeleteself(List<ModeItemMenu> deleteself) {
        this.deleteself = deleteself;
    }
}
