/*
 * Describes one installed app (name, package, version, date, size, path and icon) and can travel
 * in a Parcel. writeToParcel writes the six strings in a fixed order, and the Parcel constructor
 * reads them back in that same order. A field added on one side must go in at the same place on
 * the other, or every later field shifts. The icon is not written, so a copy made through CREATOR
 * has a null icon until setAppIcon is called.
 */
package com.dorbebex.club.bean.forum;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {
    private String appName;
    private String packageName;
    private String versionName;
    private String appDate;
    private String codeSize;
    private String pkgPath;
    private Drawable appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppDate() {
        return appDate;
    }

    public void setAppDate(String appDate) {
        this.appDate = appDate;
    }

    public String getCodeSize() {
        return codeSize;
    }

    public void setCodeSize(String codeSize) {
        this.codeSize = codeSize;
    }

    public String getPkgPath() {
        return pkgPath;
    }

    public void setPkgPath(String pkgPath) {
        this.pkgPath = pkgPath;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * Returns the same field as getAppIcon.
     */
    public Drawable getIcon() {
        return appIcon;
    }

    /**
     * All fields start null.
     */
    public AppInfo() {
    }

    /** The app selector hands its preselection on in an intent; the icon stays behind. */
    public AppInfo(Parcel in) {
        appName = in.readString();
        packageName = in.readString();
        versionName = in.readString();
        appDate = in.readString();
        codeSize = in.readString();
        pkgPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeString(appDate);
        dest.writeString(codeSize);
        dest.writeString(pkgPath);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable types need this public static field named CREATOR, which unmarshalling code looks
     * up by that name to rebuild instances.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new AppInfo[size];
        }
    };
}
