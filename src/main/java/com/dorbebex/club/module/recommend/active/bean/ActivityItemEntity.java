/*
 * Holds one activity listing: the image and link come from ImageEntity, and the title, time, apply
 * count, status, large image, views and tid are stored as given. Status and apply count are kept
 * as strings and parsed to ints only when read. updateViews adds one to the stored views string in
 * place. Whether to show a default image is decided once, in the constructor, from the image URL.
 */
package com.dorbebex.club.module.recommend.active.bean;

import android.text.TextUtils;

public class ActivityItemEntity extends ImageEntity {
    private boolean bUseDefaultImage;
    private String activityTime;
    private String activityTitle;
    private String applyCount;
    private String status;
    /**
     * getStatus returns values to compare against these; an empty or null status gives -1, which
     * matches none of them.
     */
    public static final int ACTIVITY_STARTED = 0;
    public static final int ACTIVITY_WILL_START = 1;
    public static final int ACTIVITY_OVER = 2;
    private String lagerImg;
    private int tid;
    private String views;

    public ActivityItemEntity(String imageUrl, String pointUrl, String activityTitle, String activityTime, String applyCount, String largeImg, String status, String views, int tid) {
        super(imageUrl, pointUrl);
        this.activityTime = activityTime;
        this.activityTitle = activityTitle;
        this.applyCount = applyCount;
        this.status = status;
        this.lagerImg = largeImg;
        this.tid = tid;
        this.views = views;
        // Only a null imageUrl selects the default image; an empty string still counts as having
        // an image.
        if (imageUrl == null) {
            bUseDefaultImage = true;
        } else {
            bUseDefaultImage = false;
        }
    }

    public int getStatus() {
        // Integer.valueOf throws NumberFormatException for a non-numeric status such as "open", so
        // only empty or numeric strings are safe here.
        return TextUtils.isEmpty(status) ? -1 : Integer.valueOf(status);
    }

    /**
     * Adds one to the views string, so "41" becomes "42"; a null or non-numeric value makes
     * parseInt throw, the exception is swallowed and views is left unchanged.
     */
    public void updateViews() {
        try {
            int iviews = Integer.parseInt(views) + 1;
            views = iviews + "";
        } catch (NumberFormatException e) {
        }
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public int getApplyCount() {
        // Empty or null counts as 0; a non-numeric count throws NumberFormatException.
        return TextUtils.isEmpty(applyCount) ? 0 : Integer.valueOf(applyCount);
    }

    public String getLargeImg() {
        return lagerImg;
    }

    public int getTid() {
        return tid;
    }

    /**
     * Returns the raw string, so any value that is not a number, or null, passes through unparsed.
     */
    public String getviews() {
        return views;
    }

    public boolean isShowDefaultImageFlag() {
        return bUseDefaultImage;
    }
}
