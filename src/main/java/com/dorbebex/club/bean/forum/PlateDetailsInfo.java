/*
 * Holds the response for one plate, on top of inherited state: thread lists, sticky threads, a top
 * image, subforums, thread classes and group flags. The list fields start null and are filled
 * through setters. getNormalCount and getTotalCount derive their counts from the lists and treat a
 * null list as zero. TopImage is a nested holder for the top image fields, and toString prints
 * most fields for logging.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.module.forum.parser.PlateDataMode;

import java.util.List;

public class PlateDetailsInfo extends BaseStateInfo {

    private int forumstatus;
    private int inthisgroup;
    private int groupisopen;
    /**
     * isfavorite and favid are stored separately; setting one does not change the other.
     */
    private boolean isfavorite;
    private long favid;

    private String forumname;// 版块子论坛 名称
    private List<BlogItemInfo> threadlist = null;// 论坛贴子列表

    private BlogItemInfo forumdetails = null;

    /**
     * Stored as given and independent of threadlist; getNormalCount counts the loaded list
     * instead, so the two can differ, for example threads 120 with 20 loaded items.
     */
    private int threads;// 贴子数

    private List<BlogItemInfo> stickythreadlist = null;// 置顶帖
    private TopImage topimg = null;// 置顶图片
    private List<PlateItemInfo> subforums = null;// 子版块
    private List<TopicTypeInfo> threadclass = null;// 帖子分类

    /**
     * Name-value pairs of type BaseStateInfo.NameValue; null until setFrequencyclass runs.
     */
    private List<BaseStateInfo.NameValue> frequencyclass = null;

    /**
     * A plain flag set through setRequiredclass; the class does not check it against threadclass.
     */
    private boolean requiredclass;
    /**
     * Set only through setPlateDataMode; within this class it is read only by its getter and by
     * toString.
     */
    private PlateDataMode mPlateDataMode;

    /**
     * Its fields stay null or 0 until their setters run. It has no toString of its own, so the
     * outer toString prints its default object form.
     */
    public static class TopImage {
        private String imgurl;
        private String subject;
        private String topimg;
        private int urltype;

        public String getImgurl() {
            return imgurl;
        }

        public String getSubject() {
            return subject;
        }

        public String getTopimg() {
            return topimg;
        }

        public int getUrltype() {
            return urltype;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTopimg(String topimg) {
            this.topimg = topimg;
        }

        public void setUrltype(int urltype) {
            this.urltype = urltype;
        }

    }

    /**
     * 得到置顶数+普通数之和
     */
    public int getTotalCount() {
        // Example: 2 sticky and 20 normal threads give 22; with stickythreadlist null and
        // threadlist holding 20 items, the result is 20.
        return (stickythreadlist != null ? stickythreadlist.size() : 0) + 0 + getNormalCount();
    }

    public long getFavid() {
        return favid;
    }

    public BlogItemInfo getForumdetails() {
        return forumdetails;
    }

    public String getForumname() {
        return forumname;
    }

    public int getForumstatus() {
        return forumstatus;
    }

    public List<NameValue> getFrequencyclass() {
        return frequencyclass;
    }

    public int getGroupisopen() {
        return groupisopen;
    }

    public int getInthisgroup() {
        return inthisgroup;
    }

    /**
     * 得到普通帖数
     */
    public int getNormalCount() {
        // Counts only the loaded threadlist, not the threads field, and returns 0 when the list is
        // null.
        return threadlist != null ? threadlist.size() : 0;
    }

    public PlateDataMode getPlateDataMode() {
        return mPlateDataMode;
    }

    public List<BlogItemInfo> getStickythreadlist() {
        return stickythreadlist;
    }

    public List<PlateItemInfo> getSubforums() {
        return subforums;
    }

    public List<TopicTypeInfo> getThreadclass() {
        return threadclass;
    }

    public List<BlogItemInfo> getThreadlist() {
        return threadlist;
    }

    public int getThreads() {
        return threads;
    }

    public TopImage getTopimg() {
        return topimg;
    }

    public boolean isIsfavorite() {
        return isfavorite;
    }

    public boolean isRequiredclass() {
        return requiredclass;
    }

    public void setFavid(long favid) {
        this.favid = favid;
    }

    public void setForumdetails(BlogItemInfo forumdetails) {
        this.forumdetails = forumdetails;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public void setForumstatus(int forumstatus) {
        this.forumstatus = forumstatus;
    }

    public void setFrequencyclass(List<NameValue> frequencyclass) {
        this.frequencyclass = frequencyclass;
    }

    public void setGroupisopen(int groupisopen) {
        this.groupisopen = groupisopen;
    }

    public void setInthisgroup(int inthisgroup) {
        this.inthisgroup = inthisgroup;
    }

    public void setIsfavorite(boolean isfavorite) {
        this.isfavorite = isfavorite;
    }

    public void setPlateDataMode(PlateDataMode mPlateDataMode) {
        this.mPlateDataMode = mPlateDataMode;
    }

    public void setRequiredclass(boolean requiredclass) {
        this.requiredclass = requiredclass;
    }

    public void setStickythreadlist(List<BlogItemInfo> stickythreadlist) {
        this.stickythreadlist = stickythreadlist;
    }

    public void setSubforums(List<PlateItemInfo> subforums) {
        this.subforums = subforums;
    }

    public void setThreadclass(List<TopicTypeInfo> threadclass) {
        this.threadclass = threadclass;
    }

    public void setThreadlist(List<BlogItemInfo> threadlist) {
        this.threadlist = threadlist;
    }

    public void setThreads(int threads) {
        this.threads = threads;
    }

    public void setTopimg(TopImage topimg) {
        this.topimg = topimg;
    }

    /**
     * Builds one line of text from the fields; null fields appear as "null" through string
     * concatenation.
     */
    @Override
    public String toString() {
        return "PlateDetailsInfo{" +
                "forumstatus=" + forumstatus +
                ", inthisgroup=" + inthisgroup +
                ", groupisopen=" + groupisopen +
                ", isfavorite=" + isfavorite +
                ", threadlist=" + threadlist +
                ", forumdetails=" + forumdetails +
                ", threads=" + threads +
                ", topimg=" + topimg +
                ", subforums=" + subforums +
                ", threadclass=" + threadclass +
                ", frequencyclass=" + frequencyclass +
                ", requiredclass=" + requiredclass +
                ", favid=" + favid +
                ", forumname='" + forumname + '\'' +
                ", mPlateDataMode=" + mPlateDataMode +
                '}';
    }
}
