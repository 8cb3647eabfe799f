/*
 * Holds the feedback area of a private beta as the client reads it: the plate's numeric fid and
 * its name, then a list of ThreadslistBean entries, one per thread. All members are plain getters
 * and setters, so a missing list reads as null and a missing fid as 0.
 */
package com.dorbebex.club.module.privatebeta.bean;

import java.util.List;

/**
 * A private beta's feedback plate and its threads.
 */
public class PrivateBetaBean {
    /**
     * Kept as an int, unlike the thread ids below, which stay Strings.
     */
    private int betafeedbackfid;
    private String betafeedbackname;
    private List<ThreadslistBean> threadslist;

    public int getBetafeedbackfid() {
        return betafeedbackfid;
    }

    public void setBetafeedbackfid(int betafeedbackfid) {
        this.betafeedbackfid = betafeedbackfid;
    }

    public String getBetafeedbackname() {
        return betafeedbackname;
    }

    public void setBetafeedbackname(String betafeedbackname) {
        this.betafeedbackname = betafeedbackname;
    }

    public List<ThreadslistBean> getThreadslist() {
        return threadslist;
    }

    public void setThreadslist(List<ThreadslistBean> threadslist) {
        this.threadslist = threadslist;
    }

    /**
     * One thread of the plate. tid, title, author, avatar and imgurl stay as the strings handed
     * in; only views is a number, and it is 0 when absent.
     */
    public static class ThreadslistBean {
        private String tid;
        private String title;
        private String author;
        private String avatar;
        private String imgurl;
        private int views;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }
    }
}
