/*
 * Holds one advertisement entry from the advertisement page's returned data: a title, an
 * information id and link, four top-image URL variants, the isheyshow number, and an ImageView a
 * caller may attach for showing the picture. The class extends ArrayList of itself, so an instance
 * is also a list of such entries and can carry its own fields and a collection of other items at
 * once. Getters and setters only read and write the public fields, with no checks, so null or any
 * int is stored as given.
 */
package com.dorbebex.club.bean.Recommend;

import android.widget.ImageView;

import java.util.ArrayList;

/*
 * 广告页面中返回数据处理类
 * */
public class AdvertisementItem extends ArrayList<AdvertisementItem> {

    public String mTitle;//标题
    public String mInformationId;//信息相应的ID号
    public String mInformationUrl;//信息相应的链接地址
    public String mImageUrlXXH;//顶图资源
    public String mImageUrlXh;//顶图资源
    public String mImageUrlH;//顶图资源
    public String mImageUrlM;//顶图资源
    public int isheyshow;

    /**
     * Stays null until setImageView is called, so getImageView returns null before then.
     */
    public ImageView mImageView = null;//用于图片资源

    /**
     * Leaves every String field and mImageView null and isheyshow at 0 until the setters fill
     * them.
     */
    public AdvertisementItem() {
    }

    /**
     * Sets only the text fields and isheyshow; the four image URLs stay null until their setters
     * run.
     */
    public AdvertisementItem(String mTitle, String mInformationId, String mInformationUrl, int isheyshow) {
        this.mTitle = mTitle;
        this.mInformationId = mInformationId;
        this.mInformationUrl = mInformationUrl;
        this.isheyshow = isheyshow;
    }

    public String getImageUrlH() {
        return mImageUrlH;
    }

    public String getImageUrlM() {
        return mImageUrlM;
    }

    public String getImageUrlXXH() {
        return mImageUrlXXH;
    }

    public String getImageUrlXh() {
        return mImageUrlXh;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public String getInformationUrl() {
        return mInformationUrl;
    }

    public String getInformationid() {
        return mInformationId;
    }

    public int getIsheyshow() {
        return isheyshow;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setImageUrlH(String mImageUrlH) {
        this.mImageUrlH = mImageUrlH;
    }

    public void setImageUrlM(String mImageUrlM) {
        this.mImageUrlM = mImageUrlM;
    }

    public void setImageUrlXXH(String mImageUrlXXH) {
        this.mImageUrlXXH = mImageUrlXXH;
    }

    public void setImageUrlXh(String mImageUrlXh) {
        this.mImageUrlXh = mImageUrlXh;
    }

    public void setImageView(ImageView mImageView) {
        this.mImageView = mImageView;
    }

    public void setInformationId(String mInformationId) {
        this.mInformationId = mInformationId;
    }

    public void setInformationUrl(String mInformationUrl) {
        this.mInformationUrl = mInformationUrl;
    }

    public void setIsheyshow(int isheyshow) {
        this.isheyshow = isheyshow;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
