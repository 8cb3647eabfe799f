/*
 * Static pass-through from screens to the stats manager: init hands over an activity for
 * authorisation, onResume and onPause report an activity's lifecycle, and onPageStart and
 * onPageEnd report a named page.
 */
package unnamed;

import android.app.Activity;

/**
 * 页面统计的入口，交给 {@link BaiduStatManager}（未同意隐私声明时不统计）。
 */
public class Statistics {

    public static void init(Activity activity) {
        BaiduStatManager.authorize(activity);
    }

    public static void onResume(Activity activity) {
        BaiduStatManager.onActivityResume(activity);
    }

    public static void onPause(Activity activity) {
        BaiduStatManager.onActivityPause(activity);
    }

    public static void onPageStart(String pageName, String customPageName) {
        BaiduStatManager.trackPageStart(pageName, customPageName);
    }

    public static void onPageEnd(String pageName, String customPageName) {
        BaiduStatManager.trackPageEnd(pageName, customPageName);
    }
}
