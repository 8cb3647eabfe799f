/*
 * Wraps one shared UploadManager that sends video files to an address the server issued.
 * uploadFile turns the server's MaterialRsps and the locally computed VideoMaterialInfo into a
 * task bean covering the whole file. It then translates the library's completion, exception and
 * progress events into VideoUploadCallback calls. The manager is built once when the class loads,
 * with a concurrency of two tasks and fixed connection limits and timeouts, and cancleUpload acts
 * on every task the manager holds.
 */
package com.dorbebex.club.video;

import androidx.annotation.NonNull;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.bean.forum.VideoMaterialInfo;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.LogUtil;
import com.huawei.hms.framework.network.upload.FileBean;
import com.huawei.hms.framework.network.upload.UploadException;
import com.huawei.hms.framework.network.upload.UploadManager;
import com.huawei.hms.framework.network.upload.UploadManagerBean;
import com.huawei.hms.framework.network.upload.UploadManagerBuilder;
import com.huawei.hms.framework.network.upload.UploadResponse;
import com.huawei.hms.framework.network.upload.UploadTaskBean;
import com.huawei.hms.framework.network.upload.UploadTaskHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 视频文件上传的内部交互类
 */

class VideoUploadManager {
    public static final String ANALYTIC_URL = "";
    public static final boolean ANALYTIC_FLAG = false;
    public static final int TAKS_NUMBER = 2;
    public static final String LOCAL_REGION = "CN";
    public static final String UPLOAD_NAME = "upload_video";

    /**
     * Built during class initialisation, so HwFansApplication.getContext() must already return a
     * context the first time this class is used; every caller shares this one manager.
     */
    private static UploadManager mUploadManager = createUploadManager();


    /**
     * Queues one upload task. Results come only through the callback, and if createTask throws,
     * the exception is printed and the callback is told of the failure.
     */
    public static void uploadFile(VideoMode mode, VideoMaterialInfo info, VideoUploadStateInfo.MaterialRsps materialRsps, VideoUploadCallback callback){
        UploadTaskBean taskBean = createUploadTaskBean(mode, info, materialRsps , new UploadTaskHandler() {
            @Override
            public void onCompleted(UploadTaskBean bean) {
                // Only a status of exactly 200 counts as success; any other code, including other
                // 2xx values, reports failure. The extends map is logged as JSON and handed to the
                // success callback unchanged.
                UploadResponse response = bean.getResponse();
                int code = response.getStatus();
                response.getHeaders();
                response.getBody();
                Map<String, String> extendsMap = response.getExtendsMap();

                LogUtil.i(GsonUtil.JsonToString(extendsMap));
                if(code == 200){
                    callback.onFileUploadSuccess(materialRsps, extendsMap);
                }else{
                    callback.onFileUploadFailed();
                }

            }

            @Override
            public void onException(UploadTaskBean bean, UploadException exception) {
                // Any library exception is logged with the current thread name and its cause, then
                // reported as an ordinary upload failure.
                LogUtil.i("1---------------------------------------------------");
                LogUtil.i(exception.toString());
                LogUtil.i(Thread.currentThread().getName());
                LogUtil.printStackTrace(exception.getCause());
                callback.onFileUploadFailed();
            }

            @Override
            public void onProgress(UploadTaskBean bean) {
                int progress = bean.getProgress();
                callback.onProgress(progress);
            }

            @Override
            public void updateTaskBean(UploadTaskBean bean) {
                // Resets the bean to the single URL and the headers of the materialRsps captured
                // when uploadFile was called, which are the same values createUploadTaskBean set
                // first.
                List<String> list = new ArrayList<>();
                list.add(materialRsps.getUploadInfo().getUrl());
                bean.setUrls(list);
                bean.setRequestHeaders(materialRsps.getUploadInfo().getHeaders());
            }
        });
        try {
            mUploadManager.createTask(taskBean);
        } catch (UploadException e) {
            e.printStackTrace();
            callback.onFileUploadFailed();
        }
    }

    public static void cancleUpload(){
        // Cancels every task the shared manager holds, including tasks started by other callers; a
        // null task list means there is nothing to cancel.
        List<UploadTaskBean> allTasks = mUploadManager.getAllTasks();
        if(allTasks == null) return;
        for (UploadTaskBean task: allTasks) {
            mUploadManager.cancelTask(task.getId());
        }
    }

    /**
     * Builds a single-file task with one FileBean that starts at byte 0 and has the length
     * recorded in info. The span sent is therefore the size read during hashing, not the file's
     * length at upload time.
     */
    private static UploadTaskBean createUploadTaskBean(VideoMode mode, VideoMaterialInfo info, @NonNull VideoUploadStateInfo.MaterialRsps uploadInfo, UploadTaskHandler callback){
        String url = uploadInfo.getUploadInfo().getUrl();
        UploadTaskBean uploadTaskBean = new UploadTaskBean();
        uploadTaskBean.setUrl(url);

        uploadTaskBean.setRequestHeaders(uploadInfo.getUploadInfo().getHeaders());

        List<FileBean> fileBeanList = new ArrayList<>();
        FileBean fileBean = new FileBean();
        fileBean.setFilePath(mode.getPath());
        fileBean.setUploadLength(info.getFileSize());
        fileBean.setStarPosition(0);
        fileBeanList.add(fileBean);

        uploadTaskBean.setFileBean(fileBeanList);

        uploadTaskBean.setCallback(callback);

        HashMap<String, String> logInfo = new HashMap<>();


        uploadTaskBean.setLogInfo(logInfo);

        return uploadTaskBean;
    }


    private static UploadManager createUploadManager(){

        return new UploadManagerBuilder()
                .context(HwFansApplication.getContext())
                /*并发任务数量*/
                .taskNum(TAKS_NUMBER)
                /*服务所在地区*/
                .localRegion(LOCAL_REGION)
                /*manager 对象的名称*/
                .name(UPLOAD_NAME)
                /*初始化自定义配置*/
                .managerBean(createUploadManagerBean())
                .build();
    }

    /**
     * 创建自定义配置
     */
    @NotNull
    private static UploadManagerBean createUploadManagerBean() {

        UploadManagerBean uploadManagerBean = new UploadManagerBean();

        uploadManagerBean.setMaxRequests(65);

        uploadManagerBean.setMaxHttp1RequestsPerHost(4);

        uploadManagerBean.setMaxHttp2RequestsPerHost(33);

        uploadManagerBean.setMaxHttp2ConnectionsPerHost(4);

        uploadManagerBean.setReadTimeOut(20);//秒，读取超时时间

        uploadManagerBean.setWriteTimeOut(20);//秒，写入超时时间

        uploadManagerBean.setConnectionTimeOut(10);//秒，连接 超时时间

        return uploadManagerBean;
    }
}
