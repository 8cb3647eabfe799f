package com.huawei.remoteplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.dmpbase.PlayerLog;
import com.huawei.util.ServiceUtils;

/**
 * The service exists only to expose the ServiceBinder created on the first bind.
 */
public class RemoteService extends Service {
    public static final String TAG = "RemoteService";
    public ServiceBinder binderConnector = null;

    @Override
    public IBinder onBind(Intent intent) {
        PlayerLog.i(TAG, "onBind");
        // The binder is created lazily and reused across binds until onDestroy releases it.
        if (null == binderConnector) {
            binderConnector = new ServiceBinder(this);
        }
        return binderConnector.getBinder();
    }

    @Override
    public void onCreate() {
        PlayerLog.i(TAG, "onCreate：");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        PlayerLog.i(TAG, "onDestroy：");
        if (null != binderConnector) {
            binderConnector.releaseBinder();
            binderConnector = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        PlayerLog.i(TAG, "onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PlayerLog.i(TAG, "onStartCommand");
        // Starting the service this way promotes it to the foreground. START_NOT_STICKY stops the
        // system from recreating it after it is killed.
        ServiceUtils.startDefaultForegroundService(this);
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PlayerLog.i(TAG, "onUnbind");
        super.onUnbind(intent);
        // Returning true asks the system to call onRebind on a later bind. The system hands that
        // client the binder onBind gave first, so it is kept until onDestroy.
        return true;
    }

}
