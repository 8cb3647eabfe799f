/*
 * History-post row that a list can handle through the BlogItemData interface. translate hands the
 * whole bean to HisPostConverter.convert to produce a BlogItemInfo. updateByItemAction copies the
 * like count and the praise state from a BlogItemInfo back into this bean. Together they let
 * changes made on the converted item flow back into the source row. The image list is one instance
 * owned by the bean: setImgurl refills it in place and getImgurl hands out that same list.
 */
package com.dorbebex.club.module.mine.bean;

import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.bean.forum.BlogItemInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogItemData;
import unnamed.HisPostConverter;

/**
 * History post row that can be converted into a BlogItemInfo through Translatable, letting list code treat
 * it like a forum item.
 */
public class MineHisPostBean extends MineBaseBean implements BlogItemData {

    /**
     * updateByItemAction writes 1 here when the item's isIsprise() is true and 0 otherwise, so
     * after an update this is always 0 or 1.
     */
    private int attitude;
    /**
     * A long, while dbendtime is an int.
     */
    private long dateline;
    private String iconurl;
    /**
     * A String and not a number, because updateByItemAction stores the item's getLikes() value
     * into it unchanged.
     */
    private String recommend_add;
    private int heatlevel;
    private int imgcount;
    private int isend;

    private int isheyshow;
    private int newthreadtype;
    private int dbendtime;
    private int threadtype;
    private int ispk;
    private int isprivacy;
    private int videowidth;
    private int videoheight;
    private int isauction;
    private int isfeedback;
    private int special;
    /**
     * tid, pid and fid are longs here, whereas MineFollowBean keeps its fid as an int.
     */
    private long tid;
    private long pid;
    private String thread_uid;
    private int replies;
    private long fid;
    private int displayorder;
    private int join;
    private String title;
    private String negapoint;
    private String affirmpoint;
    private int views;
    private int sharetimes;
    private String fidname;
    private String topicid;
    private String groupname;
    private String topicname;
    private String avatar;
    private String username;
    private String videourl;

    /**
     * Clears and refills the existing list instead of swapping the reference, so any list obtained
     * earlier from getImgurl sees the new contents. Passing the list returned by getImgurl empties
     * it first, so the result is an empty list. Passing null makes ArrayList.addAll throw
     * NullPointerException after clear has already run.
     */
    public void setImgurl(List<ImgurlBean> imgurl) {
        this.imgurl.clear();
        this.imgurl.addAll(imgurl);
    }

    /**
     * Only recommend_add and attitude are refreshed; views, replies, sharetimes and every other
     * field keep their current values.
     */
    @Override
    public void updateByItemAction(BlogItemInfo item) {
        // A null item leaves the bean unchanged instead of failing.
        if (item == null) {
            return;
        }
        setRecommend_add(item.getLikes());
        // Maps the boolean onto the int field: true becomes 1 and false becomes 0.
        setAttitude(item.isIsprise() ? 1 : 0);
    }


    /**
     * Starts as an empty list, so getImgurl returns a non-null list until reflection-based parsing
     * assigns the field directly.
     */
    private List<ImgurlBean> imgurl = new ArrayList<>();
    /**
     * Has accessors only and is not touched by updateByItemAction or setImgurl.
     */
    private String medalIconUrl;

    public String getMedalIconUrl() {
        return medalIconUrl;
    }

    public void setMedalIconUrl(String medalIconUrl) {
        this.medalIconUrl = medalIconUrl;
    }

    public int getDbendtime() {
        return dbendtime;
    }

    public void setDbendtime(int dbendtime) {
        this.dbendtime = dbendtime;
    }

    public int getVideowidth() {
        return videowidth;
    }

    public void setVideowidth(int videowidth) {
        this.videowidth = videowidth;
    }

    public int getVideoheight() {
        return videoheight;
    }

    public void setVideoheight(int videoheight) {
        this.videoheight = videoheight;
    }


    /**
     * Longs, unlike the int counters views and replies, so they can exceed Integer.MAX_VALUE.
     */
    private long negavotes;
    private long affirmvotes;

    public long getNegavotes() {
        return negavotes;
    }

    public void setNegavotes(long negavotes) {
        this.negavotes = negavotes;
    }

    public long getAffirmvotes() {
        return affirmvotes;
    }

    public void setAffirmvotes(long affirmvotes) {
        this.affirmvotes = affirmvotes;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public int getNewthreadtype() {
        return newthreadtype;
    }

    public void setNewthreadtype(int newthreadtype) {
        this.newthreadtype = newthreadtype;
    }

    public int getThreadtype() {
        return threadtype;
    }

    public void setThreadtype(int threadtype) {
        this.threadtype = threadtype;
    }

    public String getNegapoint() {
        return negapoint;
    }

    public void setNegapoint(String negapoint) {
        this.negapoint = negapoint;
    }

    public String getAffirmpoint() {
        return affirmpoint;
    }

    public void setAffirmpoint(String affirmpoint) {
        this.affirmpoint = affirmpoint;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }


    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getRecommend_add() {
        return recommend_add;
    }

    public void setRecommend_add(String recommend_add) {
        this.recommend_add = recommend_add;
    }

    public int getHeatlevel() {
        return heatlevel;
    }

    public void setHeatlevel(int heatlevel) {
        this.heatlevel = heatlevel;
    }

    public int getImgcount() {
        return imgcount;
    }

    public void setImgcount(int imgcount) {
        this.imgcount = imgcount;
    }

    public int getIsend() {
        return isend;
    }

    public void setIsend(int isend) {
        this.isend = isend;
    }

    public int getJoin() {
        return join;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public int getIsheyshow() {
        return isheyshow;
    }

    public void setIsheyshow(int isheyshow) {
        this.isheyshow = isheyshow;
    }

    public int getIspk() {
        return ispk;
    }

    public void setIspk(int ispk) {
        this.ispk = ispk;
    }

    public int getIsprivacy() {
        return isprivacy;
    }

    public void setIsprivacy(int isprivacy) {
        this.isprivacy = isprivacy;
    }

    public String getFidname() {
        return fidname;
    }

    public void setFidname(String fidname) {
        this.fidname = fidname;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getIsfeedback() {
        return isfeedback;
    }

    public void setIsfeedback(int isfeedback) {
        this.isfeedback = isfeedback;
    }

    public int getIsauction() {
        return isauction;
    }

    public void setIsauction(int isauction) {
        this.isauction = isauction;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public String getThread_uid() {
        return thread_uid;
    }

    public void setThread_uid(String thread_uid) {
        this.thread_uid = thread_uid;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getSharetimes() {
        return sharetimes;
    }

    public void setSharetimes(int sharetimes) {
        this.sharetimes = sharetimes;
    }


    /**
     * Returns the live list rather than a copy; adding or removing through it changes this bean,
     * and the next setImgurl call clears it.
     */
    public List<ImgurlBean> getImgurl() {
        return imgurl;
    }

    /**
     * Conversion is delegated to HisPostConverter.convert with this bean as input.
     */
    @Override
    public BlogItemInfo translate() {
        // Whatever bean fields HisPostConverter reads must already be set, because conversion
        // works only from this instance's current state.
        return HisPostConverter.convert(this);
    }


}
