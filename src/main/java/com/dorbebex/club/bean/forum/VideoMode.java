/*
 * A FileMode that also keeps a video's width and height, an upload-success flag and one
 * VideoMaterialInfo. Because FileMode is Serializable, Java serialization of a VideoMode with a
 * non-null cs_videoMaterialInfo works only if VideoMaterialInfo is serializable too.
 */
package com.dorbebex.club.bean.forum;

public class VideoMode extends FileMode {
    private int videoWidth;
    private int videoHeight;
    /**
     * Starts false; only setUploadSuccess changes it.
     */
    private boolean uploadSuccess;
    private VideoMaterialInfo cs_videoMaterialInfo;

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    public VideoMaterialInfo getCs_videoMaterialInfo() {
        return cs_videoMaterialInfo;
    }

    public void setCs_videoMaterialInfo(VideoMaterialInfo cs_videoMaterialInfo) {
        this.cs_videoMaterialInfo = cs_videoMaterialInfo;
    }
}
