/*
 * Holds an image URL and its numeric imageaid alongside the state fields of BaseStateInfo, with
 * plain accessors and no logic.
 */
package com.dorbebex.club.bean;

import com.dorbebex.club.bean.forum.BaseStateInfo;

public class UploadCoverUrlInfo extends BaseStateInfo {
    private long imageaid;
    private String imageurl;

    public String getImageurl() {
        return this.imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public long getImageaid() {
        return this.imageaid;
    }

    public void setImageaid(long imageaid) {
        this.imageaid = imageaid;
    }
}
