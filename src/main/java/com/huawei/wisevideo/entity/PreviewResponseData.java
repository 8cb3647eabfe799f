/*
 * Plain holder for a preview response: return code and message, play URLs, duration, last-modified
 * text, a preview value and optional DRM info. Apart from the accessors, the only logic is
 * isDrmInfo.
 */
package com.huawei.wisevideo.entity;

public class PreviewResponseData {

    public DrmInfo drmInfo;

    public int duration;

    public String lastModify;

    public String playURLs;

    public int preview;

    public int retCode;

    public String retMsg;

    public DrmInfo getDrmInfo() {
        return this.drmInfo;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getLastModify() {
        return this.lastModify;
    }

    public String getPlayURLs() {
        return this.playURLs;
    }

    public int getPreview() {
        return this.preview;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public String getRetMsg() {
        return this.retMsg;
    }

    /**
     * Returns true only when drmInfo is present and its format is non-zero. A null drmInfo or a
     * format of 0 both give false, so callers need not null-check first.
     */
    public boolean isDrmInfo() {
        DrmInfo drmInfo = this.drmInfo;
        return (drmInfo == null || drmInfo.getFormat() == 0) ? false : true;
    }

    public void setDrmInfo(DrmInfo drmInfo) {
        this.drmInfo = drmInfo;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    public void setPlayURLs(String playURLs) {
        this.playURLs = playURLs;
    }

    public void setPreview(int preview) {
        this.preview = preview;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
