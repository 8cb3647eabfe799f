package com.dorbebex.club.module.forum.activity.publish.snapshot;

/**
 * Function: 打开相机、相册的支持器
 */
public interface PictureSelectorSupport {
    /** 打开选择器（图库、相机） **/
    boolean doOpenPictureSelector();

    /**
     * 快照模式 打开选择器支持器
     */
    interface SnapshotPictureSupport extends PictureSelectorSupport {}
}
