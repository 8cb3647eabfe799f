/*
 * Holds the private betas the user may choose from, plus a result message and the hasbeta flag.
 * hasbeta is stored on its own and never derived from betas here, so the two are read separately.
 */
package com.dorbebex.club.module.privatebeta.bean;

import java.util.List;

/**
 * The open private betas the user may choose from.
 */
public class PrivateListBean {
    private String resultmsg;
    private boolean hasbeta;
    private List<BetasBean> betas;

    public String getResultmsg() {
        return resultmsg;
    }

    public void setResultmsg(String resultmsg) {
        this.resultmsg = resultmsg;
    }

    public boolean isHasbeta() {
        return hasbeta;
    }

    public void setHasbeta(boolean hasbeta) {
        this.hasbeta = hasbeta;
    }

    public List<BetasBean> getBetas() {
        return betas;
    }

    public void setBetas(List<BetasBean> betas) {
        this.betas = betas;
    }

    /**
     * One beta in the list. status and join are ints that read 0 when unset, and betaid is a
     * String, like the one in the sign-up form's BetaBean.
     */
    public static class BetasBean {
        private String betaid;
        private String name;
        private int status;
        private int join;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getJoin() {
            return join;
        }

        public void setJoin(int join) {
            this.join = join;
        }
    }
}
