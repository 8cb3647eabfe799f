/*
 * Holds one poll entry's display values, all set once by the constructor and read through getters,
 * since no setters exist. The status text is kept raw and parsed to an int on each getStatus call.
 * Whether to show a default image is fixed at construction from the image URL.
 */
package com.dorbebex.club.module.recommend.vote.bean;

import android.text.TextUtils;

public class PollItemEntity {
    public static final int POLL_OVER = 1;
    public static final int POLL_STARTED = 0;
    public static final int POLL_WILL_START = 2;
    private String addr;
    private boolean bUseDefaultImage;
    private boolean bVoteOver;
    private String imageUrl;
    private String largeImageUrl;
    private String status;
    private String time;
    private int tid;
    private String voteCount;
    private String voteMessage;
    private String voteTitle;

    public PollItemEntity(String voteTitle, String time, String imageUrl, String voteCount, String largeImageUrl, String voteMessage, String status, String addr, int tid) {
        this.voteTitle = voteTitle;
        this.time = time;
        this.imageUrl = imageUrl;
        this.voteCount = voteCount;
        this.largeImageUrl = largeImageUrl;
        this.status = status;
        this.addr = addr;
        this.voteMessage = voteMessage;
        this.tid = tid;
        // The flag is true only for a null imageUrl; an empty string still counts as having an
        // image, so getShowDefaultImageFlag returns false for it.
        this.bUseDefaultImage = imageUrl == null;
    }

    /**
     * Parses on every call. Null or empty text gives -1, outside the 0–2 range of the constants,
     * and "1" gives POLL_OVER. Non-numeric text makes Integer.valueOf throw NumberFormatException.
     */
    public int getStatus() {
        if (TextUtils.isEmpty(this.status)) {
            return -1;
        }
        return Integer.valueOf(this.status).intValue();
    }

    public String getAddr() {
        return this.addr;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLargeImage() {
        return this.largeImageUrl;
    }

    public boolean getShowDefaultImageFlag() {
        return this.bUseDefaultImage;
    }

    public int getTid() {
        return this.tid;
    }

    public String getTime() {
        return this.time;
    }

    public String getVoteCount() {
        return this.voteCount;
    }

    public String getVoteMessage() {
        return this.voteMessage;
    }

    public String getVoteTitle() {
        return this.voteTitle;
    }

    public boolean isVoteOver() {
        return this.bVoteOver;
    }
}
