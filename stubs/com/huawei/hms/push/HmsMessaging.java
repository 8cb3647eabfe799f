// Stand-in for the maker's push service (HMS): keeps whether push is turned on; nothing is delivered.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private static HmsMessaging instance;

    private boolean pushOn = true;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    /**
     * Only sets a flag; in HMS this returns a Task.
     */
    public void turnOnPush() {
        pushOn = true;
    }

    public void turnOffPush() {
        pushOn = false;
    }
}
