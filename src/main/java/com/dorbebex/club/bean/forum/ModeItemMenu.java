/*
 * Holds one mode menu entry with form fields and an expiration in seconds, and works out which
 * expiration applies. A custom value set through setNew_expiration wins until resetNewExpiration
 * clears its flag. Otherwise a future expiration, then a positive dtime, then a fallback decide
 * the result. The send getter and the selector getter differ only in that fallback.
 */
package com.dorbebex.club.bean.forum;

import unnamed.DateUtil;

/**
 * 精确到秒
 */
public class ModeItemMenu {
    private int checktime;
    private int checked;
    private long expiration;
    private long dtime;
    private String formname;
    private String formvalue;
    private String name;
    /**
     * Becomes true after setNew_expiration(value) or setNew_expiration(value, false).
     * resetNewExpiration keeps the stored value but sets this flag to false, so the getters fall
     * back to the other fields.
     */
    private boolean newExpChanged;
    private long new_expiration = 0;
    public static final long EXP_DEFAULT = 0;

    public int getChecked() {
        return checked;
    }

    public int getChecktime() {
        return checktime;
    }

    public long getDtime() {
        return dtime;
    }

    public long getExpiration() {
        return expiration;
    }

    public String getFormname() {
        return formname;
    }

    public String getFormvalue() {
        return formvalue;
    }

    public String getName() {
        return name;
    }

    public long getNew_expiration() {
        return new_expiration;
    }

    /**发表用,秒*/
    public long getSendExpiration() {
        return getExpirationByType(true);
    }

    /**
     * 无有效期时, needDefault 为 true 返回 0, 否则返回当前时间; 秒
     */
    private long getExpirationByType(boolean needDefault) {
        long now = DateUtil.nowSeconds();
        // A custom value is returned even when it lies in the past, because this check comes
        // before expiration is compared with now.
        if (newExpChanged) {
            return new_expiration;
        }
        // Example: with expiration 1000, now 2000 and dtime 0, this branch is skipped, so
        // getSendExpiration returns 0 while getShowExpirationForSelector returns 2000.
        if (expiration > now) {
            return expiration;
        }
        if (dtime > 0) {
            return DateUtil.floorToHourSeconds(now * 1000 + dtime);
        }
        return needDefault ? 0 : now;
    }

    /** 选择器显示用,秒 */
    public long getShowExpirationForSelector() {
        return getExpirationByType(false);
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public void setChecktime(int checktime) {
        this.checktime = checktime;
    }

    public void setDtime(long dtime) {
        this.dtime = dtime;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public void setFormname(String formname) {
        this.formname = formname;
    }

    public void setFormvalue(String formvalue) {
        this.formvalue = formvalue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_expiration(long new_expiration) {
        setNew_expiration(new_expiration, false);
    }

    public void setNew_expiration(long new_expiration, boolean reset) {
        this.new_expiration = new_expiration;
        this.newExpChanged = !reset;
    }

    /**
     * 重置自定义时间
     */
    public void resetNewExpiration() {
        setNew_expiration(this.new_expiration, true);
    }
}
