/*
 * Mutable model of the answer to a sign-in: the status, the message, the count of days in a row
 * and a list of CreditsBean, each a name with an int value; every field has a plain getter and
 * setter.
 */
package com.dorbebex.club.module.signdays.bean;

import java.util.List;

/** The answer to a sign-in from the sign-in page: the days in a row and the credits won. */
public class SignedBeans {
    private int result;
    private String resultmsg;
    /**
     * An int count, 0 when not set.
     */
    private int continuedays;
    /**
     * Stored and returned as given and may be null; no total is kept, so summing the values is
     * left to the reader.
     */
    private List<CreditsBean> credits;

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

    public int getContinuedays() {
        return continuedays;
    }

    public void setContinuedays(int continuedays) {
        this.continuedays = continuedays;
    }

    public List<CreditsBean> getCredits() {
        return credits;
    }

    public void setCredits(List<CreditsBean> credits) {
        this.credits = credits;
    }

    /** A credit won by the sign-in. */
    public static class CreditsBean {
        private String name;
        private int value;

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
    }
}
