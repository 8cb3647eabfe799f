// Stand-in for the Baidu mobile statistics service (not served): keeps its settings and pages in memory, sends nothing.
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu mobile statistics service (not served): keeps the settings it is given and
 * the pages it is told about in memory, and sends nothing anywhere.
 */
public class StatHelper {

    private static String appKey;
    private static String appChannel;
    private static int mode;
    private static int sendMode;
    private static boolean debugEnabled;
    private static boolean logEnabled;
    private static boolean authorized;
    private static boolean restricted = true;
    private static String oaid;
    private static boolean started;
    private static final List<String> openPages = new ArrayList<>();
    private static int pageViews;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        appChannel = channel;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setLogEnabled(Context context, boolean enabled) {
        logEnabled = enabled;
    }

    public static void setMode(int m) {
        mode = m;
    }

    public static void setSendMode(Context context, int m) {
        sendMode = m;
    }

    public static void setAuthorizedState(Context context, boolean state) {
        authorized = state;
    }

    public static void setOaid(Context context, String id) {
        oaid = id;
    }

    public static void setRestricted(boolean r) {
        restricted = r;
    }

    public static void start(Context context) {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static boolean isAuthorized() {
        return authorized && !restricted;
    }

    /**
     * Unlike the real statistics service, where a page start and its matching end measure how long
     * the page was open, this stub records no time: it only keeps the name in the open list and
     * adds one to the view count.
     */
    public static synchronized void onPageStart(Context context, String pageName) {
        openPages.add(pageName);
        pageViews++;
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        openPages.remove(pageName);
    }

    public static void onResume(Activity activity) {
        onPageStart(activity, activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        onPageEnd(activity, activity.getClass().getName());
    }

    public static synchronized int getPageViews() {
        return pageViews;
    }
}
