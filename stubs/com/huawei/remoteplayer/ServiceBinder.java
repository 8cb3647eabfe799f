// Stand-in for the remote player engine's binder: a plain Binder under the player's descriptor, no engine behind it.
package com.huawei.remoteplayer;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

public class ServiceBinder {
    public static final String DESCRIPTOR = "com.huawei.remoteplayer.IRemotePlayer";
    public Binder binder;

    public ServiceBinder(Context context) {
        binder = new Binder();
        binder.attachInterface(null, DESCRIPTOR);
    }

    public IBinder getBinder() {
        return binder;
    }

    public void releaseBinder() {
        binder = null;
    }
}
