/*
 * Data holder for a points-exchange header, filled by Gson's reflection-based field mapping (the
 * SerializedName annotation shows Gson). It also inherits MineBaseBean's fields, which Gson fills
 * as well when the JSON carries matching keys. Most fields have a plain getter/setter pair. Each
 * JSON key must equal the field name, so renaming a field without adding a SerializedName stops
 * that key from being read.
 */
package com.dorbebex.club.module.mine.bean;

import com.google.gson.annotations.SerializedName;

public class MineExchangePointsHeaderBeans extends MineBaseBean {

    /**
     * result, seq and ver have no accessors in this class, so only reflection such as Gson's
     * parsing writes or reads them.
     */
    private String result;
    private String seq;
    private String ver;
    private String loginuid;
    // "switch" is a Java keyword, so the JSON key is mapped onto switchX
    @SerializedName("switch")
    private int switchX;
    /**
     * Held as primitive ints, so a missing JSON key leaves 0 rather than null and callers cannot
     * tell "absent" from zero.
     */
    private int day_frequency_used;
    private int petalNum;
    private int vmallcreditNum;
    private int coefficient;
    private int min_petals;
    private int day_frequency;
    private String link;
    /**
     * A long, unlike the int ids elsewhere in this class, so values above Integer.MAX_VALUE
     * (2147483647) fit.
     */
    private long tid;
    /**
     * Kept as text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String exchange_quantitys;
    private String image;
    /**
     * Plain text paired with switchX through its name only; nothing here ties the two values
     * together.
     */
    private String switchmsg;

    public String getSwitchmsg() {
        return switchmsg;
    }

    public void setSwitchmsg(String switchmsg) {
        this.switchmsg = switchmsg;
    }

    public int getSwitchX() {
        return switchX;
    }

    public void setSwitchX(int switchX) {
        this.switchX = switchX;
    }

    public int getDay_frequency_used() {
        return day_frequency_used;
    }

    public void setDay_frequency_used(int day_frequency_used) {
        this.day_frequency_used = day_frequency_used;
    }

    public int getPetalNum() {
        return petalNum;
    }

    public void setPetalNum(int petalNum) {
        this.petalNum = petalNum;
    }

    public int getVmallcreditNum() {
        return vmallcreditNum;
    }

    public void setVmallcreditNum(int vmallcreditNum) {
        this.vmallcreditNum = vmallcreditNum;
    }

    public int getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(int coefficient) {
        this.coefficient = coefficient;
    }

    public int getMin_petals() {
        return min_petals;
    }

    public void setMin_petals(int min_petals) {
        this.min_petals = min_petals;
    }

    public int getDay_frequency() {
        return day_frequency;
    }

    public void setDay_frequency(int day_frequency) {
        this.day_frequency = day_frequency;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getExchange_quantitys() {
        return exchange_quantitys;
    }

    public void setExchange_quantitys(String exchange_quantitys) {
        this.exchange_quantitys = exchange_quantitys;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLoginuid() {
        return loginuid;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

}
