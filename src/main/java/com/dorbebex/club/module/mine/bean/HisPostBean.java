/*
 * Describes one post: ids, title, message, dates, image count, thumbnail and attachment lists, and
 * counters for views, shares, replies and recommendations. The two constructors fill different
 * subsets. The first sets aid but leaves the counters, forum name, publish time and attitude at 0
 * or null. The second sets those but leaves aid at 0. Thumbnails are copied into a list the bean
 * owns, attachments keep the caller's list, and the publish time is formatted on each read.
 */
package com.dorbebex.club.module.mine.bean;

import java.util.ArrayList;
import java.util.List;

public class HisPostBean {
    private int aid;
    private List<String> attachment;
    private int attitude;
    private String dataline;
    private String fidname;
    private int imgcount;
    private String message;
    private String publishtime;
    private int recommend_add;
    private int replies;
    private int sharetimes;
    private List<String> thumb;
    private int tid;
    private String title;
    private int views;

    public HisPostBean(int tid, String subject, String date, int imageCount, List<String> thumbList, List<String> fileUrlList, int aid, String message) {
        // A new list is filled with addAll, so later changes to the caller's thumbList do not show
        // up here. A null thumbList makes addAll throw a NullPointerException.
        thumb = new ArrayList();
        this.tid = tid;
        title = subject;
        dataline = date;
        imgcount = imageCount;
        thumb.clear();
        thumb.addAll(thumbList);
        // Keeps the caller's list reference, so the bean and the caller share one attachment list.
        attachment = fileUrlList;
        this.aid = aid;
        this.message = message;
    }

    /**
     * Unlike the other constructor, this one leaves aid at 0.
     */
    public HisPostBean(int tid, String title, String dataLine, int imageCount, List<String> thumbList, List<String> fileUrlList, String message, String fidName, int views, int sharetimes, int replies, int recommend_add, String publishTime, int attitude) {

        thumb = new ArrayList();
        fidname = fidName;
        this.views = views;
        this.sharetimes = sharetimes;
        this.replies = replies;
        this.recommend_add = recommend_add;
        publishtime = publishTime;
        this.attitude = attitude;
        this.tid = tid;
        imgcount = imageCount;
        this.title = title;
        dataline = dataLine;
        this.message = message;
        thumb.clear();
        thumb.addAll(thumbList);
        attachment = fileUrlList;
    }

    public int getAid() {
        return this.aid;
    }

    public List<String> getAttachment() {
        return this.attachment;
    }

    public int getAttitude() {
        return this.attitude;
    }

    public String getDataline() {

        return this.dataline;
    }

    public String getFidname() {
        return this.fidname;
    }

    public int getImgcount() {
        return this.imgcount;
    }

    public String getMessage() {
        return this.message;
    }

    public String getPublishtime() {
        // Returns the stored value after it passes through TextFormatUtils.formatTime. A string
        // given to setPublishtime therefore does not come back unchanged.
        return unnamed.TextFormatUtils.formatTime(this.publishtime);
    }

    public int getRecommend_add() {
        return this.recommend_add;
    }

    public int getReplies() {
        return this.replies;
    }

    public int getSharetimes() {
        return this.sharetimes;
    }

    public List<String> getThumb() {
        return this.thumb;
    }

    public int getTid() {
        return this.tid;
    }

    public String getTitle() {
        return this.title;
    }

    public int getViews() {
        return this.views;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAttachment(List<String> attachment) {
        this.attachment = attachment;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public void setDataline(String dataline) {
        this.dataline = dataline;
    }

    public void setFidname(String fidname) {
        this.fidname = fidname;
    }

    public void setImgcount(int imgcount) {
        this.imgcount = imgcount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setRecommend_add(int recommend_add) {
        this.recommend_add = recommend_add;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setSharetimes(int sharetimes) {
        this.sharetimes = sharetimes;
    }

    /**
     * Replaces the owned list with the caller's reference, unlike the constructors, which copy.
     */
    public void setThumb(List<String> thumb) {
        this.thumb = thumb;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViews(int views) {
        this.views = views;
    }

}
