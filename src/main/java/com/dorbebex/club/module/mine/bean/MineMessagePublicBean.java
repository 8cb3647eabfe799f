/*
 * Holds one public message for its own page: id, title, sender id, name and picture link, message
 * text and a forward field. time is stored as the raw number and formatted only on read, so
 * getTime rebuilds the text on every call.
 */
package com.dorbebex.club.module.mine.bean;

import com.dorbebex.club.utils.TimeUtils;

/**
 * A public (system) message shown on its own page.
 */
public class MineMessagePublicBean extends MineBaseBean {
    private int id;
    private String title;
    private int fromUid;
    private String fromWho;
    private String message;
    private int forward;
    private String fromImgURl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromWho() {
        return fromWho;
    }

    public void setFromWho(String fromWho) {
        this.fromWho = fromWho;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getForward() {
        return forward;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public String getFromImgURl() {
        return fromImgURl;
    }

    public void setFromImgURl(String fromImgURl) {
        this.fromImgURl = fromImgURl;
    }

    private long time;

    /** The time as "yyyy-MM-dd HH:mm". */
    public String getTime() {
        // The stored value is multiplied by 1000 before formatting, so 90 becomes 90000; the
        // product is a long and overflows only for values beyond about 9.2e15.
        return TimeUtils.getTimeFormat(time * 1000, "yyyy-MM-dd HH:mm");
    }

    public void setTime(long time) {
        this.time = time;
    }

}
