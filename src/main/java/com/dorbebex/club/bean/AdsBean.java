/*
 * Holds one advertisement record, and parse builds it from a JSON string. Each field is copied
 * only if its key is present, so absent keys leave the defaults (0 for numbers, null for strings).
 * dateline is stamped with the parse time instead of being read from the JSON.
 */
package com.dorbebex.club.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

public class AdsBean {
    /**
     * JSON key names. parse reads hasadvert, adid, title, image, link, tid and isheyshow; dateline
     * and image_has_used are not read there.
     */
    public static final String ADID = "adid";
    public static final String DATELINE = "dateline";
    public static final String HASADVERT = "hasadvert";
    public static final String IMAGE = "image";
    public static final String IMAGE_USED = "image_has_used";
    public static final String ISHEYSHOW = "isheyshow";
    public static final String LINK = "link";
    public static final String TITLE = "title";
    private int adid;
    private String clickUrl;
    private long dateline;
    private int hasadvert;
    /**
     * parse never fills this; only setImgHasUsedUrl does.
     */
    private String imgHasUsedUrl;
    private String imgUrl;
    public int isheyshow;
    private String tid;
    private String title;

    public int getHasadvert() {
        return this.hasadvert;
    }

    public void setHasadvert(int hasadvert) {
        this.hasadvert = hasadvert;
    }

    public int getAdid() {
        return this.adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgHasUsedUrl() {
        return this.imgHasUsedUrl;
    }

    public void setImgHasUsedUrl(String imgHasUsedUrl) {
        this.imgHasUsedUrl = imgHasUsedUrl;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public long getDateline() {
        return this.dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getTid() {
        return this.tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getIsheyshow() {
        return this.isheyshow;
    }

    public void setIsheyshow(int isheyshow) {
        this.isheyshow = isheyshow;
    }

    public static AdsBean parse(String jsonStr) {
        AdsBean ads = new AdsBean();
        // Null or empty input returns a bean with every field at its default, including dateline
        // 0.
        if (TextUtils.isEmpty(jsonStr)) {
            return ads;
        }
        // Invalid JSON fails in the JSONObject constructor before any field is set, so the
        // returned bean is also all defaults.
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.has("hasadvert")) {
                ads.setHasadvert(json.optInt("hasadvert", 0));
            }
            if (json.has("adid")) {
                // A present key whose value is not a number falls back to the default given here.
                // For example, adid "abc" gives -1, while a missing adid key leaves 0.
                ads.setAdid(json.optInt("adid", -1));
            }
            if (json.has("title")) {
                ads.setTitle(json.optString("title", ""));
            }
            if (json.has("image")) {
                ads.setImgUrl(json.optString("image", ""));
            }
            if (json.has("link")) {
                ads.setClickUrl(json.optString("link", ""));
            }
            if (json.has("tid")) {
                ads.setTid(json.optString("tid", ""));
            }
            if (json.has(ISHEYSHOW)) {
                ads.setIsheyshow(json.optInt(ISHEYSHOW, 0));
            }
            // Records the parse time in epoch milliseconds.
            ads.setDateline(System.currentTimeMillis());
        } catch (JSONException e) {
            Logger2.log("Parse JSONException");
        }
        return ads;
    }

    @Override
    public String toString() {
        // title, tid and isheyshow are left out.
        return "hasadvert:" + this.hasadvert + " adid: " + this.adid + " clickUrl:" + this.clickUrl + " dateline:" + this.dateline + " imgHasUsedUrl:" + this.imgHasUsedUrl + " imgUrl:" + this.imgUrl;
    }
}
