/*
 * Holds the list of first-page tabs. Each WelfarelistBean carries an id, name, type, urlpath and
 * ishot, with getters only.
 */
package com.dorbebex.club.module.recommend.bean;

import java.util.List;

/**
 * The tabs of the first page: each entry names a page by its type (link, activity, topicrecommend)
 * and urlpath.
 */
public class FirstBean {

    private List<WelfarelistBean> welfarelist;

    public List<WelfarelistBean> getWelfarelist() {
        return welfarelist;
    }

    public static class WelfarelistBean {
        private String id;
        private String name;
        private String type;
        private String urlpath;
        private int ishot;

        /**
         * Leaves every field null or 0.
         */
        public WelfarelistBean() {
        }

        /**
         * EmptyActivity uses this to build a lone tab, leaving id null and ishot 0. The arguments
         * come in the order type, urlpath, then name.
         */
        public WelfarelistBean(String type, String urlpath, String name) {
            this.type = type;
            this.urlpath = urlpath;
            this.name = name;
        }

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

        public int getIshot() {
            return ishot;
        }
    }
}
