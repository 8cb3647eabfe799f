/*
 * Reads fields from server JSON responses and holds one entry per listed user: a nickname, a uid,
 * an avatar URL and agree and reject flags. The static helpers each parse or inspect a response by
 * themselves and share no state. When input is bad they return a fallback value (-1, null or an
 * empty list) instead of throwing. parser builds the entries; their agree and reject flags start
 * false and change only through the setters.
 */
package com.dorbebex.club.module.circle.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckManagerBean {
    private String nickname;
    /**
     * These boxed flags start as false, so their getters return false rather than null unless a
     * setter later passes null.
     */
    private Boolean isAgree = false;
    private Boolean isReject = false;
    private int uid;
    private String avaterurl;

    /**
     * Returns the int under "result". It returns -1 when the text is not valid JSON, the key is
     * missing, or the value cannot be read as an int. org.json's getInt also accepts numeric
     * strings, so {"result":"0"} gives 0 while {"result":"ok"} gives -1.
     */
    public static int getResult(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("result")) {
                return jsonObject.getInt("result");
            }
        } catch (JSONException e) {

        }
        return -1;
    }

    /**
     * Returns null both for text that cannot be parsed and for a missing "resultmsg" key.
     */
    public static String getResultMsg(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("resultmsg")) {
                return jsonObject.getString("resultmsg");
            }
        } catch (JSONException e) {

        }
        return null;
    }

    /**
     * Only the JSONObject constructor can throw here, so malformed text gives an empty list. A
     * valid object without a "userlist" array also gives an empty list.
     */
    public static List<CheckManagerBean> parser(String jsonString, Context context) {
        List<CheckManagerBean> lists = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray userList = jsonObject.optJSONArray("userlist");
            if (userList != null) {
                for (int i = 0; i < userList.length(); i++) {
                    CheckManagerBean checkManagerBean = new CheckManagerBean();
                    JSONObject userInfo = userList.optJSONObject(i);
                    // Array items that are not objects are skipped, so the list can be shorter
                    // than the array. An object missing a key keeps that field's default: a null
                    // name or URL, or uid 0.
                    if (userInfo != null) {
                        if (userInfo.has("username")) {
                            checkManagerBean.setNickname(userInfo.optString("username"));
                        }
                        if (userInfo.has("uid")) {
                            checkManagerBean.setUid(userInfo.optInt("uid"));
                        }
                        if (userInfo.has("avaterurl")) {
                            checkManagerBean.setAvaterurl(userInfo.optString("avaterurl"));
                        }
                        lists.add(checkManagerBean);
                    }
                }
            }
        } catch (JSONException e) {

        }
        return lists;
    }

    /**
     * Uses the same fallback rules as the string overload, and also returns -1 for a null object.
     */
    public static int getResult(JSONObject object) {
        try {
            if (object != null) {
                if (object.has("result")) {
                    return object.getInt("result");
                }
            }
        } catch (JSONException e) {

        }
        return -1;
    }

    /**
     * optString returns an empty string when "resultmsg" is absent, so this method returns null
     * only for a null object.
     */
    public static String getResultMsg(JSONObject object) {
        if (object != null) {
            return object.optString("resultmsg");
        }
        return null;
    }

    /**
     * Returns an empty string when "accounturl" is absent, and null only for a null object.
     */
    public static String getAccounturl(JSONObject object) {
        if (object != null) {
            return object.optString("accounturl");
        }
        return null;
    }

    public String getAvaterurl() {
        return avaterurl;
    }

    public Boolean getIsAgree() {
        return isAgree;
    }

    public Boolean getIsReject() {
        return isReject;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUid() {
        return uid;
    }

    public void setAvaterurl(String avaterurl) {
        this.avaterurl = avaterurl;
    }

    public void setIsAgree(Boolean isAgree) {
        this.isAgree = isAgree;
    }

    public void setIsReject(Boolean isReject) {
        this.isReject = isReject;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
