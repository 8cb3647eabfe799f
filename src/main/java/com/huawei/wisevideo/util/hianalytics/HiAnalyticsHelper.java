/*
 * Wraps an analytics SDK instance in a lazily created, process-wide singleton that records and
 * uploads player events. initAnalyticsSdk must succeed first. It builds operation and maintenance
 * configs that share one collect URL, stores the device id and type returned by the getters, and
 * turns reporting on. onEvent then forwards each event and at once asks the SDK to report that
 * type. Before init, or after setEnableReport(false), events are dropped.
 */
package com.huawei.wisevideo.util.hianalytics;

import android.content.Context;

import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.wisevideo.util.common.StringTool;
import com.huawei.wisevideo.util.log.Logger;

import unnamed.DeviceIdEncryptor;

public class HiAnalyticsHelper
{
    public static final String TAG = "HiAnalyticsHelper";

    public static final String HA_TAG = "WisePlayerSDK";
    /**
     * Device id type codes accepted from HAConfigInfo; any other type leaves the defaults below in
     * place.
     */
    public static final String IMEI = "0";
    public static final String UUID = "6";
    public static final String SN = "8";
    public static final String UDID = "9";
    public HiAnalyticsInstance hiAnalyticsInstance;
    public boolean enableReport = false;
    /**
     * Defaults kept when no usable id and type are configured: the SDK tag as id and "99" as type.
     */
    public String deviceId = HA_TAG;
    public String deviceIdType = "99";

    public static final int TYPE_OPERATION = 0;
    public static final int TYPE_MAINTENANCE = 1;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile HiAnalyticsHelper instance;

    public static HiAnalyticsHelper getInstance()
    {
        if (instance == null)
        {
            synchronized (HiAnalyticsHelper.class)
            {
                if (instance == null)
                {
                    instance = new HiAnalyticsHelper();
                }
            }
        }

        return instance;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getDeviceIdType()
    {
        return deviceIdType;
    }

    public void initAnalyticsSdk(Context context, HAConfigInfo configInfo)
    {
        Logger.i(TAG, "initAnalyticsSdk");

        if (context == null)
        {
            Logger.w(TAG, "initAnalyticsSdk context is null");
            return;
        }
        // A second call returns here once an instance exists, so the first successful
        // configuration wins.
        if (hiAnalyticsInstance != null)
        {
            Logger.w(TAG, "initAnalyticsSdk already init");
            return;
        }
        if (configInfo == null)
        {
            Logger.w(TAG, "initAnalyticsSdk configInfo is null");
            return;
        }

        String url = configInfo.getUrl();
        if (StringTool.isEmpty(url))
        {
            Logger.w(TAG, "initAnalyticsSdk url is null");
            return;
        }

        // IMEI, UUID and SN ids are encrypted; UDID is used as given
        String deviceId = configInfo.getDeviceId();
        String deviceIdType = configInfo.getDeviceIdType();

        // If either value is empty or the type is unrecognised, the defaults stay, but init still
        // goes on.
        if (!StringTool.isEmpty(deviceId) && !StringTool.isEmpty(deviceIdType))
        {
            if (deviceIdType.equals(IMEI) ||
                deviceIdType.equals(UUID) ||
                deviceIdType.equals(SN))
            {
                this.deviceId = DeviceIdEncryptor.getInstance().encrypt(deviceId);
                this.deviceIdType = deviceIdType;
            }
            else if (deviceIdType.equals(UDID))
            {
                this.deviceId = deviceId;
                this.deviceIdType = deviceIdType;
            }
        }

        HiAnalyticsConfig operConfig = new HiAnalyticsConfig.Builder()
            .setCollectURL(url)
            .build();
        HiAnalyticsConfig maintConfig = new HiAnalyticsConfig.Builder()
            .setCollectURL(url)
            .build();

        // Reporting is switched on only after the instance is built; every early return above
        // leaves enableReport unchanged.
        hiAnalyticsInstance = new HiAnalyticsInstance.Builder(context)
            .setOperConf(operConfig)
            .setMaintConf(maintConfig)
            .create(HA_TAG);
        enableReport = true;
    }

    public boolean isEnableReport()
    {
        return enableReport;
    }

    public void onEvent(int type, String eventId, HiAnalyticsData data)
    {
        Logger.i(TAG, "onEvent");

        if (!enableReport)
        {
            Logger.i(TAG, "onEvent disable report");
            return;
        }

        if (eventId == null || data == null)
        {
            Logger.i(TAG, "eventId or data is null");
            return;
        }

        Logger.d(TAG, "type = " + type + ", eventId = " + eventId + ", data = " + data.toString());
        // setEnableReport(true) before init leaves the instance null, so this check skips the
        // event instead of failing.
        if (hiAnalyticsInstance != null)
        {
            // Each event is followed by a report request for the same type.
            hiAnalyticsInstance.onEvent(type, eventId, data.get());
            hiAnalyticsInstance.onReport(type);
        }
    }

    public void setEnableReport(boolean enableReport)
    {
        this.enableReport = enableReport;
    }
}
