/*
 * Carries one hot-list response: top-level result fields plus a list of HotBean entries, each with
 * a subject, rank, tid and a trend value that the hot ranking rows read.
 */
package com.dorbebex.club.module.recommend.topicchose.bean;

import java.util.List;

public class HotChoseBean {


    /**
     * Exposed through getHots and setHots rather than accessors named after the field.
     */
    private List<HotBean> hotlists;
    private String result;
    private String loginuid;
    private String seq;
    private String ver;

    public List<HotBean> getHots() {
        return hotlists;
    }

    public void setHots(List<HotBean> hots) {
        this.hotlists = hots;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getLoginuid() {
        return loginuid;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public static class HotBean {

        private String subject;
        private int rank;
        private long tid;
        private int updown;         // 0 持平 1 上升 -1 下降

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public int getUpdown() {
            return updown;
        }

        public void setUpdown(int updown) {
            this.updown = updown;
        }

        /**
         * Returns updown unchanged, so it follows the same 0, 1, -1 convention; the row binder
         * reads both names.
         */
        public int  getRankUpOrDown () {
            return getUpdown();
        }
    }
}
