/*
 * Carries one page of the recommended feed and turns each post into the shared row model. The
 * outer bean holds the paging and new-post data. Each ListBean is one post: translate copies it
 * into a BlogItemInfo for the rows, and updateByItemAction later copies a row's changes back, so
 * the two work as a pair around a row's lifetime. ListBean also keeps client-side report and
 * new-post flags and positions, which never go into or come from BlogItemInfo.
 */
package com.dorbebex.club.module.recommend.bean;

import com.dorbebex.club.base.base_recycler_adapter.entity.MultiItemEntity;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.dmpa.DmpaParamBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogItemData;
import unnamed.NetworkUtils;

/**
 * The recommended feed as the server returns it: result 0 means success, list holds the posts,
 * newtids the ids of posts not seen before and lasttid the id to page on from.
 */
public class RecommendBean {

    private int result;
    private String resultmsg;
    /**
     * An int stored on its own, not computed from newtids.
     */
    private int newcount;
    /**
     * lasttid is a String, while each post's tid is a long.
     */
    private String lasttid;
    /**
     * Long entries, the same type as a post's tid, so a post can be looked up in the list by
     * value. The field is null when the server sends none.
     */
    private List<Long> newtids;
    /**
     * Typed as the base DmpaParamBean, not the paramBean subclass below.
     */
    private DmpaParamBean intelligent_param;
    private List<ListBean> list;

