/*
 * Holds one welfare stamp item as public fields with accessors. Items order by show_order through
 * compareTo, so sorting a list puts lower show_order values first. getPeriod returns "" for a null
 * period, so callers can test emptiness without a null check.
 */
package com.dorbebex.club.module.welfare.bean;

import unnamed.NonNull;

public class WelfareStampsBean implements Comparable<WelfareStampsBean> {
    /**
     * The adapter treats 1 as claimed and every other value as not claimed.
     */
    public int status;
    public String remark;
    public String name;
    public String keyword;
    public String brand;
    public String newmessage;
    public String period;
    public int ccid;
    public int show_order;
    public boolean isShow = false;

    @Override
    public int compareTo(@NonNull WelfareStampsBean o) {
        // Orders by the difference of show_order values: 2 against 5 gives -3, so the item with 2
        // sorts first, and equal values give 0.
        return getShow_order() - o.getShow_order();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getNewmessage() {
        return newmessage;
    }

    public void setNewmessage(String newmessage) {
        this.newmessage = newmessage;
    }

    public String getPeriod() {
        // Null becomes "", so the adapter's isEmpty fallback covers both a missing and an empty
        // period.
        return period == null ? "" : period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getCcid() {
        return ccid;
    }

    public void setCcid(int ccid) {
        this.ccid = ccid;
    }

    public int getShow_order() {
        return show_order;
    }

    public void setShow_order(int show_order) {
        this.show_order = show_order;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
