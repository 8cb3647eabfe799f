/*
 * Drives a video upload through three steps and passes each event on to an
 * AbVideoUploadCallbackImp while the host activity is alive. start registers a destroy listener,
 * calls onStart, then toGetUploadInfo. A successful info step calls toGetUploadUrl and a
 * successful URL step calls toUploadFile; none of these three step methods is defined in this
 * class. Every relay method returns silently once release has cleared activity or callbackImp, and
 * finish lets onFinish run at most once.
 */
package com.dorbebex.club.video;

import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.forum.VideoMaterialInfo;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;
import com.huawei.hms.framework.network.upload.UploadTaskBean;

import java.util.Map;

public abstract class AbVideoUploadCallbackAgent implements VideoUploadCallback{

    private BaseActivity activity;
    private AbVideoUploadCallbackImp callbackImp;

    public AbVideoUploadCallbackAgent(BaseActivity activity,VideoMode videoMode,AbVideoUploadCallbackImp callbackImp) {
        this.callbackImp = callbackImp;
        this.activity = activity;
        this.videoMode = videoMode;

    }

    public AbVideoUploadCallbackImp getCallbackImp() {
        return callbackImp;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public VideoMode getVideoMode() {
        return videoMode;
    }

    private VideoMode videoMode;

    private boolean isFinished = false;



    @Override
    public void start() {
        // Without a live activity the upload never starts, and finish runs at once instead.
        if (activity==null||activity.isDestroyed()){
            finish();
            return;
        }
        // On destruction, finish runs before release so that onFinish still reaches callbackImp;
        // release then clears the references, so later upload events are dropped.
        activity.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
            @Override
            public void onLifeStateChanged() {
                AbVideoUploadCallbackAgent.this.finish();
                AbVideoUploadCallbackAgent.this.release();
            }
        });
        onStart(videoMode);
        // onStart is reported before the first step is requested.
        toGetUploadInfo();
    }

    @Override
    public void onStart(VideoMode videoMode) {
        if (activity==null){
            return;
        }
        if (callbackImp==null){
            return;
        }
        callbackImp.onStart(videoMode);
    }



    @Override
    public void onUploadInfoGetSuccess(VideoMaterialInfo videoMaterialInfo) {
        if (activity==null){
            return;
        }
        // A null result is handled as a failed info step.
        if (videoMaterialInfo==null){
            onUploadInfoGetFailed();
            return;
        }
        if (callbackImp==null){
            return;
        }
        // The callback sees the info before it is stored in videoMode and before the URL step is
        // requested.
        callbackImp.onUploadInfoGetSuccess(videoMaterialInfo);

        //更新数据
        videoMode.setCs_videoMaterialInfo(videoMaterialInfo);

        toGetUploadUrl(videoMaterialInfo);
    }

    @Override
    public void onUploadInfoGetFailed() {
        if (activity==null){
            return;
        }
        if (callbackImp==null){
            return;
        }
        callbackImp.onUploadInfoGetFailed();
        callbackImp.finish();
    }

    @Override
    public void onUploadUrlGetSuccess(VideoMaterialInfo videoMaterialInfo, VideoUploadStateInfo.MaterialRsps materialRsps) {
        if (activity==null){
            return;
        }
        if (callbackImp==null){
            return;
        }
        callbackImp.onUploadUrlGetSuccess(videoMaterialInfo,materialRsps);

        // A URL result moves straight to the file upload with the same material info.
        toUploadFile(videoMaterialInfo,materialRsps);
    }

    @Override
    public void onUploadUrlGetFailed() {
        if (activity==null){
            return;
        }
        if (callbackImp==null){
            return;
        }
        callbackImp.onUploadUrlGetFailed();
        callbackImp.finish();
    }

    @Override
    public void onFileUploadSuccess(VideoUploadStateInfo.MaterialRsps newMaterialRsps, Map<String, String> downVideoInfoMap) {
        if (activity==null){
            return;
        }
        if (callbackImp==null){
            return;
        }
        callbackImp.onFileUploadSuccess(newMaterialRsps,downVideoInfoMap);
        callbackImp.finish();
    }

    @Override
    public void onFileUploadFailed() {
        if (activity==null){
            return;
        }
        if (callbackImp==null){
            return;
        }
        callbackImp.onFileUploadFailed();
        // An upload failure ends through this agent's finish, so the isFinished guard applies.
        finish();
    }

    @Override
    public void updateTaskBean(UploadTaskBean uploadTaskBean) {
        if (activity==null){
            return;
        }
        if (callbackImp==null){
            return;
        }
        callbackImp.updateTaskBean(uploadTaskBean);
    }

    @Override
    public void onProgress(int progress) {
        if (activity==null){
            return;
        }
        if (callbackImp==null){
            return;
        }
        callbackImp.onProgress(progress);

    }

    @Override
    public void cancleUploadTask() {
        if (activity==null){
            return;
        }
        if (callbackImp==null){
            return;
        }
        callbackImp.cancleUploadTask();
    }

    @Override
    public void finish() {
        // The flag is set before onFinish runs, so a repeated or re-entrant call does nothing.
        if (!isFinished){
            isFinished = true;
            onFinish();
        }
    }

    @Override
    public void onFinish() {
        if (activity==null){
            return;
        }
        if (callbackImp==null){
            return;
        }
        callbackImp.onFinish();
    }

    /**
     * Clears every reference so the agent no longer holds the activity; after this, each relay
     * method returns early.
     */
    public void release(){
        this.callbackImp = null;
        this.activity = null;
        this.videoMode = null;
    }
}
