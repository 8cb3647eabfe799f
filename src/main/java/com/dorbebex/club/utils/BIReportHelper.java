/*
 * Sends fixed-named analytics events through BIReport, with names and values written as Unicode
 * escapes. reportPlateStop needs the Date returned by reportPlateStart to report the time spent.
 * Both calls do nothing when terminal is false.
 */
package com.dorbebex.club.utils;

import android.content.Context;

import com.dorbebex.club.HwFansApplication;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class BIReportHelper {
    /**
     * Returns null and sends nothing when terminal is false. reportPlateStop then ignores that
     * null start.
     */
    public static Date reportPlateStart(boolean terminal) {
        if (!terminal) {
            return null;
        }
        Date start = CommonUtils.GetNowtime();
        BIReport.onEvent(HwFansApplication.getContext(), "\u5708\u5b50\u5217\u8868", "\u542f\u52a8");
        return start;
    }

    /**
     * The event value appends CommonUtils.TimeDifferent, computed from now and start.
     */
    public static void reportPlateStop(boolean terminal, Date start) {
        if (start == null || !terminal) {
            return;
        }
        BIReport.onEvent(HwFansApplication.getContext(), "\u5708\u5b50\u5217\u8868",
                "\u9000\u51fa \u505c\u7559\u65f6\u957f" + CommonUtils.TimeDifferent(CommonUtils.GetNowtime(), start));
    }

    /**
     * A TreeMap makes the JSON keys come out sorted: errorMsg, model, networkState. A Throwable's
     * message is used instead of error even when that message is null. StringUtil.getString
     * processes the chosen text before it is stored. isHead picks the bracketed suffix of the
     * event name.
     */
    public static void reportImageUploadError(boolean isHead, Throwable t, String error) {
        Context context = HwFansApplication.getContext();
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("model", AppUtils.getDeviceMachineID());
        params.put("networkState", NetworkUtils.getNetworkStateType(context));
        String errorMsg=t!=null?t.getMessage():error;
        params.put("errorMsg", StringUtil.getString(errorMsg));
        String toJson = GsonUtil.JsonToString(params);
        BIReport.onEvent(context,
                "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25" + "["+(isHead?"云盘":"论坛")+"]",
                toJson);
    }

    public static void reportClickPlateTopImage() {
        BIReport.onEvent(HwFansApplication.getContext(), "\u7248\u5757\u8be6\u60c5\u9875\uff08\u5e16\u5b50\u5217\u8868\u9875\uff09\u5934\u56fe",
                "\u70b9\u51fb");
    }

    public static void reportSnapPublishFailed(){
        BIReport.onEvent(HwFansApplication.getContext(), "\u968f\u624b\u62cd\u53d1\u8868\u5931\u8d25",
                "\u968f\u624b\u62cd\u53d1\u8868\u5931\u8d25");
    }
}
