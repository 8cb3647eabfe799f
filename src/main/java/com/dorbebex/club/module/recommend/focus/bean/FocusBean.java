/*
 * Carries the focus feed and turns each entry into the shared row model. The outer bean holds
 * showtype and the list. Each RecommendedThreadsBean is either a post or, when recommended is
 * filled, a row of users, and translate copies all of it into one BlogItemInfo. No method copies a
 * row's changes back: the setters for likes, isprise and isfollow are the only shown way to update
 * an entry.
 */
package com.dorbebex.club.module.recommend.focus.bean;

import com.dorbebex.club.bean.forum.BlogItemInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtils;

/**
 * The focus feed: the posts of the users one follows; showtype tells how the page shows them.
 */
public class FocusBean {

    /**
     * An int that reads 0 when the server sends none.
     */
    private int showtype;
    private List<RecommendedThreadsBean> recommended_threads;

    public int getShowtype() {
        return showtype;
    }

    public List<RecommendedThreadsBean> getRecommended_threads() {
        return recommended_threads;
    }

    /**
     * One post of a followed user, or (with recommended) a row of users to follow.
     */
    public static class RecommendedThreadsBean {
        /**
         * tid, fid, authorid and threadtype are Strings here, while the recommend feed keeps tid
         * as a long; translate parses all four with NetworkUtils.parseCount.
         */
        private String tid;
        private String fid;
        private String subject;
        private String author;
        private String authorid;
        private String headimg;
        private String groupname;
        private String forumname;
        private String threadtype;
        /**
         * Already an int, so it goes across unchanged, next to the parsed threadtype.
         */
        private int newthreadtype;
        private String topicid;
        private String topicname;
        private String wearmedal;
        private String likes;
        private String replies;
        private String sharetimes;
        private int views;
        private int imgcount;
        private int isheyshow;
        private boolean isvip;
        /**
         * Has a setter and is copied into the row, so a follow toggle stored here shows up in the
         * next translate.
         */
        private boolean isfollow;
        private boolean isprise;
        private List<ImgurlBean> imgurl;
        private BlogItemInfo.VideoinfoBean videoinfo;
        private BlogItemInfo.DebateBean debate;
        /**
         * translate passes this same list on, so setIsfollow on a RecommendedBean is also seen
         * through the row.
         */
        private List<RecommendedBean> recommended;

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

        public String getAuthorid() {
            return authorid;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getForumname() {
            return forumname;
        }

        public String getThreadtype() {
            return threadtype;
        }

        public int getNewthreadtype() {
            return newthreadtype;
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

        public boolean isIsfollow() {
            return isfollow;
        }

        public void setIsfollow(boolean isfollow) {
            this.isfollow = isfollow;
        }

        public boolean isIsprise() {
            return isprise;
        }

        /**
         * setLikes and setIsprise change the post in place; the next translate picks up the new
         * values.
         */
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

        public List<RecommendedBean> getRecommended() {
            return recommended;
        }

        /**
         * The post as the list items show it (BlogItemInfo); numbers the server sends as text
         * become 0 when they are not numbers.
         */
        public BlogItemInfo translate() {
            // Each call builds a fresh BlogItemInfo. Two calls give two rows that do not share a
            // picture list, but both share videoinfo, debate and recommended with this bean.
            BlogItemInfo info = new BlogItemInfo();
            // For example, tid "8812" becomes 8812; text that is not a number goes through
            // parseCount's own handling.
            info.setTid(NetworkUtils.parseCount(tid));
            info.setFid(NetworkUtils.parseCount(fid));
            info.setSubject(subject);
            info.setAuthor(author);
            info.setAuthorid(NetworkUtils.parseCount(authorid));
            info.setHeadimg(headimg);
            info.setGroupname(groupname);
            info.setForumname(forumname);
            // Parsed here, whereas RecommendBean.ListBean already holds threadtype as an int.
            info.setThreadtype(NetworkUtils.parseCount(threadtype));
            info.setNewthreadtype(newthreadtype);
            info.setTopicid(topicid);
            info.setTopicname(topicname);
            info.setWearmedal(wearmedal);
            info.setLikes(likes);
            info.setReplies(replies);
            info.setSharetimes(sharetimes);
            info.setViews(views);
            info.setImgcount(imgcount);
            info.setIsheyshow(isheyshow);
            info.setIsvip(isvip);
            info.setIsfollow(isfollow);
            info.setIsprise(isprise);
            // A new list over the same ImgurlBean objects, skipped when imgurl is null.
            if (imgurl != null) {
                info.setImgurl(new ArrayList<com.dorbebex.club.bean.common.ImgurlBean>(imgurl));
            }
            info.setVideoinfo(videoinfo);
            info.setDebate(debate);
            info.setRecommended(recommended);
            return info;
        }



        /**
         * Adds nothing to the common ImgurlBean, which lets translate copy the list above into a
         * list of the common type.
         */
        public static class ImgurlBean extends com.dorbebex.club.bean.common.ImgurlBean {
        }

        /**
         * A user recommended for following.
         */
        public static class RecommendedBean {
            /**
             * uid is a String, and isfollow is the only field with a setter, so following a
             * suggested user changes just that flag.
             */
            private String uid;
            private String username;
            private String headimg;
            private String intro;
            private boolean isvip;
            private boolean isfollow;

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getHeadimg() {
                return headimg;
            }

            public String getIntro() {
                return intro;
            }

            public boolean isIsvip() {
                return isvip;
            }

            public boolean isIsfollow() {
                return isfollow;
            }

            public void setIsfollow(boolean isfollow) {
                this.isfollow = isfollow;
            }
        }
    }
}
