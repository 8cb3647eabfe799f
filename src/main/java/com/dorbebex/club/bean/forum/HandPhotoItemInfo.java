/*
 * Turns one JSON object into a photo item through the static parser, which reads each field with a
 * default and stores it in a private field; the rest of the class is plain getters and setters.
 * HandPhotoActiveDetailInfo.parser calls it once per array element and drops null results.
 * isvideoshow is public as well as reachable through its accessors, so other code can change it
 * without going through setIsvideoshow.
 */
package com.dorbebex.club.bean.forum;

import org.json.JSONObject;

public class HandPhotoItemInfo {
    private String avatar;
    private int color;
    private long dateline;
    private int fid;
    /**
     * Width and height both default to 0 when their keys are missing, so a width-to-height ratio
     * built from them can divide by zero.
     */
    private int height;
    private String imgurl;
    private int isVGroup;
    private int multigraph;
    private int perfect;
    private int praised;
    private int report;
    private String subject;
    private int tid;
    private int typeid;
    private int uid;
    private String username;
    private int width;
    /** 是否显示视频图标 */
    public boolean isvideoshow;
    private boolean webp_status;

    /**
     * Returns null only when the argument is null, which the caller relies on to skip non-object
     * array elements. Missing ints become 0, missing strings become empty strings and missing
     * booleans become false.
     */
    public static final HandPhotoItemInfo parser(JSONObject jsonObjectItem) {
        if (null == jsonObjectItem) {
            return null;
        }
        HandPhotoItemInfo handPhotoItemInfo = new HandPhotoItemInfo();
        handPhotoItemInfo.setTid(jsonObjectItem.optInt("tid",0));
        handPhotoItemInfo.setTypeid(jsonObjectItem.optInt("typeid",0));
        handPhotoItemInfo.setUsername(jsonObjectItem.optString("username"));
        handPhotoItemInfo.setUid(jsonObjectItem.optInt("uid",0));
        handPhotoItemInfo.setFid(jsonObjectItem.optInt("fid",0));
        handPhotoItemInfo.setPerfect(jsonObjectItem.optInt("perfect",0));
        handPhotoItemInfo.setImgurl(jsonObjectItem.optString("imgurl"));
        handPhotoItemInfo.setWidth(jsonObjectItem.optInt("width",0));
        handPhotoItemInfo.setHeight(jsonObjectItem.optInt("height",0));
        handPhotoItemInfo.setColor(jsonObjectItem.optInt("color",0));
        handPhotoItemInfo.setMultigraph(jsonObjectItem.optInt("multigraph",0));
        handPhotoItemInfo.setReport(jsonObjectItem.optInt("report",0));
        // Read as a long with a default of 0, so values beyond the int range keep their full size;
        // a missing key leaves 0.
        handPhotoItemInfo.setDateline(jsonObjectItem.optLong("dateline",0l));
        handPhotoItemInfo.setAvatar(jsonObjectItem.optString("avatar"));
        handPhotoItemInfo.setPraised(jsonObjectItem.optBoolean("praised") ? 0 : 1);
        // Stored as 1 for JSON true and 0 otherwise, the same mapping HandPhotoActiveDetailInfo
        // uses for its own isVGroup.
        handPhotoItemInfo.setIsVGroup(jsonObjectItem.optBoolean("isVGroup") ? 1 : 0);
        // isvideoshow and webp_status stay booleans, unlike isVGroup; a missing key gives false
        // for each.
        handPhotoItemInfo.setIsvideoshow(jsonObjectItem.optBoolean("isvideoshow"));
        handPhotoItemInfo.setSubject(jsonObjectItem.optString("subject"));
        handPhotoItemInfo.setWebp_status(jsonObjectItem.optBoolean("webp_status"));
        return handPhotoItemInfo;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getColor() {
        return color;
    }

    public long getDateline() {
        return dateline;
    }

    public int getFid() {
        return fid;
    }

    public int getHeight() {
        return height;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public int getMultigraph() {
        return multigraph;
    }

    public int getPerfect() {
        return perfect;
    }

    public int getPraised() {
        return praised;
    }

    public int getReport() {
        return report;
    }

    public String getSubject() {
        return subject;
    }

    public int getTid() {
        return tid;
    }

    public int getTypeid() {
        return typeid;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public int getWidth() {
        return width;
    }

    public boolean isIsvideoshow() {
        return isvideoshow;
    }

    public boolean isWebp_status() {
        return webp_status;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIsVGroup(int isVGroup) {
        this.isVGroup = isVGroup;
    }

    public void setIsvideoshow(boolean isvideoshow) {
        this.isvideoshow = isvideoshow;
    }

    public void setMultigraph(int multigraph) {
        this.multigraph = multigraph;
    }

    public void setPerfect(int perfect) {
        this.perfect = perfect;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWebp_status(boolean webp_status) {
        this.webp_status = webp_status;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
