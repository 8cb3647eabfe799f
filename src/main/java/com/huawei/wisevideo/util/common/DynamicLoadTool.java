/*
 * Starts the native base layer and reports the outcome to one stored InitCallback. The result can
 * arrive on two paths: init calls the callback straight away when DmpBase.open fails, or the
 * Startup listener calls it once DmpBase reports a startup result. The static fields hold this
 * shared state: the pending callback, the last error text and the init result, which stays -1
 * until a startup succeeds.
 */
package com.huawei.wisevideo.util.common;

import android.content.Context;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.DmpBaseParam;
import com.huawei.wisevideo.OnSDKUpdateListener;
import com.huawei.wisevideo.SQMPlayer;
import com.huawei.wisevideo.entity.InitParam;
import com.huawei.wisevideo.util.log.Logger;

import unnamed.InitCallback;

public final class DynamicLoadTool {

    public static final String TAG = "DynamicLoadTool";

    public static String errorMessage = "";

    public static int initResult = -1;

    public static boolean isDownloading = false;

    public static InitCallback onStartupListener = null;

    public static DmpBase.StartupListener startupListener = new Startup();

    /**
     * Creates a player with -1 only to commit an abnormal event, and is used after an open
     * failure.
     */
    public static void commitEvent() {
        new SQMPlayer(-1).commitAbnormalEvent();
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

    public static int getInitResult() {
        return initResult;
    }

    public static String getLoadSoErrorMessage() {
        String message = DmpBase.getLoadSoErrorMessage();
        Logger.d(TAG, "getLoadSoErrorMessage: " + message);
        return message;
    }

    public static void getSDKInfo(boolean force) {
    }

    /**
     * The callback must be stored before DmpBase.open, because the Startup listener may read
     * onStartupListener during the open call or later. On a -1 result the caller gets status 2
     * with detail 0, the load error text is saved for getErrorMessage, and an abnormal event is
     * committed. Other results are only logged and wait for Startup.
     */
    public static void init(Context context, InitParam initParam, OnSDKUpdateListener onSDKUpdateListener, InitCallback startupCallback) {
        int result;
        // The log level, file size, file count and path come from initParam; the fourth argument
        // is fixed at 0.
        DmpBaseParam dmpBaseParam = new DmpBaseParam(initParam.getLogLevel(), initParam.getLogFileSize(), initParam.getLogFileNum(), 0, initParam.getLogPath());
        onStartupListener = startupCallback;
        result = DmpBase.open(context, dmpBaseParam, startupListener);
        if (result == -1) {
            InitCallback initCallback = onStartupListener;
            if (initCallback != null) {
                initCallback.onInitResult(2, "DmpBase open fail", 0);
            }
            errorMessage = DmpBase.getLoadSoErrorMessage();
            commitEvent();
        }
        Logger.d(TAG, "init result:" + result);
    }

    public static boolean isDownloading() {
        return isDownloading;
    }

    public static void setIsDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public static void startLoadFile(String url, String path, String name) {
    }

    public static void sdkDownLoad() {
    }

    private static class Startup implements DmpBase.StartupListener {

        private static final int DMPBASE_ALL_API_NOT_MATCH = 1;

        private Startup() {
        }

        /**
         * Maps the native result to a callback status. For example, result 1 gives onInitResult(2,
         * message, 0) and leaves initResult unchanged. Any other value, such as 0, sets initResult
         * to 0 and gives onInitResult(0, message, 1).
         */
        @Override
        public void notifyStartupResult(int result, String message) {
            Logger.d(DynamicLoadTool.TAG, "notifyStartupResult status:" + result + " reason:" + message);
            int initStatus;
            int detail = 1;
            if (result == DMPBASE_ALL_API_NOT_MATCH) {
                initStatus = 2;
                detail = 0;
            } else {
                DynamicLoadTool.initResult = 0;
                initStatus = 0;
            }
            InitCallback listener = DynamicLoadTool.onStartupListener;
            if (listener != null) {
                listener.onInitResult(initStatus, message, detail);
            }
        }
    }
}
