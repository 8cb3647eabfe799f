/*
 * Holds one medal for the medal wall and builds it from a JSON object. parseMineMedal reads each
 * key with the opt getters, so a missing or mistyped key leaves a default value instead of
 * throwing. dateline is stored as a number and is only read back as formatted text.
 */
package com.dorbebex.club.module.mine.bean;

import com.dorbebex.club.utils.TimeUtils;
import org.json.JSONObject;

/**
 * A medal of the medal wall: its images for owned and not owned, its state and the time it was obtained.
 */
public class MineMedalBean extends MineBaseBean {
    private int medalid;
    private String name;
    private String image;
    private String greyimage;
    private String description;
    private boolean haved;
    private boolean weared;
    private String dotype;
    private String type;

    public int getMedalid() {
        return medalid;
    }

    public void setMedalid(int medalid) {
        this.medalid = medalid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGreyimage() {
        return greyimage;
    }

    public void setGreyimage(String greyimage) {
        this.greyimage = greyimage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHaved() {
        return haved;
    }

    public void setHaved(boolean haved) {
        this.haved = haved;
    }

    public boolean isWeared() {
        return weared;
    }

    public void setWeared(boolean weared) {
        this.weared = weared;
    }

    public String getDotype() {
        return dotype;
    }

    public void setDotype(String dotype) {
        this.dotype = dotype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private long dateline;

    /** The date the medal was obtained, as "yyyy-MM-dd". */
    public String getDateline() {
        return TimeUtils.getYearMoneDate_InSecond(dateline);
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    /**
     * Every key is optional: optString never returns null, optInt and optLong give 0, and
     * optBoolean gives false, so a medal without haved counts as not owned.
     */
    public static MineMedalBean parseMineMedal(JSONObject json) {
        MineMedalBean bean = new MineMedalBean();
        // A null json fails with NullPointerException here on the first read. optInt and optLong
        // also accept numeric strings, so "42" gives 42.
        bean.setMedalid(json.optInt("medalid"));
        bean.setName(json.optString("name"));
        bean.setImage(json.optString("image"));
        bean.setGreyimage(json.optString("greyimage"));
        bean.setDescription(json.optString("description"));
        // haved and weared must be JSON booleans or the strings "true" and "false"; a number such
        // as 1 falls back to false.
        bean.setHaved(json.optBoolean("haved"));
        bean.setWeared(json.optBoolean("weared"));
        bean.setDotype(json.optString("dotype"));
        bean.setType(json.optString("type"));
        bean.setDateline(json.optLong("dateline"));
        return bean;
    }

}
