/*
 * Detail data for one topic page, on top of BaseStateInfo. It holds the topic's name,
 * introduction, type and activity values, post and view counts, the closed flag, background and
 * header image data, a jump link, and the list of BlogItemInfo entries shown on the page. Every
 * member is a plain field with a getter and a setter, and no value is checked or derived.
 */
package com.dorbebex.club.bean.forum;

import java.util.List;

/**
 *  话题详情
 */
public class TopicDetailsInfo extends BaseStateInfo {

    private int activity;
    private String introduction;
    /**
     * Posts, like views, is kept as a String rather than a number. It can be shown as given, but
     * must be parsed before any arithmetic.
     */
    private String posts;
    private int topictype;
    private String views;
    /**
     * Integer flag stored exactly as received; this class does not turn it into a boolean.
     */
    private int isclose;
    /**
     * Stays null until setList is called, and the getter returns the stored list itself rather
     * than a copy.
     */
    private List<BlogItemInfo> list;
    private String topicbg;
    private String imgjumpurl;
    private String handphotofid;
    private String handphotofidname;
    //话题关联的地址后缀地址
    private String topicurl;
    private String topicname;

    public int getActivity() {
        return activity;
    }

    public String getHandphotofid() {
        return handphotofid;
    }

    public String getHandphotofidname() {
        return handphotofidname;
    }

    public String getImgjumpurl() {
        return imgjumpurl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsclose() {
        return isclose;
    }

    public List<BlogItemInfo> getList() {
        return list;
    }

    public String getPosts() {
        return posts;
    }

    public String getTopicbg() {
        return topicbg;
    }

    public String getTopicname() {
        return topicname;
    }

    public int getTopictype() {
        return topictype;
    }

    public String getTopicurl() {
        return topicurl;
    }

    public String getViews() {
        return views;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public void setHandphotofid(String handphotofid) {
        this.handphotofid = handphotofid;
    }

    public void setHandphotofidname(String handphotofidname) {
        this.handphotofidname = handphotofidname;
    }

    public void setImgjumpurl(String imgjumpurl) {
        this.imgjumpurl = imgjumpurl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsclose(int isclose) {
        this.isclose = isclose;
    }

    public void setList(List<BlogItemInfo> list) {
        this.list = list;
    }

    public void setPosts(String posts) {
        this.posts = posts;
    }

    public void setTopicbg(String topicbg) {
        this.topicbg = topicbg;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public void setTopictype(int topictype) {
        this.topictype = topictype;
    }

    public void setTopicurl(String topicurl) {
        this.topicurl = topicurl;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
