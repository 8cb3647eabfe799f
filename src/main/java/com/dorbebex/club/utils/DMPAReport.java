/*
 * Wraps the DmpaService analytics SDK behind static helpers: initDmpa sets the dispatch options
 * and takes the app id and key from string resources, commonDmpa attaches per-user info, and the
 * onEvent methods build TrackHelper events and send them. All three senders first check the shared
 * static dmpaReportOn flag, so nothing is sent until setDmpaReportOn(true) is called.
 */
package com.dorbebex.club.utils;

import android.content.Context;

import com.dorbebex.club.R;

import org.eldelia.sdk.DmpaService;
import org.eldelia.sdk.dispatcher.DispatchMode;
import org.eldelia.sdk.dispatcher.DispatchPolicy;
import org.eldelia.sdk.extra.TrackHelper;

public class DMPAReport {
    /**
     * Starts false, so events are dropped until setDmpaReportOn(true). Every send reads this flag.
     */
    private static Boolean dmpaReportOn=false;
    public DMPAReport() {
    }

    public static void initDmpa(Context context) {
        DmpaService.setDispatchMode(DispatchMode.ALWAYS);
        DmpaService.setDispatchPolicy(DispatchPolicy.REAL_TIME);
        DmpaService.setDispatchGzipped(true);
        DmpaService.setAppId(context.getResources().getString(R.string.dmpa_id));
        DmpaService.setAppKey(context.getResources().getString(R.string.dmpa_key));
    }

    public static void commonDmpa(String userId) {
        TrackHelper.CommonInfo commonInfo = TrackHelper.track().CommonInfo();
        commonInfo.setSiteId(AppUtils.getPackageName());
        commonInfo.setUserId(userId);
        // The session id is the current time in milliseconds, so each call to commonDmpa starts a
        // new session id.
        commonInfo.setSessionId(String.valueOf(System.currentTimeMillis()));
        commonInfo.setDeviceType(AppUtils.getDeviceMachineID());
        DmpaService.setCommonInfo(commonInfo);
    }

    public static void onEvent(String column, String eType, String label, String value) {
        if(dmpaReportOn){
            TrackHelper.TrackEvent trackEvent = TrackHelper.track().TrackEvent();
            // Each null argument is skipped, so the event carries only the fields given. With all
            // four null an event is still sent, with none of them set.
            if(column!=null)
                trackEvent.category(column);
            if(eType!=null)
                trackEvent.eType(eType);
            if(label!=null)
                trackEvent.label(label);
            if(value!=null)
                trackEvent.value(value);
            DmpaService.send(trackEvent);
        }

    }

    public static void onEventSearch(String keyword) {
        if(dmpaReportOn){
            TrackHelper.KeySearch trackEvent = TrackHelper.track().KeySearch();
            // The search type is always SEARCH1; only the keyword varies.
            trackEvent.sType(TrackHelper.ACTION.SEARCH1).keyword(keyword);
            DmpaService.send(trackEvent);
        }

    }

    public static void onEventPageView(String title,String uri) {
        if(dmpaReportOn){
            TrackHelper.PageView trackEvent = TrackHelper.track().PageView();
            trackEvent.title(title).uri(uri);
            DmpaService.send(trackEvent);
        }
    }

    public static void setDmpaReportOn(Boolean dmpaReportOn) {
        DMPAReport.dmpaReportOn = dmpaReportOn;
    }
}
