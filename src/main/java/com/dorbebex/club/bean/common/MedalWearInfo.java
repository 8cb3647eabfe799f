/*
 * Carries a result for wearing medals: a newtids array, a newcount number and a lasttid id, on top
 * of BaseStateInfo.
 */
package com.dorbebex.club.bean.common;

import com.dorbebex.club.bean.forum.BaseStateInfo;

/**
 * 申请佩戴相关信息
 */
public class MedalWearInfo extends BaseStateInfo {

    private int[] newtids;
    private int newcount;
    private int lasttid;

    public int getLasttid() {
        return lasttid;
    }

    public int getNewcount() {
        return newcount;
    }

    /**
     * Returns the array itself, so writes to it change this object.
     */
    public int[] getNewtids() {
        return newtids;
    }

    public void setLasttid(int lasttid) {
        this.lasttid = lasttid;
    }

    public void setNewcount(int newcount) {
        this.newcount = newcount;
    }

    public void setNewtids(int[] newtids) {
        this.newtids = newtids;
    }
}
