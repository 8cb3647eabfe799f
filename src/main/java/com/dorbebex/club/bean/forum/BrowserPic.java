/*
 * Holds one picture for the image browser: thumbnail and original URLs, original file size, tapped
 * position, reply count, EXIF pairs and an empty flag. The static factories fill the first four
 * values; the others start at their defaults (0, false, null) until the setters are used.
 */
package com.dorbebex.club.bean.forum;

import java.util.List;

import unnamed.StringUtils;

public class BrowserPic {

    /** 缩略图地址 */
    private String thumbUrl;
    /** 原图地址 */
    private String originalUrl;
    /** 原图大小 */
    private long imageFileSize;
    /** 点击位置 */
    private int position;
    /** 该图的回帖数 */
    private int commentcount;
    /**
     * True only for placeholders made by createEmptyPic, or where setEmpty is called.
     */
    private boolean empty;
    /**
     * Stays null until setExif is called.
     */
    private List<KeyValuePair<String>> exif;

    public static BrowserPic createBrowserPic(String thumbUrl, String originalUrl, long imgFileSize, int position) {
        BrowserPic browserPic = new BrowserPic();
        browserPic.thumbUrl = thumbUrl;
        browserPic.originalUrl = originalUrl;
        browserPic.imageFileSize = imgFileSize;
        browserPic.position = position;
        return browserPic;
    }

    public static BrowserPic createBrowserPic(String thumbUrl, int position) {
        // Makes a thumbnail-only picture: the original URL is "", so hasOriginal returns false,
        // and the size is 0.
        return createBrowserPic(thumbUrl, "", 0L, position);
    }

    /**
     * Makes a placeholder with both URLs empty and size 0 that keeps only its position.
     */
    public static BrowserPic createEmptyPic(int position) {
        BrowserPic browserPic = createBrowserPic("", "", 0L, position);
        browserPic.setEmpty(true);
        return browserPic;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public List<KeyValuePair<String>> getExif() {
        return exif;
    }

    public long getImageFileSize() {
        return imageFileSize;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean hasOriginal() {
        // True only when an original URL is set and differs from the thumbnail. For example, if
        // both fields hold the same string, the result is false, because the original adds nothing
        // to show.
        return !StringUtils.isEmpty(originalUrl) && !StringUtils.equals(thumbUrl, originalUrl);
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setExif(List<KeyValuePair<String>> exif) {
        this.exif = exif;
    }

    public void setImageFileSize(long imageFileSize) {
        this.imageFileSize = imageFileSize;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

}
