/*
 * Holds one tab of a snapshot page and exposes it to the tab layout through
 * TabItemProvider.TabItem: the tab title comes from mTitle, isImageOrTitle from isImage, and the
 * image URL, width and height feed the image variant of the tab.
 */
package com.dorbebex.club.module.snapshot.Bean;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.view.smarttablayout.TabItemProvider;

public class SnapShotPageTabBean implements INoProguard, TabItemProvider.TabItem {

    public String mType;

    public String mTitle;

    public String mUrlPath;

    public String mId;

    public String mImageUrl;

    /**
     * Defaults to false, so a tab reports a text title unless setImage(true) is called; mImageUrl,
     * width and height only matter for image tabs.
     */
    public boolean isImage = false;

    public boolean isImage() {
        return isImage;
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    public int getHight() {
        return height;
    }

    public void setHight(int hight) {
        this.height = hight;
    }

    /**
     * Backs getHight and getImageTitleHeight; stays 0 until setHight is called.
     */
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private int width;

    public SnapShotPageTabBean() {
    }

    /**
     * Leaves mId, mImageUrl, width and height at their defaults, so a tab built this way is a text
     * tab with no size.
     */
    public SnapShotPageTabBean(String title, String urlPath, String type) {
        this.mTitle = title;
        this.mUrlPath = urlPath;
        this.mType = type;
    }

    public String getmUrlPath() {
        return mUrlPath;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmUrlPath(String mUrlPath) {
        this.mUrlPath = mUrlPath;
    }

    @Override
    public String getTabTitle() {
        return getmTitle();
    }

    @Override
    public boolean isImageOrTitle() {
        return isImage();
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    @Override
    public String getTabImageUrl() {
        return getmImageUrl();
    }

    @Override
    public int getImageTitleWidth() {
        return getWidth();
    }

    @Override
    public int getImageTitleHeight() {
        return getHight();
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }



    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }
}
