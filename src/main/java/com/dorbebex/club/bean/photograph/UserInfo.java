/*
 * Represents a user with a name, numeric id, author title, avatar URL, a group flag and a friend
 * flag. Instances are parsed from JSON or passed between Android components as a Parcelable. The
 * parcel form carries only the name, id, avatar URL and group flag, in that order. The author
 * title and friend flag therefore come back as null and false after a parcel round trip.
 */
package com.dorbebex.club.bean.photograph;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfo implements Parcelable {
    private String mName;
    private int mId;
    private String mAuthorTitle; // 用户个人详情中空"":未激活, "Hello":看过但未发主题,  "军团长, 军团长"(level, grade):已发帖
    private String mHeadImageUrl;
    private boolean isVip;
    private boolean isMyFriend = false;

    /**
     * A null array gives an empty list. An element that is not a JSON object makes optJSONObject
     * return null, and the single-object parser then adds a null entry, so list size always equals
     * array length.
     */
    public static final List<UserInfo> parser(JSONArray array) {
        List<UserInfo> users = new ArrayList<>();
        int length = array != null ? array.length() : 0;
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            users.add(UserInfo.parser(object));
        }
        return users;
    }

    /**
     * The author title is always null here. The group and friend flags are true only when
     * "isVGroup" or "isfriend" is exactly 1; a missing key reads as 0, so it counts as false.
     */
    public static final UserInfo parser(JSONObject json) {
        if (json == null) {
            return null;
        }
        String name = json.optString("username");
        int id = json.optInt("uid");
        String authorTitle = null;
        String headImageUrl = json.optString("avatar");
        boolean isVip = json.optInt("isVGroup") == 1;
        boolean isFollow = json.optInt("isfriend") == 1;
        return new UserInfo(name, id, authorTitle, headImageUrl, isVip, isFollow);
    }


    public UserInfo(String name, int id, String authorTitle, String headImageUrl, boolean isVip) {
        this.mName = name;
        this.mId = id;
        this.mAuthorTitle = authorTitle;
        this.mHeadImageUrl = headImageUrl;
        this.isVip = isVip;
    }

    public UserInfo(String name, int id, String authorTitle, String headImageUrl, boolean isVip, boolean isMyFriend) {
        this(name, id, authorTitle, headImageUrl, isVip);
        this.isMyFriend = isMyFriend;
    }

    /**
     * Leaves the author title null and both flags false.
     */
    public UserInfo(String name, int id, String headImageUrl) {
        this.mName = name;
        this.mId = id;
        this.mHeadImageUrl = headImageUrl;
    }

    /**
     * Must read in exactly the order writeToParcel writes; reordering one side without the other
     * mixes up the name, id and URL values.
     */
    private UserInfo(Parcel in) {
        mName = in.readString();
        mId = in.readInt();
        mHeadImageUrl = in.readString();
        this.isVip = (in.readInt()==1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(mId);
        dest.writeString(mHeadImageUrl);
        // The flag is written as int 1 or 0 because the parcel constructor reads it back with
        // readInt()==1.
        dest.writeInt(isVip?1:0);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getAuthorTitle() {
        return mAuthorTitle;
    }

    public String getHeadImageUrl() {
        return mHeadImageUrl;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public boolean isMyFriend() {
        return isMyFriend;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAuthorTitle(String authorTitle) {
        this.mAuthorTitle = authorTitle;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.mHeadImageUrl = headImageUrl;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setMyFriend(boolean isMyFriend) {
        this.isMyFriend = isMyFriend;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }
}
