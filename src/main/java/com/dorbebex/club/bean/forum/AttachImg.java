/*
 * One image attached to a post: the attachment, its thumbnail and its pixel size, held in plain
 * getters and setters.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.bean.INoProguard;

public class AttachImg implements INoProguard {
    private String attachment;
    private String thumb;
    /**
     * Width and height are 0 until set, so a caller that derives an aspect ratio from them must
     * handle 0.
     */
    private int width;
    private int height;

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
