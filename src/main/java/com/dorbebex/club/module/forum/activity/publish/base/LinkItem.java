/*
 * Holds one topic link chosen for a post and converts it to and from ExtraTopic. Conversion in
 * both directions copies the same seven fields: id, name, background, order, dateline and the new
 * and hot flags. The posts count, views count and delete flag stay only on LinkItem.
 */
package com.dorbebex.club.module.forum.activity.publish.base;

import com.dorbebex.club.bean.forum.ExtraTopicData.ExtraTopic;

public class LinkItem {

    private long topic_id;
    private String topic_name;
    private String topic_bg;
    private int topic_order;
    private long dateline;
    private int is_new;
    private int is_hot;
    /**
     * Starts true on every new instance, including those built by both create methods; neither
     * conversion copies it, so a round trip through ExtraTopic always resets it to true.
     */
    private boolean isDelete = true;
    private int posts;
    private int views;

    /**
     * Fills only id and name; background stays null, order, dateline, is_new, is_hot, posts and
     * views stay 0, and isDelete stays true.
     */
    public static LinkItem create(long topicId, String name) {
        LinkItem item = new LinkItem();
        item.topic_id = topicId;
        item.topic_name = name;
        return item;
    }

    /**
     * A null item gives null instead of an empty ExtraTopic. Posts, views and isDelete are not
     * copied.
     */
    public static ExtraTopic turnToExtraTopic(LinkItem item) {
        if(null == item) return null;
        ExtraTopic extraTopic = new ExtraTopic();
        extraTopic.setTopic_id(item.getTopic_id());
        extraTopic.setTopic_name(item.getTopic_name());
        extraTopic.setTopic_bg(item.getTopic_bg());
        extraTopic.setTopic_order(item.getTopic_order());
        extraTopic.setDateline(item.getDateline());
        extraTopic.setIs_new(item.getIs_new());
        extraTopic.setIs_hot(item.getIs_hot());
        return extraTopic;
    }
    /**
     * Unlike turnToExtraTopic there is no null check, so a null extraTopic throws
     * NullPointerException on the first getter call.
     */
    public static LinkItem create(ExtraTopic extraTopic){
        LinkItem item = new LinkItem();
        item.topic_id=extraTopic.getTopic_id();
        item.topic_name = extraTopic.getTopic_name();
        item.topic_bg = extraTopic.getTopic_bg();
        item.topic_order = extraTopic.getTopic_order();
        item.dateline = extraTopic.getDateline();
        item.is_new = extraTopic.getIs_new();
        item.is_hot = extraTopic.getIs_hot();
        return item;
    }

    public long getDateline() {
        return dateline;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getPosts() {
        return posts;
    }

    public String getTopic_bg() {
        return topic_bg;
    }

    public long getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public int getTopic_order() {
        return topic_order;
    }

    public int getViews() {
        return views;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }

    public void setTopic_bg(String topic_bg) {
        this.topic_bg = topic_bg;
    }

    public void setTopic_id(long topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setTopic_order(int topic_order) {
        this.topic_order = topic_order;
    }

    public void setViews(int views) {
        this.views = views;
    }


}