    public int getResult() {
        return result;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public int getNewcount() {
        return newcount;
    }

    public String getLasttid() {
        return lasttid;
    }

    public List<Long> getNewtids() {
        return newtids;
    }

    public DmpaParamBean getIntelligent_param() {
        return intelligent_param;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The recommendation parameters that the feed's click reports carry.
     */
    public static class paramBean extends DmpaParamBean {
    }

    /**
     * One post of the feed; itemType picks its layout in the feed adapter.
     */
    public static class ListBean implements MultiItemEntity, BlogItemData {

        /**
         * A long here, so translate passes it straight on; fid and authorid are Strings and go
         * through NetworkUtils.parseCount.
         */
        private long tid;
        private String fid;
        private String author;
        private String authorid;
        private String subject;
        private String forumname;
        private String groupname;
        private String mytype;
        private String headimg;
        private String iconurl;
        private String coverimg;
        private String idtype;
        private String url;
        /**
         * likes, replies and sharetimes are text, while views and imgcount are numbers. translate
         * and updateByItemAction move them unchanged.
         */
        private String likes;
        private String replies;
        private String sharetimes;
        private int views;
        private int imgcount;
        private int threadtype;
        private int special;
        private int isheyshow;
        private int ispk;
        private int isfeedback;
        private int isauction;
        private boolean isvip;
        private boolean isprise;
        private boolean hidetitle;
        private String topicid;
        private String topicname;
        private String wearmedal;
        private int rank;
        /**
         * getItemType reads this to pick the feed layout. No setter is shown, so it keeps whatever
         * value it was filled with, 0 by default.
         */
        private int itemType;
        private List<ImgurlBean> imgurl;
        private List<TopiclistBean> topiclist;
        /**
         * These are BlogItemInfo's own nested types, so translate hands them over without
         * conversion.
         */
        private BlogItemInfo.VideoinfoBean videoinfo;
        private BlogItemInfo.DebateBean debate;

        // Kept on the client only: report state and where a new post sits in the list.
        private boolean report;
        private int report_position;
        private boolean cs_isNewTid;
        private int cs_NewTidPosition;

        @Override
        public int getItemType() {
            return itemType;
        }

        public long getTid() {
            return tid;
        }

        public String getFid() {
            return fid;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getSubject() {
            return subject;
        }

        public String getForumname() {
            return forumname;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getMytype() {
            return mytype;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getIconurl() {
            return iconurl;
        }

        public String getCoverimg() {
            return coverimg;
        }

        public String getIdtype() {
            return idtype;
        }

        public String getUrl() {
            return url;
        }

        public String getLikes() {
            return likes;
        }

        /**
         * setLikes, setIsprise and setRank change a post in place; updateByItemAction also writes
         * likes and isprise directly.
         */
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

        public int getThreadtype() {
            return threadtype;
        }

        public int getSpecial() {
            return special;
        }

        public int getIsheyshow() {
            return isheyshow;
        }

        public int getIspk() {
            return ispk;
        }

        public int getIsfeedback() {
            return isfeedback;
        }

        public int getIsauction() {
            return isauction;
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

        public boolean isHidetitle() {
            return hidetitle;
        }

        public String getTopicid() {
            return topicid;
        }

        public String getTopicname() {
            return topicname;
        }

        public String getWearmedal() {
            return wearmedal;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public List<ImgurlBean> getImgurl() {
            return imgurl;
        }

        public List<TopiclistBean> getTopiclist() {
            return topiclist;
        }

        public BlogItemInfo.VideoinfoBean getVideoinfo() {
            return videoinfo;
        }

        public BlogItemInfo.DebateBean getDebate() {
            return debate;
        }

        public boolean isReport() {
            return report;
        }

        /**
         * These setters are the only shown way to change the report and new-post state, and
         * translate leaves that state out.
         */
        public void setReport(boolean report) {
            this.report = report;
        }

        public int getReport_position() {
            return report_position;
        }

        public void setReport_position(int report_position) {
            this.report_position = report_position;
        }

        public boolean isCs_isNewTid() {
            return cs_isNewTid;
        }

        public void setCs_isNewTid(boolean cs_isNewTid) {
            this.cs_isNewTid = cs_isNewTid;
        }

        public int getCs_NewTidPosition() {
            return cs_NewTidPosition;
        }

        public void setCs_NewTidPosition(int cs_NewTidPosition) {
            this.cs_NewTidPosition = cs_NewTidPosition;
        }

        /**
         * The post as the list rows show it (BlogItemInfo); numbers the server sends as text
         * become 0 when they are not numbers.
         */
        @Override
        public BlogItemInfo translate() {
            // Only the fields below are copied. mytype, coverimg, idtype, url, isauction,
            // hidetitle, rank, itemType, topiclist and the client-side state stay on this bean.
            BlogItemInfo info = new BlogItemInfo();
            info.setTid(tid);
            info.setFid(NetworkUtils.parseCount(fid));
            info.setSubject(subject);
            info.setAuthor(author);
            info.setAuthorid(NetworkUtils.parseCount(authorid));
            info.setHeadimg(headimg);
            info.setGroupname(groupname);
            info.setForumname(forumname);
            info.setIconurl(iconurl);
            info.setThreadtype(threadtype);
            info.setSpecial(special);
            info.setTopicid(topicid);
            info.setTopicname(topicname);
            info.setWearmedal(wearmedal);
            info.setLikes(likes);
            info.setReplies(replies);
            info.setSharetimes(sharetimes);
            info.setViews(views);
            info.setImgcount(imgcount);
            info.setIsheyshow(isheyshow);
            info.setIspk(ispk);
            info.setIsfeedback(isfeedback);
            info.setIsvip(isvip);
            info.setIsprise(isprise);
            // The list itself is new, so adding or removing pictures on the row leaves this bean's
            // list alone, but the ImgurlBean objects inside are the same instances. When imgurl is
            // null, setImgurl is not called at all.
            if (imgurl != null) {
                info.setImgurl(new ArrayList<com.dorbebex.club.bean.common.ImgurlBean>(imgurl));
            }
            // videoinfo and debate are handed over by reference, so changes made through the row
            // show up here too.
            info.setVideoinfo(videoinfo);
            info.setDebate(debate);
            return info;
        }

        /**
         * Takes back what a row changes on its copy: praise and the like, reply, share and view
         * counts.
         */
        @Override
        public void updateByItemAction(BlogItemInfo info) {
            // A null info leaves this post as it was.
            if (info == null) {
                return;
            }
            // Only praise, likes, replies, sharetimes and views come back. For example, a row that
            // set likes to "13" and views to 101 leaves those values here, while any other change
            // to the row's copy is dropped.
            isprise = info.isIsprise();
            likes = info.getLikes();
            replies = info.getReplies();
            sharetimes = info.getSharetimes();
            // views is an int on both sides, so no parsing is needed; the other three counts stay
            // text.
            views = info.getViews();
        }
        /**
         * One picture of a post, with its thumbnail and size.
         */
        public static class ImgurlBean extends com.dorbebex.club.bean.common.ImgurlBean {
        }

        /**
         * A topic shown in a topic row of the feed.
         */
        public static class TopiclistBean {
            /**
             * is_hot and is_new are ints that read 0 when absent, and topic_id is a String, like
             * the post's topicid.
             */
            private String topic_id;
            private String topic_name;
            private int views;
            private int is_hot;
            private int is_new;

            public String getTopic_id() {
                return topic_id;
            }

            public String getTopic_name() {
                return topic_name;
            }

            public int getViews() {
                return views;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public int getIs_new() {
                return is_new;
            }
        }
    }
}
