/*
 * Carries the data shown on a user's certificate: the user, one post with its thumbnail,
 * attachment and size, a key, name and value, notice, total and image texts, and counters for
 * views, replies, likes and threads. Every field is a plain getter and setter pair except
 * dateline, which is stored as a number and read back only as formatted text through TimeUtils.
 * Unlike most beans beside it, it does not extend MineBaseBean.
 */
package com.dorbebex.club.module.mine.bean;

import com.dorbebex.club.utils.TimeUtils;

/**
 * The certificate of a user's best post and totals.
 */
public class MineCertificateBean {
    private int uid;
    private String username;
    private String headimg;
    /**
     * tid is held as a String while uid is an int; neither is converted or checked here.
     */
    private String tid;
    private String subject;
    private String thumb;
    private String attachment;
    /**
     * width and height are plain ints that stay 0 until set.
     */
    private int width;
    private int height;
    private String key;
    private String name;
    private String value;
    private String notice;
    private String total;
    private String image;
    /**
     * certDateline's getter returns the raw number with no formatting, unlike dateline below.
     */
    private long certDateline;
    /**
     * The counters are ints that stay 0 when their setters are never called; the accessor names
     * keep the underscores, for example getMax_views.
     */
    private int max_views;
    private int max_replies;
    private int max_likes;
    private int total_views;
    private int total_replies;
    private int total_likes;
    private int thread_count;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getCertDateline() {
        return certDateline;
    }

    public void setCertDateline(long certDateline) {
        this.certDateline = certDateline;
    }

    public int getMax_views() {
        return max_views;
    }

    public void setMax_views(int max_views) {
        this.max_views = max_views;
    }

    public int getMax_replies() {
        return max_replies;
    }

    public void setMax_replies(int max_replies) {
        this.max_replies = max_replies;
    }

    public int getMax_likes() {
        return max_likes;
    }

    public void setMax_likes(int max_likes) {
        this.max_likes = max_likes;
    }

    public int getTotal_views() {
        return total_views;
    }

    public void setTotal_views(int total_views) {
        this.total_views = total_views;
    }

    public int getTotal_replies() {
        return total_replies;
    }

    public void setTotal_replies(int total_replies) {
        this.total_replies = total_replies;
    }

    public int getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(int total_likes) {
        this.total_likes = total_likes;
    }

    public int getThread_count() {
        return thread_count;
    }

    public void setThread_count(int thread_count) {
        this.thread_count = thread_count;
    }

    /**
     * Only formatted text can be read back; the raw number has no getter.
     */
    private long dateline;

    /** The post's date as "yyyy-MM-dd". */
    public String getDateline() {
        // Formats the stored number on every call, so the text always follows the latest
        // setDateline.
        return TimeUtils.getYearMoneDate_InSecond(dateline);
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

}
