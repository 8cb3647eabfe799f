/*
 * Wraps a HiAnalytics instance that is built on first use, and forwards lifecycle and event calls
 * to it only while reporting is allowed. Every public forwarder checks getBiReportOn first. That
 * check needs the static switch to be on and a stored "IsFirstIn" flag of false in the app's
 * shared preferences, so nothing is sent on first start or with a null context. Events are pushed
 * immediately with onReport(0) after being recorded.
 */
package com.dorbebex.club.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorbebex.club.HwFansApplication;
import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;

public class BIReport {
    private static HiAnalyticsInstance instance;

    /**
     * Starts on and changes only through setBiReportOn. It is combined with the stored flag on
     * every check.
     */
    private static Boolean biReportOn = true;
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Built once and reused. One config with serial number enabled is shared by the diff,
     * maintenance and operation settings, and the app's version code is passed to create as text.
     */
    private static HiAnalyticsInstance getHiAnalytics() {
        if (instance == null) {
            HiAnalyticsConfig config = new HiAnalyticsConfig.Builder()
                    .setEnableSN(true)
                    .build();
            instance = new HiAnalyticsInstance.Builder(HwFansApplication.getContext())
                    .setDiffConf(config)
                    .setMaintConf(config)
                    .setOperConf(config)
                    .create(String.valueOf(HwFansApplication.getContext().getVersionCode()));
        }
        return instance;
    }

    public static void onResume(Context context) {
        if (getBiReportOn(context)) {
            getHiAnalytics().onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (getBiReportOn(context)) {
            getHiAnalytics().onPause(context);
        }
    }

    public static void onEvent(Context context, String eventID, String eventInfo) {
        if (getBiReportOn(context)) {
            getHiAnalytics().onEvent(context, eventID, eventInfo);
            // report quickly;应用场景为测试、审查等具体场景，不适合常规使用。
            getHiAnalytics().onReport(0);
        }
    }

    public static void onReport(Context context) {
        if (getBiReportOn(context)) {
            getHiAnalytics().onReport(0);
        }
    }

    // reports only while biReportOn is set and "IsFirstIn" has been stored as false
    private static Boolean getBiReportOn(Context context) {
        Boolean isReportOn = false;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
            if (preferences != null) {
                // getBoolean defaults to true, so a preference never written counts as first start
                // and keeps reporting off.
                isReportOn = biReportOn && !preferences.getBoolean("IsFirstIn", true);
            }
        }
        return isReportOn;

    }
    public static void setBiReportOn(Boolean report) {
        BIReport.biReportOn = report;
    }

}
