/*
 * Describes one picture attachment by its id and its thumbnail, original and watermark URLs, built
 * either directly or from a JSON object by parsePictureAttachmentInfo. picAttachmentsToString
 * joins a list of them into one string, using each item's toString.
 */
package com.dorbebex.club.bean.photograph;

import java.util.List;

import org.json.JSONObject;

public class PictureAttachmentInfo {

    private int mAid = 0; // 附件Id
    private String mThumbUrl = null; // 附件预览图url
    private String mOriginalUrl = null; // 附件原图url
    private String mWatermarkurl = null;

    public PictureAttachmentInfo(String thumbUrl, String originalUrl, String watermarkurl, int aid) {
        this.mThumbUrl = thumbUrl;
        this.mOriginalUrl = originalUrl;
        this.mWatermarkurl = watermarkurl;
        this.mAid = aid;
    }

    /**
     * optString yields "" and optInt yields 0 for missing keys, so absent fields give empty URLs
     * and id 0 rather than null.
     */
    public static PictureAttachmentInfo parsePictureAttachmentInfo(JSONObject json) {
        String thumbUrl = json.optString("thumb");
        String originalUrl = json.optString("attachment");
        String watermarkurl = json.optString("watermarkurl");
        int aid = json.optInt("aid");
        return new PictureAttachmentInfo(thumbUrl, originalUrl, watermarkurl, aid);
    }

    /**
     * Each entry is followed by ';', so two items give "t1,o1,5;t2,o2,6;". A null or empty list
     * gives null, not "".
     */
    public static String picAttachmentsToString(List<PictureAttachmentInfo> list) {

        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();

            for (PictureAttachmentInfo info : list) {
                builder.append(info.toString());
                builder.append(";");

            }
            return builder.toString();
        }
        return null;
    }

    @Override
    public String toString() {
        // Leaves out the watermark URL, so the text holds only the thumbnail URL, original URL and
        // id.
        return mThumbUrl + "," + mOriginalUrl + "," + mAid;
    }


    public int getAid() {
        return mAid;
    }

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public String getWatermarkurl() {
        return mWatermarkurl;
    }

    public void setAid(int aid) {
        this.mAid = aid;
    }

    public void setOriginalUrl(String originalUrl) {
        this.mOriginalUrl = originalUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.mThumbUrl = thumbUrl;
    }

    public void setWatermarkurl(String watermarkurl) {
        this.mWatermarkurl = watermarkurl;
    }
}
