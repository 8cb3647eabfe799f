/*
 * Carries one group list of plate items and a long handphotofid, alongside inherited state. The
 * list stays null until setGroup is called.
 */
package com.dorbebex.club.bean.forum;

import java.util.List;

public class ForumAllPlateShare extends BaseStateInfo {

    private List<PlateItemInfo> group = null;

    private long handphotofid;

    public List<PlateItemInfo> getGroup() {
        return group;
    }

    public long getHandphotofid() {
        return handphotofid;
    }

    public void setGroup(List<PlateItemInfo> group) {
        this.group = group;
    }

    public void setHandphotofid(long handphotofid) {
        this.handphotofid = handphotofid;
    }
}
