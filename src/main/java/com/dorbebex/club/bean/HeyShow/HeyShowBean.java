/*
 * Carries the hot video list data. The outer class has no fields of its own and only nests
 * HeylistBean, whose instances are filled once through the constructor and then only read, since
 * it has no setters.
 */
package com.dorbebex.club.bean.HeyShow;

/**
 * The hey-show (hot video) list.
 */
public class HeyShowBean {

    /**
     * One video post; two entries with the same tid are the same post.
     */
    public static class HeylistBean {

        private String threadurl;
        private String title;
        private String imgurl;
        private String author;
        private int views;
        private String avatar;
        private int replies;
        /**
         * The post id, and the only field that equals and hashCode look at.
         */
        private long mTid;

        public String getThreadurl() {
            return threadurl;
        }

        public String getTitle() {
            return title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getAuthor() {
            return author;
        }

        public int getViews() {
            return views;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getReplies() {
            return replies;
        }

        public long getmTid() {
            return mTid;
        }

        /**
         * The parameter tid fills mTid. The other arguments map one to one onto the fields of the
         * same name.
         */
        public HeylistBean(String threadurl, String title, String imgurl, String author, int views, String avatar,
            int replies, long tid) {
            this.threadurl = threadurl;
            this.title = title;
            this.imgurl = imgurl;
            this.author = author;
            this.views = views;
            this.avatar = avatar;
            this.replies = replies;
            this.mTid = tid;
        }

        @Override
        public boolean equals(Object o) {
            // Views, replies and every other field are ignored. A refreshed copy of a post with
            // new counts still equals the old one, so a contains check or a HashSet treats the two
            // as one entry.
            return o instanceof HeylistBean && ((HeylistBean) o).mTid == mTid;
        }

        @Override
        public int hashCode() {
            // Hashes the tid that equals compares, so equal posts always fall in the same hash
            // bucket.
            return Long.valueOf(mTid).hashCode();
        }
    }
}
