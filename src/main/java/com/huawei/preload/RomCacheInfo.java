package com.huawei.preload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class for preload resource object
 */
public class RomCacheInfo implements Parcelable {
    public String vodInfo;

    public String playUrl;

    public int width;

    public int height;

    public int cacheSize;

    public RomCacheInfo() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; both must change together or
     * data is misread.
     */
    public RomCacheInfo(Parcel in) {
        this.vodInfo = in.readString();
        this.playUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.cacheSize = in.readInt();
    }

    /**
     * create
     */
    public static final Parcelable.Creator<RomCacheInfo> CREATOR = new Parcelable.Creator<RomCacheInfo>() {
        @Override
        public RomCacheInfo createFromParcel(Parcel in) {
            return new RomCacheInfo(in);
        }

        @Override
        public RomCacheInfo[] newArray(int size) {
            return new RomCacheInfo[size];
        }
    };

    /**
     * get cache size
     *
     * @return cache size
     */
    public int getCacheSize() {
        return cacheSize;
    }

    /**
     * get playurl height
     *
     * @return playurl height
     */
    public int getHeight() {
        return height;
    }

    /**
     * get playurl
     *
     * @return playurl
     */
    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * get vod info
     *
     * @return vod info
     */
    public String getVodInfo() {
        return vodInfo;
    }

    /**
     * get playurl width
     *
     * @return playurl width
     */
    public int getWidth() {
        return width;
    }

    /**
     * No file descriptors are written, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * set cache size
     *
     * @param cacheSize cache size
     */
    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    /**
     * set playurl height
     *
     * @param height playurl height
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * set playurl
     *
     * @param playUrl playurl
     */
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * set vod info
     *
     * @param vodInfo vod info
     */
    public void setVodInfo(String vodInfo) {
        this.vodInfo = vodInfo;
    }

    /**
     * set playurl width
     *
     * @param width playurl width
     */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.vodInfo);
        out.writeString(this.playUrl);
        out.writeInt(this.width);
        out.writeInt(this.height);
        out.writeInt(this.cacheSize);
    }
}
