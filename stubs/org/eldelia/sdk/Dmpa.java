// Stand-in for the org.eldelia (DMPA) analytics tracker (not served): the SDK's root, which makes trackers.
package org.eldelia.sdk;

import android.content.Context;
import android.os.Build;

public class Dmpa {
    private static Dmpa instance;

    private final DeviceHelper deviceHelper = new DeviceHelper();

    public static String tag(Class<?> type) {
        return "DMPA:" + type.getSimpleName();
    }

    public static synchronized Dmpa getInstance(Context context) {
        if (instance == null) {
            instance = new Dmpa();
        }
        return instance;
    }

    public Tracker newTracker(TrackerBuilder builder) {
        return new Tracker(builder);
    }

    public DeviceHelper getDeviceHelper() {
        return deviceHelper;
    }

    public static class DeviceHelper {
        public String getDeviceModel() {
            return Build.MODEL;
        }
    }
}
