/*
 * Plain data holder for a poll, with no logic: its settings, status, voter count, expiry values
 * and options. Options are kept in a map keyed by Integer, and each option is a PollItemInfo
 * carrying its text, id, vote count, percentage and display attributes.
 */
package com.dorbebex.club.bean.forum;

import java.util.Map;

public class PollDetail {
    private int maxchoices;
    private String optiontype;
    private int overt;
    private int visiblepoll;//是否可见
    private int voterscount;
    /**
     * The iteration order of options depends on the Map implementation that the caller supplies
     * through setPollinfo; nothing here sorts them.
     */
    private Map<Integer, PollItemInfo> pollinfo;
    private int pollstatus;//投票状态

    /**
     * Both time values are stored as given, with no conversion or comparison in this class.
     */
    private long expirationsdateline;
    private long cs_OffsetTime;

    public int getMaxchoices() {
        return maxchoices;
    }

    public void setMaxchoices(int maxchoices) {
        this.maxchoices = maxchoices;
    }

    public String getOptiontype() {
        return optiontype;
    }

    public void setOptiontype(String optiontype) {
        this.optiontype = optiontype;
    }

    public int getOvert() {
        return overt;
    }

    public void setOvert(int overt) {
        this.overt = overt;
    }

    public int getVoterscount() {
        return voterscount;
    }

    public void setVoterscount(int voterscount) {
        this.voterscount = voterscount;
    }

    public Map<Integer, PollItemInfo> getPollinfo() {
        return pollinfo;
    }

    public void setPollinfo(Map<Integer, PollItemInfo> pollinfo) {
        this.pollinfo = pollinfo;
    }

    public int getPollstatus() {
        return pollstatus;
    }

    public void setPollstatus(int pollstatus) {
        this.pollstatus = pollstatus;
    }

    public int getVisiblepoll() {
        return visiblepoll;
    }

    public void setVisiblepoll(int visiblepoll) {
        this.visiblepoll = visiblepoll;
    }

    public long getExpirationsdateline() {
        return expirationsdateline;
    }

    public void setExpirationsdateline(long expirationsdateline) {
        this.expirationsdateline = expirationsdateline;
    }

    public long getCs_OffsetTime() {
        return cs_OffsetTime;
    }

    public void setCs_OffsetTime(long cs_OffsetTime) {
        this.cs_OffsetTime = cs_OffsetTime;
    }

    /**
     * One poll option. width and color are kept as strings and percent as a float, exactly as set.
     * votes and percent are independent fields, so nothing here keeps them consistent with each
     * other or with voterscount.
     */
    public static class PollItemInfo {

        private String color;

        private String width;

        private String imgurl;

        private float percent;

        private String polloption;

        private long polloptionid;

        private int votes;

        /**
         * A plain flag with no logic tying it to votes or maxchoices; callers set and read it
         * directly.
         */
        private boolean sd_selected;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public String getPolloption() {
            return polloption;
        }

        public void setPolloption(String polloption) {
            this.polloption = polloption;
        }

        public long getPolloptionid() {
            return polloptionid;
        }

        public void setPolloptionid(long polloptionid) {
            this.polloptionid = polloptionid;
        }

        public int getVotes() {
            return votes;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public boolean isSd_selected() {
            return sd_selected;
        }

        public void setSd_selected(boolean sd_selected) {
            this.sd_selected = sd_selected;
        }

    }
}
