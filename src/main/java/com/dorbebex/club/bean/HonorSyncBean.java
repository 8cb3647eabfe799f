/*
 * Adds a sync title and a sync message to the state fields inherited from BaseStateInfo, with
 * plain accessors.
 */
package com.dorbebex.club.bean;

import com.dorbebex.club.bean.forum.BaseStateInfo;

public class HonorSyncBean extends BaseStateInfo {
    private String getSyncMsg;
    private String getSyncTitle;

    public String getGetSyncTitle() {
        return this.getSyncTitle;
    }

    public void setGetSyncTitle(String getSyncTitle) {
        this.getSyncTitle = getSyncTitle;
    }

    public String getGetSyncMsg() {
        return this.getSyncMsg;
    }

    public void setGetSyncMsg(String getSyncMsg) {
        this.getSyncMsg = getSyncMsg;
    }
}
