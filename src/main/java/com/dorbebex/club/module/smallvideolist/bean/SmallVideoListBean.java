/*
 * Read-only model of the short-video list, with getters only, so its fields can be filled only by
 * reflection or by code inside the class. Each VideolistBean carries a post id, author data and
 * one cover image with its width and height as ints.
 */
package com.dorbebex.club.module.smallvideolist.bean;

import java.util.List;

/**
 * The short-video list: result "0" means success.
 */
public class SmallVideoListBean {

    /**
     * Text, not an int, so compare it with the string, e.g. "0".equals(getResult()), which also
     * copes with null.
     */
    private String result;
    private List<VideolistBean> videolist;

    public String getResult() {
        return result;
    }

    public List<VideolistBean> getVideolist() {
        return videolist;
    }

    public static class VideolistBean {

        private String tid;
        private String uid;
        private String subject;
        private String author;
        private String headimg;
        private String imgurl;
        /**
         * Width and height of imgurl give an aspect ratio such as 720 / 1280; both are 0 when not
         * set, so guard the division.
         */
        private int imgurlwidth;
        private int imgurlheight;
        /**
         * Text here, as in TopicListBean.
         */
        private String likes;
        private boolean isvip;

        public String getTid() {
            return tid;
        }

        public String getUid() {
            return uid;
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

        public String getImgurl() {
            return imgurl;
        }

        public int getImgurlwidth() {
            return imgurlwidth;
        }

        public int getImgurlheight() {
            return imgurlheight;
        }

        public String getLikes() {
            return likes;
        }

        public boolean isIsvip() {
            return isvip;
        }
    }
}
