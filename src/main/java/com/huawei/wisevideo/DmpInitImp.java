/*
 * Implements DmpInit by opening DmpBase with the app id and key, optionally adding customer and
 * project ids, and reports the build version and any native library load error from DmpBase. Only
 * the overload taking an InitCallback passes startupListener, which maps the startup result onto
 * that callback.
 */
package com.huawei.wisevideo;

import android.content.Context;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.DmpBaseParam;
import com.huawei.dmpbase.DmpLog;

import unnamed.DmpInit;
import unnamed.InitCallback;

public class DmpInitImp implements DmpInit {

    public static final int INIT_SUCCESS = 0;

    public static final int INIT_FAIL = INIT_SUCCESS + 2;

    public InitCallback onStartupListener;

    @Override
    public String getLoadSoErrorMessage() {
        return DmpBase.getLoadSoErrorMessage();
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    @Override
    public int init(Context context, int appId, String appKey) {
        return DmpBase.open(context, appId, appKey, null);
    }

    @Override
    public int init(Context context, int appId, String appKey, int customerId, int projectId) {
        return DmpBase.open(context, new DmpBaseParam(appId, projectId, customerId, 0,appKey), null);
    }

    @Override
    public int init(Context context, int appId, String appKey, int customerId, int projectId,
        InitCallback initCallback) {
        // Stored before open so the listener finds it even if DmpBase reports the result during
        // the open call.
        this.onStartupListener = initCallback;
        return DmpBase.open(context, new DmpBaseParam(appId, projectId, customerId, 0,appKey), startupListener);
    }

    public DmpBase.StartupListener startupListener = new DmpBase.StartupListener() {

        @Override
        public void notifyStartupResult(int result, String reason) {
            DmpLog.iLogcat("DmpInitImp", "notifyStartupResult:" + result + " reason:" + reason);
            if (null != onStartupListener) {
                int status;
                int errCode;
                // A result of 1 gives status INIT_FAIL (2) with error code 0; any other result,
                // such as 0, gives status INIT_SUCCESS (0) with error code 1.
                if (1 == result) {
                    status = INIT_FAIL;
                    errCode = INIT_SUCCESS;
                } else {
                    status = INIT_SUCCESS;
                    errCode = 1;
                }
                onStartupListener.onStartupResult(status, reason, errCode);
            }
        }
    };
}
