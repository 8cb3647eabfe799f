/*
 * Describes one picture in a post being published. It is either a local file known by path and
 * Uri, or an attachment described by a ForumBaseElementTagGroup. Each factory fills one of these
 * sides, and isFromLocalOrNet tells them apart by whether a path or Uri is set. getAid and
 * getImageUrl read through the tag and fall back to 0 and "" when it is absent. updateModel reads
 * the camera model from the EXIF data of filePath.
 */
package com.dorbebex.club.module.forum.activity.publish.base;

import android.media.ExifInterface;
import android.net.Uri;

import com.dorbebex.club.bean.UploadCoverUrlInfo;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;

import java.io.IOException;

import unnamed.FileUtils;
import unnamed.NonNull;
import unnamed.PathUtils;

public class PicItem {
    private Uri fileUri;    // uri of local saved file
    private String filePath;     // path name of local saved file
    private ForumBaseElementTagGroup tag;        // tag of attach info
    private UploadCoverUrlInfo coverUrlInfo;      // uploaded cover info

    private String model;
    private boolean userOrignal;
    private String uploadPath;
    private boolean deleted;    // file has been deleted

    /**
     * To create an instance of PicItem class will be simpler
     */
    public static PicItem create() {
        return new PicItem();
    }

    /**
     * Works only on items with a filePath, since EXIF is read from that path. Only IOException is
     * caught, and in that case model keeps its earlier value.
     */
    public void updateModel() {
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            String model = exifInterface.getAttribute("Model");//拍摄设备型号
            String longitude = exifInterface.getAttribute("GPSLongitude");
            setModel(model);
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * To create an instance of PicItem class will be simpler
     */
    public static PicItem create(@NonNull String filePath) {
        // Derives a file Uri from the path so that both filePath and fileUri are set and
        // isFromLocalOrNet returns true.
        PicItem item = create();
        item.filePath = filePath;
        item.fileUri = Uri.fromFile(PathUtils.toFile(filePath));
        return item;
    }

    public static PicItem create(@NonNull Uri fileUri) {
        PicItem item = create();
        item.fileUri = fileUri;
        // The path comes from FileUtils.getPathFromUri; fileUri is set regardless, so
        // isFromLocalOrNet is true even if no path is found.
        item.filePath = FileUtils.getPathFromUri(fileUri);
        return item;
    }

    /**
     * A tag-only item keeps filePath and fileUri null, so isFromLocalOrNet returns false for it.
     */
    public static PicItem create(@NonNull ForumBaseElementTagGroup tag) {
        PicItem item = create();
        item.tag = tag;
        return item;
    }

    public long getAid() {
        // Returns 0 when either the tag or its attach info is missing, so 0 means no attachment id
        // yet.
        return tag != null && tag.getAttachInfo() != null ? tag.getAttachInfo().getAid() : 0L;
    }

    public UploadCoverUrlInfo getCoverUrlInfo() {
        return coverUrlInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getImageUrl() {
        // Returns an empty string rather than null when there is no tag.
        return tag != null ? tag.getImageUrl() : "";
    }

    public String getModel() {
        return model;
    }

    public ForumBaseElementTagGroup getTag() {
        return tag;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isFromLocalOrNet() {
        // Checks only the local fields, so updateTag on a file-based item does not change the
        // result.
        return filePath != null || fileUri != null;
    }

    public boolean isUserOrignal() {
        return userOrignal;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public void setUserOrignal(boolean userOrignal) {
        this.userOrignal = userOrignal;
    }

    public void updateCoverImage(UploadCoverUrlInfo coverUrlInfo) {
        this.coverUrlInfo = coverUrlInfo;
    }

    public void updateTag(ForumBaseElementTagGroup tag) {
        this.tag = tag;
    }
}
