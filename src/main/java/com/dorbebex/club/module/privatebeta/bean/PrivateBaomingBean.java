/*
 * Holds a private beta's sign-up form as a plain tree of values. The outer bean wraps one
 * BetaBean, which carries the beta's betaid, name and url and a list of DataBean entries, one per
 * form field. Every member is a getter or setter with no logic, so nothing is checked or derived
 * here. Unset strings and lists read as null, ismust as 0 and iswrong as false.
 */
package com.dorbebex.club.module.privatebeta.bean;

import java.util.List;

/**
 * A private beta's sign-up form: its fields and terms link.
 */
public class PrivateBaomingBean {
    private BetaBean beta;

    public BetaBean getBeta() {
        return beta;
    }

    public void setBeta(BetaBean beta) {
        this.beta = beta;
    }

    /**
     * One beta's form. An empty or null data list means the form has no fields, and no code here
     * guards against either.
     */
    public static class BetaBean {
        private String betaid;
        private String name;
        private String url;
        private List<DataBean> data;

        public String getBetaid() {
            return betaid;
        }

        public void setBetaid(String betaid) {
            this.betaid = betaid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One field of the form. Each entry carries its own value, iswrong flag and wrongtext, so
         * setting the state of one field never touches another's.
         */
        public static class DataBean {
            private String name;
            private String title;
            private String value;
            private String msg;
            private String msgsp;
            /**
             * An int, not a boolean like iswrong, so code reading it compares against numbers; it
             * is 0 until set.
             */
            private int ismust;
            private boolean iswrong;
            private String wrongtext;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getMsgsp() {
                return msgsp;
            }

            public void setMsgsp(String msgsp) {
                this.msgsp = msgsp;
            }

            public int getIsmust() {
                return ismust;
            }

            public void setIsmust(int ismust) {
                this.ismust = ismust;
            }

            public boolean isIswrong() {
                return iswrong;
            }

            public void setIswrong(boolean iswrong) {
                this.iswrong = iswrong;
            }

            public String getWrongtext() {
                return wrongtext;
            }

            public void setWrongtext(String wrongtext) {
                this.wrongtext = wrongtext;
            }
        }
    }
}
