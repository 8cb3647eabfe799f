/*
 * Rating options for a post: a group name plus a sorted map from string key to ScoreInfo. Each
 * ScoreInfo describes one rating item with its id, min and max bounds and remaining amount, along
 * with the value the user picked and whether a value was picked at all.
 */
package com.dorbebex.club.bean.forum;

import java.util.TreeMap;

/**
 * 帖子评分可选项信息
 */

public class ScoreStateInfo extends BaseStateInfo {
    private String groupname;

 /**
  * Plain holder whose setters store values as given. Nothing here compares sc_currentValue with
  * min or max.
  */
 public static   class ScoreInfo {

        private int id;
        private int isself;
        private int max;
        private int min;
        private String ratename;
        private int residue;
        private int sc_currentValue;
        /**
         * Tells "no choice made" apart from a chosen value of 0, since sc_currentValue also
         * defaults to 0.
         */
        private boolean sc_hasValue;

        public int getId() {
            return id;
        }

        public int getIsself() {
            return isself;
        }

        public int getMax() {
            return max;
        }

        public int getMin() {
            return min;
        }

        public String getRatename() {
            return ratename;
        }

        public int getResidue() {
            return residue;
        }

        public int getSc_currentValue() {
            return sc_currentValue;
        }

        public boolean isSc_hasValue() {
            return sc_hasValue;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public void setRatename(String ratename) {
            this.ratename = ratename;
        }

        public void setResidue(int residue) {
            this.residue = residue;
        }

        public void setSc_currentValue(int sc_currentValue) {
            this.sc_currentValue = sc_currentValue;
        }

        public void setSc_hasValue(boolean sc_hasValue) {
            this.sc_hasValue = sc_hasValue;
        }
    }


    /**
     * TreeMap iterates in natural String order, which is character order and not numeric: key "10"
     * comes before key "2".
     */
    private TreeMap<String, ScoreInfo> scores;

    public String getGroupname() {
        return groupname;
    }

    public TreeMap<String, ScoreInfo> getScores() {
        return scores;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setScores(TreeMap<String, ScoreInfo> scores) {
        this.scores = scores;
    }
}
