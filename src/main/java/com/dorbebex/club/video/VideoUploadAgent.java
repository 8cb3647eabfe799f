/*
 * Runs a video upload in three stages: it reads the local file's size and hashes, asks the server
 * for an upload address, then hands the file to VideoUploadManager. upload builds a
 * VideoUploadCallbackAgent whose stage hooks call the private static methods here, each passing
 * the agent itself as the callback, so every stage result returns to the object that starts the
 * next stage. Hashing runs on the AsyncTask thread pool, and its result is delivered on the main
 * thread. Destroying the activity calls cancleUploadTask on the agent and cancels the hashing
 * task.
 */
package com.dorbebex.club.video;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.forum.VideoMaterialInfo;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.request.HfPostRequest;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.FileUtils;
import com.dorbebex.club.utils.RequestAgent;
import com.dorbebex.club.utils.ToastUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 视频上传操作的代理类
 * 代理一些耗时操作（计算）
 */
public class VideoUploadAgent {
    public static final String SCENE_ID = "FansForumVideo";

    /**
     * Posts the whole file at path as a single raw video/mp4 request body, tagged with the
     * activity, to a fixed test address; it does not go through the staged upload below.
     */
    public static void uploadTest(BaseActivity activity, String path){
        HfPostRequest headers = HttpRequest.<String>post("https://upload-test.example/post/")
                .tag(activity);
        headers.headers("storage", "loopback");
        File file = new File(path);
        headers.upHfRequestBody(RequestBody.create(MediaType.parse("video/mp4"), file));
        headers.execute(new JsonCallbackHf<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                response.body();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 上传文件接口
     *
     * @param activity
     * @param mode
     * @param callback
     */
    public static void upload(BaseActivity activity, @NonNull VideoMode mode, AbVideoUploadCallbackImp callback){
        // A null activity or mode ends the call silently, and callback is never notified.
        if(activity == null) return;
        if(mode == null) return;
        VideoUploadCallbackAgent callbackAgent = new VideoUploadCallbackAgent(activity, mode, callback);
        callbackAgent.start();
    }

    /**
     * Stage one computes the metadata the server needs before it issues an upload address, and
     * ties cancellation to the activity being destroyed. Each call adds one more destroy listener
     * to the activity.
     */
    private static void requstUploadInfo(BaseActivity activity, VideoMode mode, AbVideoUploadCallbackAgent callback){
        File file = new File(mode.getPath());

        AsyncTask task = new AsyncTask<Void, Void, VideoMaterialInfo>(){

            @Override
            protected VideoMaterialInfo doInBackground(Void... voids) {
                //type  length  contenthash  sha256
                if(file.exists() && file.length() > 0){
                    long fileSize = FileUtils.readFileSize(file);
                    String contentHash = FileValidateUtil.getFileCheck_d5(file);
                    String sha256 = FileValidateUtil.getFileSHA256(file);
                    // An unreadable file has no MD5, which names it, so its upload fails here.
                    if(contentHash == null){
                        return null;
                    }
                    //文件名：哈希 + 后缀
                    String type = contentHash + FileUtils.getFileType(file);
                    VideoMaterialInfo materialInfo = new VideoMaterialInfo(type, fileSize, contentHash, sha256);
                    return materialInfo ;
                }
                return null;
            }

            @Override
            protected void onPostExecute(VideoMaterialInfo materialInfo) {
                super.onPostExecute(materialInfo);
                if(materialInfo != null){
                    callback.onUploadInfoGetSuccess(materialInfo);
                }else{
                    callback.onUploadInfoGetFailed();
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        //自动注销activity
        activity.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
            @Override
            public void onLifeStateChanged() {
                callback.cancleUploadTask();//取消upload task
                if(!task.isCancelled()){
                    task.cancel(true);//取消 计算 task
                }
            }
        });
    }

    /**
     * Stage two treats a result code of 0 in the parsed body as success and passes the server's
     * MaterialRsps on with the unchanged info. Any other code shows the server message as a toast
     * and reports failure, and a transport error also reports failure.
     */
    private static void requstUploadUrl(BaseActivity activity, VideoMaterialInfo info, @NonNull VideoUploadCallback callback){
        RequestAgent.toRequestUploadUrl(activity, info, new JsonCallbackHf<VideoUploadStateInfo>() {
            @Override
            public void onSuccess(Response<VideoUploadStateInfo> response) {
                VideoUploadStateInfo uploadStateInfo = response.body();
                if(uploadStateInfo.getResult() == 0){
                    VideoUploadStateInfo.MaterialRsps uploadinfo = uploadStateInfo.getUploadinfo();
                    callback.onUploadUrlGetSuccess(info, uploadinfo);
                }else{
                    ToastUtils.show(uploadStateInfo.getMsg());
                    callback.onUploadUrlGetFailed();
                }
            }

            @Override
            public void onError(Response<VideoUploadStateInfo> response) {
                super.onError(response);
                callback.onUploadUrlGetFailed();
            }
        });
    }


    /**
     * Each stage hook forwards to the matching static method with this agent as the callback, so
     * the uploader's progress and results come back here as well.
     */
    private static class VideoUploadCallbackAgent extends AbVideoUploadCallbackAgent {


        public VideoUploadCallbackAgent(BaseActivity activity, VideoMode videoMode, AbVideoUploadCallbackImp callback) {
            super(activity, videoMode, callback);
        }

        @Override
        public void toGetUploadInfo() {
            requstUploadInfo(getActivity(), getVideoMode(), this);
        }

        @Override
        public void toGetUploadUrl(VideoMaterialInfo info){
            requstUploadUrl(getActivity(), info, this);
        }

        @Override
        public void toUploadFile(VideoMaterialInfo info, VideoUploadStateInfo.MaterialRsps rsps){
            VideoUploadManager.uploadFile(getVideoMode(), info, rsps,this);
        }

    }



}
