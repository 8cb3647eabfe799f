/*
 * Mutable description of a local file: its path, name, type text, size and two selection flags. It
 * is Serializable, so a whole instance can travel wherever Java serialization is used, and
 * VideoMode builds on it with video details.
 */
package com.dorbebex.club.bean.forum;

import java.io.Serializable;

public class FileMode implements Serializable {
    private String path;
    private String fileName;
    private String fileType;
    private long fileSize;
    /**
     * The two flags are separate and neither setter touches the other, so callers keep selected
     * consistent with selectable.
     */
    private boolean selectable;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
