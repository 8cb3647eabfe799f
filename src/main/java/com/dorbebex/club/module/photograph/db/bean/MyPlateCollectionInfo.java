/*
 * Holds one favorited plate entry, parsed from a JSON object by parseMyPlateCollectionInfo and
 * exposed through plain getters and setters. The entry holds the favorite id, the plate id, the
 * name, the time it was favorited and today's post count.
 */
package com.dorbebex.club.module.photograph.db.bean;

import android.content.Context;

import org.json.JSONObject;

public class MyPlateCollectionInfo {

    //收藏id
    private int mFavoriteId;

    //分区id
    private int mId;

    //分区名称
    private String mName;

    //收藏时间
    private long mCollectionDateLine;

    //今日发帖数
    private int mTotayPosts;

    public MyPlateCollectionInfo(int favoriteId, int id, String name, long collectionDateLine, int totayPosts) {
        this.mFavoriteId = favoriteId;
        this.mId = id;
        this.mName = name;
        this.mCollectionDateLine = collectionDateLine;
        this.mTotayPosts = totayPosts;
    }

    /**
     * Every key is optional: absent numbers become 0 and an absent "title" becomes an empty name.
     * The context parameter is never read. "dateline" is kept as the raw long value with no unit
     * conversion.
     */
    public static MyPlateCollectionInfo parseMyPlateCollectionInfo(Context context, JSONObject json) {
        int favoriteId = json.optInt("favid");
        int id = json.optInt("id");
        String name = json.optString("title", "");
        long collectionDateLine = json.optLong("dateline");
        int totayPosts = json.optInt("todayposts");
        return new MyPlateCollectionInfo(favoriteId, id, name, collectionDateLine, totayPosts);
    }

    public long getCollectionDateLine() {
        return mCollectionDateLine;
    }

    public int getFavoriteId() {
        return mFavoriteId;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getTotayPosts() {
        return mTotayPosts;
    }

    public void setCollectionDateLine(long collectionDateLine) {
        this.mCollectionDateLine = collectionDateLine;
    }

    public void setFavoriteId(int favoriteId) {
        this.mFavoriteId = favoriteId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setTotayPosts(int totayPosts) {
        this.mTotayPosts = totayPosts;
    }
}
