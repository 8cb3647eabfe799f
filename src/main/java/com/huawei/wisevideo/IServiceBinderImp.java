/*
 * Lazily creates one ServiceBinder from the first context given and returns its binder;
 * releaseBinder frees it and clears the field, so the next request builds a new one.
 */
package com.huawei.wisevideo;

import android.content.Context;
import android.os.IBinder;

import com.huawei.remoteplayer.ServiceBinder;

import unnamed.IServiceBinder;

public class IServiceBinderImp implements IServiceBinder {
    public ServiceBinder binderConnector;

    @Override
    public IBinder getServiceBinder(Context appContext) {
        if (this.binderConnector == null)
            this.binderConnector = new ServiceBinder(appContext);
        return this.binderConnector.getBinder();
    }

    @Override
    public void releaseBinder() {
        if (this.binderConnector != null) {
            this.binderConnector.releaseBinder();
            this.binderConnector = null;
        }
    }
}
