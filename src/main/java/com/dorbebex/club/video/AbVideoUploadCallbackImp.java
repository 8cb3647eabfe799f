/*
 * Receiving side of the upload callbacks: the step-driving methods, including start and finish,
 * are final and empty, so subclasses implement only the event callbacks, and cancleUploadTask does
 * nothing unless overridden.
 */
package com.dorbebex.club.video;

import com.dorbebex.club.bean.forum.VideoMaterialInfo;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;

public abstract class AbVideoUploadCallbackImp implements VideoUploadCallback {



    @Override
    public final void start() {

    }

    @Override
    public final void toGetUploadInfo() {

    }



    @Override
    public final void toGetUploadUrl(VideoMaterialInfo mVideoMaterialInfo) {

    }



    @Override
    public final void toUploadFile(VideoMaterialInfo mVideoMaterialInfo, VideoUploadStateInfo.MaterialRsps materialRsps) {

    }

    @Override
    public void cancleUploadTask() {

    }

    @Override
    public final void finish() {

    }
}
