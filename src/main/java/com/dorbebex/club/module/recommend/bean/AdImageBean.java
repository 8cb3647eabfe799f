/*
 * Holds the reply for the home page's pop-up frame: a result code, a message and one FramelistBean
 * rather than a list. Only getters are given, so no code here sets the fields, and they read null
 * or 0 until filled.
 */
package com.dorbebex.club.module.recommend.bean;

/**
 * The home page's pop-up frame: result 0 with a framelist entry shows it in the style frame_style.
 */
public class AdImageBean {

    private int result;
    private String resultmsg;
    private FramelistBean framelist;

    public int getResult() {
        return result;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public FramelistBean getFramelist() {
        return framelist;
    }

    /**
     * One frame. icon and smallicon are separate strings, and frame_style keeps its underscore in
     * the getter name getFrame_style.
     */
    public static class FramelistBean {
        private String id;
        private String name;
        private String type;
        private String urlpath;
        private String icon;
        private String smallicon;
        private String frame_style;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getUrlpath() {
            return urlpath;
        }

        public String getIcon() {
            return icon;
        }

        public String getSmallicon() {
            return smallicon;
        }

        public String getFrame_style() {
            return frame_style;
        }
    }
}
