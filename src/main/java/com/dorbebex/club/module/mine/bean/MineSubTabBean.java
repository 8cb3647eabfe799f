/*
 * Describes one sub-tab by a type, an ftype, a title and a uid, and implements Parcelable so the
 * value can travel through Parcel-based channels such as Intent extras or Bundles. Three
 * constructors build it from plain strings, from strings plus a uid, or from a string resource
 * resolved through a Context; CREATOR rebuilds it from a Parcel.
 */
package com.dorbebex.club.module.mine.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class MineSubTabBean implements Parcelable {
    private String type;
    private String ftype;
    private String title;
    private int uid;


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order type, ftype, title, uid must match the read order in the Parcel
        // constructor; swapping two strings would silently swap their values on restore.
        parcel.writeString(type);
        parcel.writeString(ftype);
        parcel.writeString(title);
        parcel.writeInt(uid);
    }

    /**
     * Arguments come as ftype then type, the reverse of the field and parcel order, and uid stays
     * 0.
     */
    public MineSubTabBean(String ftype, String type, String title) {
        this.title = title;
        this.ftype = ftype;
        this.type = type;
    }

    public MineSubTabBean(String ftype, String type, String title, int uid) {
        this.title = title;
        this.ftype = ftype;
        this.type = type;
        this.uid = uid;
    }

    public MineSubTabBean(String ftype, String type, int titleid, Context context) {
        // Resolves titleid once at construction, so the title follows the locale active at that
        // moment.
        this.title = context.getResources().getString(titleid);
        this.ftype = ftype;
        this.type = type;
    }

    private MineSubTabBean(Parcel parcel) {
        this.type = parcel.readString();
        this.ftype = parcel.readString();
        this.title = parcel.readString();
        this.uid = parcel.readInt();
    }

    public static final Creator<MineSubTabBean> CREATOR = new Creator<MineSubTabBean>() {

        @Override
        public MineSubTabBean createFromParcel(Parcel source) {
            return new MineSubTabBean(source);
        }

        @Override
        public MineSubTabBean[] newArray(int size) {
            return new MineSubTabBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
