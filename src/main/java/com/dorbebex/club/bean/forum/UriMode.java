/*
 * Mutable holder of an Android Uri with a file name and size. Unlike FileMode, it keeps a Uri
 * instead of a path and is not Serializable.
 */
package com.dorbebex.club.bean.forum;

import android.net.Uri;

public class UriMode {
    private Uri uri;
    private String fileName;
    private long fileSize;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
