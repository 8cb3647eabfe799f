/*
 * Holds one row of a message list: ids, title, sender and receiver, an avatar link, int status and
 * forward fields, a check flag and a display time. Unlike the other fields, time is not stored as
 * given: setTime turns a number into relative text through TimeUtils, and getTime returns that
 * text.
 */
package com.dorbebex.club.module.mine.bean;

import android.content.Context;
import com.dorbebex.club.utils.TimeUtils;

/**
 * A row of the message lists (private, public and notices).
 */
public class MineMessageBean extends MineBaseBean {
    private int id;
    private int mid;
    private String title;
    private int fromUid;
    private String fromWho;
    private String toWho;
    private int status;
    private int forward;
    private String avaterUrl;
    /**
     * check is a plain flag that stays false until set.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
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

    public String getToWho() {
        return toWho;
    }

    public void setToWho(String toWho) {
        this.toWho = toWho;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getForward() {
        return forward;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public String getAvaterUrl() {
        return avaterUrl;
    }

    public void setAvaterUrl(String avaterUrl) {
        this.avaterUrl = avaterUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * getTime returns null until setTime has run.
     */
    private String time;

    public String getTime() {
        return time;
    }

    /** The server's time in seconds, shown relative to now. */
    public void setTime(long dateline, Context context) {
        // The relative text is worked out once, here; it is not recomputed, so it keeps this value
        // until setTime is called again.
        this.time = TimeUtils.getLastTime_InSecond(dateline);
    }

}
