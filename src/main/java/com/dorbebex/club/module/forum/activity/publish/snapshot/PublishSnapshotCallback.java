/*
 * Declares the quick-post host hook that opens the picture selector and returns a boolean result.
 */
package com.dorbebex.club.module.forum.activity.publish.snapshot;

// 快速发布的回调方法
public interface PublishSnapshotCallback {
    interface PublishSnapshotReal extends PublishSnapshotCallback {
    }

    boolean doOpenPictureSelector();

}
