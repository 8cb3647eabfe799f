/*
 * Lists the steps of a video upload as pairs. Each to* method starts a stage (file info, upload
 * address or file transfer), and its success and failure methods report that stage's result, while
 * onProgress carries transfer progress. The inner agent of VideoUploadAgent implements the to*
 * methods and passes itself to every stage.
 */
package com.dorbebex.club.video;

import com.dorbebex.club.bean.forum.VideoMaterialInfo;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;
import com.huawei.hms.framework.network.upload.UploadTaskBean;

import java.util.Map;

/**
 * 视频发送的回调
 */
public interface VideoUploadCallback {
    void onStart(VideoMode videoMode);

    void toGetUploadInfo();
    void onUploadInfoGetSuccess(VideoMaterialInfo info);
    void onUploadInfoGetFailed();

    void toGetUploadUrl(VideoMaterialInfo info);//用于具体上传
    void onUploadUrlGetSuccess(VideoMaterialInfo info, VideoUploadStateInfo.MaterialRsps uploadInfo);
    void onUploadUrlGetFailed();

    void toUploadFile(VideoMaterialInfo info, VideoUploadStateInfo.MaterialRsps uploadinfo);
    void onProgress(int progress);
    void onFileUploadSuccess(VideoUploadStateInfo.MaterialRsps uploadInfo, Map<String,String> map);
    void onFileUploadFailed();

    void onFinish();

    void finish();

    void start();
    void updateTaskBean(UploadTaskBean taskBean);


    void cancleUploadTask();
}
