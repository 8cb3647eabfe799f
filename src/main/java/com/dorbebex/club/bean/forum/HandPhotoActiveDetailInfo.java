/*
 * Builds a detail record from a JSON object through the static parser, which copies scalar fields,
 * turns one boolean into an int flag and fills a list of HandPhotoItemInfo by handing each array
 * element to HandPhotoItemInfo.parser. The tid comes from the caller, not from the JSON. After
 * parsing, the object is a plain holder with getters and setters; nothing in it validates or
 * recomputes values.
 */
package com.dorbebex.club.bean.forum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HandPhotoActiveDetailInfo {
    private int isfavorite;
    private int expired;
    private int typeid;
    /** 参与人数 */
    private int joinnum;
    private int num;
    private String title;
    private int replies;
    private int isrecommend;
    private int ishandphoto;
    private String message;
    private int groupid;
    private String grouptitle;
    private int isVGroup;
    private int views;
    private int uid;
    private String username;
    private String avatar;
    private int recommendnum;
    private int tid;

    /**
     * The parser always assigns a list here, possibly empty; an instance made with new and never
     * parsed keeps null.
     */
    private List<HandPhotoItemInfo> list;

    /**
     * Returns null for null input and otherwise never returns null. Missing numeric keys give 0
     * through optInt, and optString returns an empty string for missing keys, so the string fields
     * set here are not null.
     */
    public static final HandPhotoActiveDetailInfo parser(int tid,JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        HandPhotoActiveDetailInfo handPhotoActiveDetailInfo = new HandPhotoActiveDetailInfo();
        // Taken from the argument because the JSON is never read for a tid; a tid key inside the
        // JSON is ignored.
        handPhotoActiveDetailInfo.setTid(tid);
        handPhotoActiveDetailInfo.setIsfavorite(jsonObject.optInt("isfavorite",0));
        handPhotoActiveDetailInfo.setExpired(jsonObject.optInt("expired",0));
        handPhotoActiveDetailInfo.setTypeid(jsonObject.optInt("typeid",0));
        handPhotoActiveDetailInfo.setJoinnum(jsonObject.optInt("joinnum",0));
        handPhotoActiveDetailInfo.setNum(jsonObject.optInt("num",0));
        handPhotoActiveDetailInfo.setTitle(jsonObject.optString("title"));
        handPhotoActiveDetailInfo.setReplies(jsonObject.optInt("replies",0));
        handPhotoActiveDetailInfo.setIsrecommend(jsonObject.optInt("isrecommend",0));
        handPhotoActiveDetailInfo.setIshandphoto(jsonObject.optInt("ishandphoto",0));
        handPhotoActiveDetailInfo.setMessage(jsonObject.optString("message"));
        handPhotoActiveDetailInfo.setGroupid(jsonObject.optInt("groupid",0));
        handPhotoActiveDetailInfo.setGrouptitle(jsonObject.optString("grouptitle"));
        // Stored as an int: JSON true gives 1, while false or a missing key gives 0, since
        // optBoolean defaults to false.
        handPhotoActiveDetailInfo.setIsVGroup(jsonObject.optBoolean("isVGroup") ? 1 : 0);
        handPhotoActiveDetailInfo.setViews(jsonObject.optInt("views",0));
        handPhotoActiveDetailInfo.setUid(jsonObject.optInt("uid",0));
        handPhotoActiveDetailInfo.setUsername(jsonObject.optString("username"));
        handPhotoActiveDetailInfo.setAvatar(jsonObject.optString("avatar"));
        // Created before the array check so that the result carries an empty list, not null, when
        // "list" is missing or empty.
        List<HandPhotoItemInfo> list = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray("list");
        // optJSONArray returns null when the key is absent or does not hold an array, so both
        // cases skip the loop.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not a JSON object yields null here, HandPhotoItemInfo.parser
                // then returns null, and the element is dropped. For example, three elements of
                // which one is a number leave two items, in their original order.
                JSONObject jsonObjectItem = jsonArray.optJSONObject(i);
                HandPhotoItemInfo handPhotoItemInfo = HandPhotoItemInfo.parser(jsonObjectItem);
                if (null != handPhotoItemInfo) {
                    list.add(handPhotoItemInfo);
                }
            }
        }
        handPhotoActiveDetailInfo.setList(list);
        return handPhotoActiveDetailInfo;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getExpired() {
        return expired;
    }

    public int getGroupid() {
        return groupid;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public int getIshandphoto() {
        return ishandphoto;
    }

    public int getIsrecommend() {
        return isrecommend;
    }

    public int getJoinnum() {
        return joinnum;
    }

    public List<HandPhotoItemInfo> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public int getNum() {
        return num;
    }

    public int getRecommendnum() {
        return recommendnum;
    }

    public int getReplies() {
        return replies;
    }

    public int getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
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

    public int getViews() {
        return views;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public void setIsVGroup(int isVGroup) {
        this.isVGroup = isVGroup;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public void setIshandphoto(int ishandphoto) {
        this.ishandphoto = ishandphoto;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
    }

    public void setJoinnum(int joinnum) {
        this.joinnum = joinnum;
    }

    public void setList(List<HandPhotoItemInfo> list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRecommendnum(int recommendnum) {
        this.recommendnum = recommendnum;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setViews(int views) {
        this.views = views;
    }
}
