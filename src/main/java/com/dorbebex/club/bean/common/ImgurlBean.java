/*
 * Plain data holder for an image attachment with an id, pixel width and height, thumb and imgurl
 * strings, an attachment string and a webp flag. Every field is read and written through a getter
 * and a setter that store or return the value as is, with no checks.
 */
package com.dorbebex.club.bean.common;

import com.dorbebex.club.bean.INoProguard;

public class ImgurlBean implements INoProguard {

    private int aid;
    private int width;
    private int height;
    private String thumb;
    private String imgurl;
    private String attachment;
    private boolean webp_status;

    public int getAid() {
        return aid;
    }

    public String getAttachment() {
        return attachment;
    }

    public int getHeight() {
        return height;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * getWebp_status and isWebp_status both return the same webp_status field, so either accessor
     * name reads the value that setWebp_status last wrote.
     */
    public boolean getWebp_status() {
        return webp_status;
    }

    public int getWidth() {
        return width;
    }

    public boolean isWebp_status() {
        return webp_status;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setWebp_status(boolean webp_status) {
        this.webp_status = webp_status;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
