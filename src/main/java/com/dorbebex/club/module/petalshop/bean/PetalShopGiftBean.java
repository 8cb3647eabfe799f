/*
 * Query result for one petal-shop gift order: ids, goods type codes, time parts as day, hour and
 * minute, express delivery details, status flags and display strings. Most fields are public and
 * also have getters and setters. setOrderId writes both orderId and tid while setTid changes tid
 * alone, and getNewmessage is the only getter that replaces null.
 */
package com.dorbebex.club.module.petalshop.bean;

import android.annotation.TargetApi;

/**
 *
 * 花币商品礼品查询对象
 */
public class PetalShopGiftBean {

    /**
     * orderId and tid are public, so direct field writes bypass setOrderId and can leave the two
     * holding different values.
     */
    public int orderId;
    public int ctypeid;
    public String dateline;
    public int day;
    public String express_name;
    public String express_number;
    public int express_status;
    public int gtype;
    public int hour;
    public String imgthumb;
    public int is_confirm;
    public int is_due;
    public int is_end;
    public int minute;
    public String name;
    private String newmessage;
    public String remark;
    public int rtype;
    public int status;
    public int tid;
    /**
     * virtual is private like newmessage, so unlike the public flags it is reachable only through
     * its accessors.
     */
    private int virtual;

    /**
     * Copies the id into tid as well, e.g. setOrderId(42) makes both getters return 42; a later
     * setTid(7) changes only tid.
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
        this.tid = orderId;
    }

    public int getCtypeid() {
        return ctypeid;
    }

    public String getDateline() {
        return dateline;
    }

    public int getDay() {
        return day;
    }

    public String getExpress_name() {
        return express_name;
    }

    public String getExpress_number() {
        return express_number;
    }

    public int getExpress_status() {
        return express_status;
    }

    public int getGtype() {
        return gtype;
    }

    public int getHour() {
        return hour;
    }

    public String getImgthumb() {
        return imgthumb;
    }

    public int getIs_confirm() {
        return is_confirm;
    }

    public int getIs_due() {
        return is_due;
    }

    public int getIs_end() {
        return is_end;
    }

    public int getMinute() {
        return minute;
    }

    public String getName() {
        return name;
    }

    /**
     * Never returns null: an unset message comes back empty, so callers can call length() or
     * concatenate without a check.
     */
    public String getNewmessage() {
        return newmessage==null?"":newmessage;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getRemark() {
        return remark;
    }

    public int getRtype() {
        return rtype;
    }

    public int getStatus() {
        return status;
    }

    public int getTid() {
        return tid;
    }

    public int getVirtual() {
        return virtual;
    }

    public void setCtypeid(int ctypeid) {
        this.ctypeid = ctypeid;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public void setExpress_number(String express_number) {
        this.express_number = express_number;
    }

    public void setExpress_status(int express_status) {
        this.express_status = express_status;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setImgthumb(String imgthumb) {
        this.imgthumb = imgthumb;
    }

    public void setIs_confirm(int is_confirm) {
        this.is_confirm = is_confirm;
    }

    public void setIs_due(int is_due) {
        this.is_due = is_due;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * TargetApi(8) only tells lint to treat this method as built for API level 8; the setter makes
     * no version check at run time.
     */
    @TargetApi(8)
    public void setNewmessage(String newmessage) {
        this.newmessage = newmessage;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRtype(int rtype) {
        this.rtype = rtype;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setVirtual(int virtual) {
        this.virtual = virtual;
    }
}
