// Stand-in for Baidu Mobile Statistics (not served): an analytics service; it keeps its settings and the page being viewed, and reports nothing.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;

public class StatService {
    private static String appKey;
    private static String appChannel;
    private static boolean on;
    private static String currentPage;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAppChannel(Context context, String channel, boolean withManifest) {
        appChannel = channel;
    }

    public static void setOn(Context context, int flags) {
        on = flags != 0;
    }

    /**
     * These setters ignore their arguments in this stub. The Baidu SDK applies each setting to how
     * it collects and sends statistics.
     */
    public static void setDebugOn(boolean debug) {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setEnableBackgroundSendLog(Context context, boolean enable) {
    }

    public static void autoTrace(Context context, boolean trackWebView, boolean trackFragment) {
    }

    public static void setFeedTrack(MtjConfig.FeedTrackStrategy strategy) {
    }

    public static void setHuaweiCuid(Context context, String cuid) {
    }

    public static void setPushId(Context context, MtjConfig.PushPlatform platform, String pushId) {
    }

    public static void onResume(Activity activity) {
        currentPage = activity.getClass().getName();
    }

    public static void onPause(Activity activity) {
        currentPage = null;
    }

    public static void onPageStart(Context context, String pageName) {
        currentPage = pageName;
    }

    public static void onPageEnd(Context context, String pageName) {
        if (pageName != null && pageName.equals(currentPage)) {
            currentPage = null;
        }
    }
}
