/*
 * Holds the welfare list reply: a result code, a message and the entries. Only getters are given,
 * so every field reads null or 0 until filled.
 */
package com.dorbebex.club.module.recommend.fuli.bean;

import java.util.List;

/**
 * The welfare entries: each opens a page by its type and urlpath, as a first-page tab does.
 */
public class FuliListBean {

    private int result;
    private String resultmsg;
    private List<WelfarelistBean> welfarelist;

    public int getResult() {
        return result;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public List<WelfarelistBean> getWelfarelist() {
        return welfarelist;
    }

    /**
     * A separate type from FirstBean.WelfarelistBean: it adds icon and has no ishot and no
     * constructor that takes values.
     */
    public static class WelfarelistBean {

        private String id;
        private String name;
        private String icon;
        private String type;
        private String urlpath;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getType() {
            return type;
        }

        public String getUrlpath() {
            return urlpath;
        }
    }
}
