/*
 * Model of a topic page: the outer class carries the topic header and its counts, the nested
 * ListBean holds one post each, and ImgurlBean reuses the common image type under a local name.
 * Only likes and isprise have setters, so they are the only state the client can change after
 * loading; every other field is read-only.
 */
package com.dorbebex.club.module.recommend.topic.bean;

import com.dorbebex.club.bean.forum.BlogItemInfo;

import java.util.List;

/**
 * A topic's page: its name, introduction, background and counts, and its posts (list); isclose 1
 * means the topic takes no new posts.
 */
public class TopicListBean {

    private String topicname;
    private String introduction;
    private String topicbg;
    private int posts;
    private int views;
    /**
     * An int flag, read against 1 by the class comment's rule; any other value counts as open.
     */
    private int isclose;
    /**
     * Returned as stored, not copied; it stays null unless set, since no default is given here.
     */
    private List<ListBean> list;

    public String getTopicname() {
        return topicname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTopicbg() {
        return topicbg;
    }

    public int getPosts() {
        return posts;
    }

    public int getViews() {
        return views;
    }

    public int getIsclose() {
        return isclose;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One post of the topic.
     */
    public static class ListBean {

        private String tid;
        private String fid;
        private String subject;
        private String author;
        private String headimg;
        private String forumname;
        private String topicname;
        private String iconurl;
        private String wearmedal;
        private String dateline;
        private String threadtype;
        /**
         * newthreadtype is an int while threadtype is text; both are kept and returned as given.
         */
        private int newthreadtype;
        /**
         * Text, so changing the count means parsing it and writing it back through setLikes, which
         * takes any string without checks.
         */
        private String likes;
        private String replies;
        private String sharetimes;
        /**
         * views is an int here, unlike likes, replies and sharetimes, which are text.
         */
        private int views;
        private int imgcount;
        private int isheyshow;
        private boolean isvip;
        /**
         * isprise and likes change separately: setIsprise leaves likes alone, so both must be set
         * together to stay in step.
         */
        private boolean isprise;
        /**
         * imgcount is a separate field, and nothing ties it to the size of this list.
         */
        private List<ImgurlBean> imgurl;
        /**
         * The video and debate parts reuse BlogItemInfo's nested types, and each stays null unless
         * set.
         */
        private BlogItemInfo.VideoinfoBean videoinfo;
        private BlogItemInfo.DebateBean debate;

        public String getTid() {
            return tid;
        }

        public String getFid() {
            return fid;
        }

        public String getSubject() {
            return subject;
        }

        public String getAuthor() {
            return author;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getForumname() {
            return forumname;
        }

        public String getTopicname() {
            return topicname;
        }

        public String getIconurl() {
            return iconurl;
        }

        public String getWearmedal() {
            return wearmedal;
        }

        public String getDateline() {
            return dateline;
        }

        public String getThreadtype() {
            return threadtype;
        }

        public int getNewthreadtype() {
            return newthreadtype;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getReplies() {
            return replies;
        }

        public String getSharetimes() {
            return sharetimes;
        }

        public int getViews() {
            return views;
        }

        public int getImgcount() {
            return imgcount;
        }

        public int getIsheyshow() {
            return isheyshow;
        }

        public boolean isIsvip() {
            return isvip;
        }

        public boolean isIsprise() {
            return isprise;
        }

        public void setIsprise(boolean isprise) {
            this.isprise = isprise;
        }

        public List<ImgurlBean> getImgurl() {
            return imgurl;
        }

        public BlogItemInfo.VideoinfoBean getVideoinfo() {
            return videoinfo;
        }

        public BlogItemInfo.DebateBean getDebate() {
            return debate;
        }

        /**
         * Empty subclass that adds nothing to the common ImgurlBean; it only gives the list's
         * element type a name inside this bean.
         */
        public static class ImgurlBean extends com.dorbebex.club.bean.common.ImgurlBean {
        }
    }
}
