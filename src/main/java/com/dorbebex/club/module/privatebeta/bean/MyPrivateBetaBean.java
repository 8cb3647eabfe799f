/*
 * Plain holder: a list of entries, each with string fields, a flag and its own list of name and
 * value pairs. Nothing is checked or converted, and every field stays null or false until set.
 */
package com.dorbebex.club.module.privatebeta.bean;

import java.util.List;

/**
 * The betas the user has signed up for, as the server sends them.
 */
public class MyPrivateBetaBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry. id, status and activity_status are all strings, so they compare as text, not as
     * numbers.
     */
    public static class ListBean {
        private String id;
        private String title;
        private String status;
        private String activity_status;
        private String note;
        /**
         * A plain boolean, false when never set.
         */
        private boolean samemachine;
        private List<DataBean> data;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getActivity_status() {
            return activity_status;
        }

        public void setActivity_status(String activity_status) {
            this.activity_status = activity_status;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public boolean isSamemachine() {
            return samemachine;
        }

        public void setSamemachine(boolean samemachine) {
            this.samemachine = samemachine;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * A name and value pair, both strings.
         */
        public static class DataBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
