/*
 * Holds one information item from returned data: author, id, title, publish time, reply count,
 * link, brief, image URLs, display order, heat numbers, and an optional ImageView. equals and
 * hashCode define when two items are the same. Items with different mType never match. When either
 * id is positive they match by id; otherwise they match by URL through StringUtils.isEqual.
 * hashCode follows the same id-or-URL split. getmImageUrlList creates the image list on first use,
 * so callers get an empty list instead of null.
 */
package com.dorbebex.club.bean.Recommend;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

/*
 * 信息中返回数据处理类
 * */
public class InformationItem {
    public int isheyshow;
    public int isVgroup;
    /**
     * The field itself can be null; read it through getmImageUrlList to get a list that is never
     * null.
     */
    public List<String> mImageUrlList;

    public int getIsVgroup() {
        return isVgroup;
    }

    public void setIsVgroup(int isVgroup) {
        this.isVgroup = isVgroup;
    }

    public List<String> getmImageUrlList() {
        // The new list is stored in the field, so items added through the returned list stay with
        // this object. For example, on a fresh item getmImageUrlList().add("a") and then
        // getmImageUrlList().size() gives 1.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<String>();
        }
        return mImageUrlList;
    }

    /**
     * Stores the list by reference. Passing null makes the next getmImageUrlList call create a new
     * empty list.
     */
    public void setmImageUrlList(List<String> mImageUrlList) {
        this.mImageUrlList = mImageUrlList;
    }

    public String mAuthor;//作者姓名
    /**
     * A positive id is the identity key in equals and hashCode; 0 or a negative id makes both fall
     * back to mInformationUrl.
     */
    public int mInformationId;//信息相应的ID号
    public String mTitle;//标题
    public String mPublishTime;//发布时间
    public int mReply;//评论次数
    public String mInformationUrl;//信息相应的链接地址
    public String mBrief;//概要
    public String mSpecial;


    /**
     * These four URL fields are separate from mImageUrlList, and the constructors set none of
     * them.
     */
    public String mImageUrlXXH;//大图资源
    public String mImageUrlXh;//大图资源
    public String mImageUrlH;//大图资源
    public String mImageUrlM;//大图资源

    public int mPattern;
    public int mType;

    public String mUserpic;//用户头像地址
    public int mDisplayorder;//排序
    public int mDigest;
    public int mHeats;//热度

    public ImageView mImageView = null;//用于图片资源

    public InformationItem() {
    }

    /**
     * Leaves mType at 0, along with mPattern, mDisplayorder, mDigest, mHeats and the image and
     * user-picture fields at their defaults. Because mType is 0, items built here only equal other
     * items whose type is also 0.
     */
    public InformationItem(String mAuthor, int mInformationId, String mTitle, String mPublishTime, int mReply,
                           String mInformationUrl, String mBrief, String mSpecial, int isVgroup, int isheyshow) {
        this.mAuthor = mAuthor;
        this.mInformationId = mInformationId;
        this.mTitle = mTitle;
        this.mPublishTime = mPublishTime;
        this.mReply = mReply;
        this.mInformationUrl = mInformationUrl;
        this.mBrief = mBrief;
        this.mSpecial = mSpecial;
        this.isVgroup = isVgroup;
        this.isheyshow = isheyshow;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public String getBrief() {
        return mBrief;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public int getInformationId() {
        return mInformationId;
    }

    public String getInformationUrl() {
        return mInformationUrl;
    }

    public int getIsheyshow() {
        return isheyshow;
    }

    public String getPublishTime() {
        return mPublishTime;
    }

    public int getReply() {
        return mReply;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getmDigest() {
        return mDigest;
    }

    public int getmDisplayorder() {
        return mDisplayorder;
    }

    public int getmHeats() {
        return mHeats;
    }

    public int getmPattern() {
        return mPattern;
    }

    public String getmSpecial() {
        return mSpecial;
    }

    public int getmType() {
        return mType;
    }

    public String getmUserpic() {
        return mUserpic;
    }

    public void setAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }

    public void setBrief(String mBrief) {
        this.mBrief = mBrief;
    }

    public void setImageView(ImageView mImageView) {
        this.mImageView = mImageView;
    }

    public void setInformationId(int mInformationId) {
        this.mInformationId = mInformationId;
    }

    public void setInformationUrl(String mInformationUrl) {
        this.mInformationUrl = mInformationUrl;
    }

    public void setIsheyshow(int isheyshow) {
        this.isheyshow = isheyshow;
    }

    public void setPublishTime(String mPublishTime) {
        this.mPublishTime = mPublishTime;
    }

    public void setReply(int mReply) {
        this.mReply = mReply;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmDigest(int mDigest) {
        this.mDigest = mDigest;
    }

    public void setmDisplayorder(int mDisplayorder) {
        this.mDisplayorder = mDisplayorder;
    }

    public void setmHeats(int mHeats) {
        this.mHeats = mHeats;
    }

    public void setmPattern(int mPattern) {
        this.mPattern = mPattern;
    }

    public void setmSpecial(String mSpecial) {
        this.mSpecial = mSpecial;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public void setmUserpic(String mUserpic) {
        this.mUserpic = mUserpic;
    }

    @Override
    public String toString() {
        // Reads mImageUrlList directly rather than through the getter, so a list that was never
        // created prints as null.
        return "InformationItem{" +
                "mAuthor='" + mAuthor + '\'' +
                ", mInformationId=" + mInformationId +
                ", mTitle='" + mTitle + '\'' +
                ", mPublishTime='" + mPublishTime + '\'' +
                ", mReply=" + mReply +
                ", mInformationUrl='" + mInformationUrl + '\'' +
                ", mBrief='" + mBrief + '\'' +
                ", mSpecial='" + mSpecial + '\'' +
                ", mImageUrlXXH='" + mImageUrlXXH + '\'' +
                ", mImageUrlXh='" + mImageUrlXh + '\'' +
                ", mImageUrlH='" + mImageUrlH + '\'' +
                ", mImageUrlM='" + mImageUrlM + '\'' +
                ", mImageUrlList=" + mImageUrlList +
                ", mPattern=" + mPattern +
                ", mType=" + mType +
                ", mUserpic='" + mUserpic + '\'' +
                ", mDisplayorder=" + mDisplayorder +
                ", mDigest=" + mDigest +
                ", mHeats=" + mHeats +
                ", mImageView=" + mImageView +
                '}';
    }


    @Override
    public boolean equals(Object obj) {
        // instanceof accepts subclasses too, so a subclass instance can be equal to a plain
        // InformationItem.
        if (obj == null || !(obj instanceof InformationItem)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        InformationItem item = (InformationItem) obj;
        // A type mismatch ends the comparison before ids are checked; for example, id 7 with type
        // 1 and id 7 with type 2 are not equal.
        if (getmType() != item.getmType()) {
            return false;
        }

        // items where either id is positive compare by id, others by their url
        if (getInformationId() > 0 || item.getInformationId() > 0) {
            // With ids 12 and 0, one is positive, so the result is 12 == 0, which is false even
            // when both URLs are the same.
            return this.mInformationId == item.mInformationId;
        } else {
            // Matching here rests on the url; both ids are non-positive.
            return StringUtils.isEqual(this.mInformationUrl, item.mInformationUrl);
        }
    }

    @Override
    public int hashCode() {
        // Uses the id when positive, otherwise the url, matching equals.
        if (mInformationId > 0) {
            // Equal positive ids give the same hash; for example, id 42 hashes to 42.
            return mInformationId;
        }
        // A null URL hashes to 0. Two non-positive ids with the same URL get the same hash, which
        // matches the URL branch of equals. mType is left out, so items that differ only in type
        // may share a hash, which hashing allows.
        return mInformationUrl == null ? 0 : mInformationUrl.hashCode();
    }
}
