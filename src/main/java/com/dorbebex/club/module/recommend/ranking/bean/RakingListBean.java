/*
 * Read-only model of one ranking, with getters only, so its fields can be set only by reflection
 * or by code inside the class. topuser is held apart from the ordered geeklist, and both use the
 * nested GeeklistBean; nothing here checks any value.
 */
package com.dorbebex.club.module.recommend.ranking.bean;

import java.util.List;

/**
 * A ranking: the users in order (geeklist) and the first one (topuser), shown when isdisplay is 1.
 */
public class RakingListBean {

    /**
     * Kept as an int rather than a boolean, so test it against 1 as the class comment says; any
     * other value counts as not shown.
     */
    private int isdisplay;
    private boolean filtergroupid;
    /**
     * Null until set; it is not taken from geeklist, so the two can differ.
     */
    private GeeklistBean topuser;
    /**
     * Returned as stored, not copied, so a caller that changes the list changes this bean.
     */
    private List<GeeklistBean> geeklist;

    public int getIsdisplay() {
        return isdisplay;
    }

    public boolean isFiltergroupid() {
        return filtergroupid;
    }

    public GeeklistBean getTopuser() {
        return topuser;
    }

    public List<GeeklistBean> getGeeklist() {
        return geeklist;
    }

    /**
     * One ranked user, with score, level, skill text and follow state.
     */
    public static class GeeklistBean {

        private String uid;
        private String username;
        private String header;
        /**
         * score and grade are text, so ordering or comparing by them means parsing them first.
         */
        private String score;
        private String grade;
        private String msg;
        private boolean isvip;
        private boolean isfollow;
        private boolean isself;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getHeader() {
            return header;
        }

        public String getScore() {
            return score;
        }

        public String getGrade() {
            return grade;
        }

        public String getMsg() {
            return msg;
        }

        public boolean isIsvip() {
            return isvip;
        }

        public boolean isIsfollow() {
            return isfollow;
        }

        public boolean isIsself() {
            return isself;
        }
    }
}
