/*
 * Wraps the Baidu mobile statistics SDK (StatService). init configures the SDK once, and the
 * lifecycle and page calls forward to it only after that, all gated by the shared static flag
 * inited. Whether automatic tracing and feed tracking are on depends on two values in the
 * my-settings preferences: a switch that defaults to true, and the app version name recorded when
 * the switch was last turned on. setOpenOrClosesValue and updateVersionIfOpen write these values,
 * and updateTraceState reads them.
 */
package com.dorbebex.club.utils;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.MtjConfig;
import com.baidu.mobstat.StatService;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;

/**
 * 百度统计
 */

public class BaiduAgent {

    /**
     * Read from the application's string resources when the class is first loaded, so the
     * application context must already exist before any member of this class is touched.
     */
    public static final String APP_KEY = HwFansApplication.getContext().getString(R.string.baidu_info);

    /**
     * Set before any configuration step runs, so a second init call returns at once even if the
     * first one threw partway through; onResume, onPause, onPageStart and onPageEnd do nothing
     * while it is false.
     */
    public static boolean inited = false;

    public static void init(Context context) {
        if (inited) {
            return;
        }
        inited = true;

        setAppKey();

        setHuaweiCuid(context);

        setDebugOn();

        setOn(context);

        setSessionTimeOut();

        setAppChannel();

        // The trace state is applied after the key, id and session settings, and background log
        // sending is switched off last.
        updateTraceState(context);

        StatService.setEnableBackgroundSendLog(context, false);
    }

    public static void updateTraceState(Context context) {
        // Tracing needs the switch on and the stored version to match the current version name.
        // After the version name changes, tracing stays off until setOpenOrClosesValue(true) or
        // updateVersionIfOpen records the new name.
        boolean isAllow = SPHelper.getBoolean(SPHelper.getSpMySettings(), "baidu_statistics_state_module", true);
        String nowVersion = HwFansApplication.getContext().getVersionName();
        String currVersion = SPHelper.getString(SPHelper.getSpMySettings(), "baidu_statistics_state_module_version", "");
        // 仅在统计开关打开且是在当前版本下打开时才开启追踪
        if (isAllow && StringUtil.equals(nowVersion, currVersion)) {
            StatService.autoTrace(context, true, false);

            StatService.setFeedTrack(MtjConfig.FeedTrackStrategy.TRACK_ALL);
        }else{
            // A switched-off setting or a version mismatch turns feed tracking off, and autoTrace
            // is not called on this path.
            StatService.setFeedTrack(MtjConfig.FeedTrackStrategy.TRACK_NONE);
        }

    }

    public static void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        StatService.onResume(activity);
    }

    public static void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        StatService.onPause(activity);
    }

    /**
     * The page name comes only from fragmentId, and calls whose derived name is empty are dropped.
     */
    public static void onPageStart(String fragmentId, String clazz) {
        if (!inited) {
            return;
        }
        String pageName = getFragmentPageName(fragmentId, clazz);
        if (StringUtil.isEmpty(pageName)){
            return;
        }
        StatService.onPageStart(HwFansApplication.getContext(), pageName);
    }

    /**
     * Uses the same derivation as onPageStart, so a start and its end carry the same page name.
     */
    public static void onPageEnd(String fragmentId, String clazz) {
        if (!inited) {
            return;
        }
        String pageName = getFragmentPageName(fragmentId, clazz);

        if (StringUtil.isEmpty(pageName)){
            return;
        }
        StatService.onPageEnd(HwFansApplication.getContext(), pageName);
    }

    /**
     * The version is recorded only when turning the switch on. Turning it off leaves the old
     * version stored, and updateTraceState checks the switch before comparing versions.
     */
    public static void setOpenOrClosesValue(boolean checkBox) {
        SPHelper.putBoolean(SPHelper.getSpMySettings(),"baidu_statistics_state_module",checkBox);
        if (checkBox){
           String nowVersion = HwFansApplication.getContext().getVersionName();
            SPHelper.putString(SPHelper.getSpMySettings(),"baidu_statistics_state_module_version",nowVersion);
        }
    }

    /**
     * Records the current version whenever the switch is on or has never been stored, since the
     * switch defaults to true.
     */
    public static void updateVersionIfOpen() {
        boolean isAllow = SPHelper.getBoolean(SPHelper.getSpMySettings(), "baidu_statistics_state_module", true);
        if (isAllow){
            String nowVersion = HwFansApplication.getContext().getVersionName();
            SPHelper.putString(SPHelper.getSpMySettings(),"baidu_statistics_state_module_version",nowVersion);
        }
    }

    /**
     * 是否只发送Fragment名称作为Page Name
     */
    public static final boolean SEND_PAGE_NAME_JUST_FRAGMENT_CLASSNAME = true;

    /**
     * Takes the text after the last dot, so com.app.HomeFragment gives HomeFragment. With no dot,
     * or with a dot as the last character, fragmentId is returned unchanged.
     */
    private static String getFragmentPageName(String fragmentId, String clazz) {
        String pageName = fragmentId;
        // 取最后一个"."之后的部分作为页面名
        String prefixCazz = ".";
        int beginIndex = StringUtil.getString(fragmentId).lastIndexOf(prefixCazz);
        if (beginIndex >= 0 && beginIndex != fragmentId.length() - 1) {
            pageName = fragmentId.substring(beginIndex + 1);
        }
        return pageName;
    }

    private static void setAppKey() {
        StatService.setAppKey(APP_KEY);
    }

    private static void setHuaweiCuid(Context context) {
        StatService.setHuaweiCuid(context, AppUtils.getAndroidId2());
    }

    private static void setLogSendDelayed() {
    }

    // 关闭调试模式
    private static void setDebugOn() {
        StatService.setDebugOn(false);
    }

    private static void setOn(Context context) {
        StatService.setOn(context, 1);
    }

    private static void setSessionTimeOut() {
        StatService.setSessionTimeOut(30);
    }

    private static void setPushId(Context context) {
        StatService.setPushId(context, MtjConfig.PushPlatform.HUAWEI, HW_HMS_ID);
    }

    public static final String HW_HMS_ID = "YOUR_HMS_APP_ID";

    private static void setAppChannel() {
        StatService.setAppChannel(HwFansApplication.getContext(), "\u521d\u6d4b\u7248", true);
    }

}
