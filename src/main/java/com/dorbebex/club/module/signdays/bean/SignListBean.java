/*
 * Mutable model of the sign-in page's answer, with a getter and setter on every field. The outer
 * bean holds the status and flags, rewardlist holds one RewardlistBean per day with its RewardBean
 * items, and quickenter holds the QuickenterBean entries. The lists are stored and returned as
 * given, with no copy and no null check.
 */
package com.dorbebex.club.module.signdays.bean;

import java.util.List;

/**
 * The sign-in page's answer: whether the user has signed in today, the sign-in reminder setting,
 * the rewards of each day of the round and the quick entries shown under it.
 */
public class SignListBean {
    /**
     * result is an int here, while SmallVideoListBean keeps its result as text.
     */
    private int result;
    private String resultmsg;
    /**
     * Both flags default to false when the answer does not set them.
     */
    private boolean already_sign;
    private boolean signremind;
    /**
     * Nothing here sorts the days, and each item carries its own day field, so read that field
     * rather than the list index.
     */
    private List<RewardlistBean> rewardlist;
    private List<QuickenterBean> quickenter;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public void setResultmsg(String resultmsg) {
        this.resultmsg = resultmsg;
    }

    public boolean isAlready_sign() {
        return already_sign;
    }

    public void setAlready_sign(boolean already_sign) {
        this.already_sign = already_sign;
    }

    public boolean isSignremind() {
        return signremind;
    }

    public void setSignremind(boolean signremind) {
        this.signremind = signremind;
    }

    public List<RewardlistBean> getRewardlist() {
        return rewardlist;
    }

    public void setRewardlist(List<RewardlistBean> rewardlist) {
        this.rewardlist = rewardlist;
    }

    public List<QuickenterBean> getQuickenter() {
        return quickenter;
    }

    public void setQuickenter(List<QuickenterBean> quickenter) {
        this.quickenter = quickenter;
    }

    /** One day of the sign-in round. */
    public static class RewardlistBean {
        /**
         * The item's own day number, independent of its position in rewardlist.
         */
        private int day;
        /**
         * signed and havegift are separate flags; nothing here links them, so any mix of the two
         * can occur.
         */
        private boolean signed;
        private boolean havegift;
        /**
         * Holds every reward of the day, including those not marked show, so filter on isShow
         * before displaying.
         */
        private List<RewardBean> reward;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public boolean isSigned() {
            return signed;
        }

        public void setSigned(boolean signed) {
            this.signed = signed;
        }

        public boolean isHavegift() {
            return havegift;
        }

        public void setHavegift(boolean havegift) {
            this.havegift = havegift;
        }

        public List<RewardBean> getReward() {
            return reward;
        }

        public void setReward(List<RewardBean> reward) {
            this.reward = reward;
        }

        /** A reward of the day; only those marked show are displayed. */
        public static class RewardBean {
            private String name;
            private int value;
            /**
             * False by default, so a reward whose show was never set stays hidden.
             */
            private boolean show;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }
        }
    }

    /** A quick entry (icon and link) under the sign-in card. */
    public static class QuickenterBean {
        /**
         * All five fields are text, id and type included; url is stored as given.
         */
        private String id;
        private String name;
        private String icon;
        /**
         * This class fixes no set of values for type; the code that reads it decides what each
         * value opens.
         */
        private String type;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
