/*
 * Model of the topic picker's answer: the outer bean wraps DateBean, which holds two lists of the
 * same Bean type. The server's fields are read-only, while rank, ischose, report and
 * report_position have setters, so the client marks choice, order and report state on each item
 * after loading.
 */
package com.dorbebex.club.module.recommend.topicchose.bean;

import java.util.List;

/**
 * The topics the server offers: date.list holds all of them (or the search results), date.top the
 * recently used ones.
 */
public class TopicChoseBean {

    /**
     * Null until set, so check it before reading list or top.
     */
    private DateBean date;

    public DateBean getDate() {
        return date;
    }

    public static class DateBean {

        /**
         * Both lists are returned as stored, not copied, and neither is given a default.
         */
        private List<Bean> list;
        private List<Bean> top;

        public List<Bean> getList() {
            return list;
        }

        public List<Bean> getTop() {
            return top;
        }

        /**
         * One topic, with its counts and badges; ischose, rank and the report fields are set on the
         * client.
         */
        public static class Bean {
            private String topic_id;
            private String topic_name;
            private String topic_bg;
            /**
             * topic_order comes with the data and is kept apart from rank, which is set only
             * through setRank.
             */
            private int topic_order;
            private int posts;
            private int views;
            /**
             * is_hot, is_new and is_top are int flags, not booleans.
             */
            private int is_hot;
            private int is_new;
            private int is_top;
            private int rank;
            /**
             * Client-side state: until the setters change them, ischose and report start false and
             * report_position starts at 0.
             */
            private boolean ischose;
            /**
             * Nothing here keeps report and report_position in step, so set both together.
             */
            private boolean report;
            private int report_position;

            public String getTopic_id() {
                return topic_id;
            }

            public String getTopic_name() {
                return topic_name;
            }

            public String getTopic_bg() {
                return topic_bg;
            }

            public int getTopic_order() {
                return topic_order;
            }

            public int getPosts() {
                return posts;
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

            public int getIs_top() {
                return is_top;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public boolean isIschose() {
                return ischose;
            }

            public void setIschose(boolean ischose) {
                this.ischose = ischose;
            }

            public boolean isReport() {
                return report;
            }

            public void setReport(boolean report) {
                this.report = report;
            }

            public int getReport_position() {
                return report_position;
            }

            public void setReport_position(int report_position) {
                this.report_position = report_position;
            }
        }
    }
}
