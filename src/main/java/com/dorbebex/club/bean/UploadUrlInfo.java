/*
 * Result of a picture upload, with plain getters and setters. Whether the upload succeeded comes
 * from the fields inherited from BaseStateInfo, so check getResult before using aid or url.
 */
package com.dorbebex.club.bean;

import com.dorbebex.club.bean.forum.BaseStateInfo;

/**
 * The server's answer to a picture upload: the attachment id, the picture's url and its size.
 */
public class UploadUrlInfo extends BaseStateInfo {
    private long aid;
    private String url;
    /**
     * Width and height stay 0 when they are never set.
     */
    private int width;
    private int height;

    public long getAid() {
        return this.aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
