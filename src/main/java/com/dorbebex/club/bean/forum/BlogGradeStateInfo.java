/*
 * Adds three values to BaseStateInfo: a list of BlogGradeKey entries, a list of BlogGradeUserInfo
 * log entries and an int total, each with a plain getter and setter.
 */
package com.dorbebex.club.bean.forum;

import java.util.List;

public class BlogGradeStateInfo extends BaseStateInfo {
    private List<BlogGradeKey> ratelogextcredits;
    private List<BlogGradeUserInfo> logs;
    private int totalrate;

    public List<BlogGradeUserInfo> getLogs() {
        return logs;
    }

    public List<BlogGradeKey> getRatelogextcredits() {
        return ratelogextcredits;
    }

    public int getTotalrate() {
        return totalrate;
    }

    public void setLogs(List<BlogGradeUserInfo> logs) {
        this.logs = logs;
    }

    public void setRatelogextcredits(List<BlogGradeKey> ratelogextcredits) {
        this.ratelogextcredits = ratelogextcredits;
    }

    public void setTotalrate(int totalrate) {
        this.totalrate = totalrate;
    }

    /**
     * Nested type with no fields or methods.
     */
    public static class Ratelog {

    }
}
