/*
 * Collects device and network attributes once, keeps them with caller-supplied common fields in
 * static state, and turns each report map into a ReportData that is queued for batched upload.
 * init must run first: it fills the device fields and creates the ReportBuffer, and without that
 * buffer report drops every event. set overwrites the stored common values, while buildReportData
 * lets each report map override any of them for that one event only. Everything is static, so all
 * callers in the process share one set of defaults and one buffer.
 */
package com.hihonor.bd.accesscloud;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.hihonor.bd.accesscloud.bean.ReportData;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

/**
 * 提供三个API 1、init() 静态，内部完成初始化 2、set()，静态，即时穿透上报字段 3、report(),静态，上报 提供flush()用于最终清除缓冲
 */
public class AccessCloudSDK {
    /**
     * log tag
     */
    private static final String TAG = "DAP.AccessCloudSDK";

    /**
     * url
     */
    private static String urlValue;

    /**
     * idsite
     */
    private static String idsite;

    /**
     * uid
     */
    private static String uid;

    /**
     * deviceType
     */
    private static String deviceType;

    /**
     * deviceId
     */
    private static String deviceId;

    /**
     * appVersionName
     */
    private static String appVersionName;

    /**
     * actionCode
     */
    private static String actionCode;

    /**
     * actionName
     */
    private static String actionName;

    /**
     * path
     */
    private static String path;

    /**
     * referer
     */
    private static String referer;

    /**
     * tid
     */
    private static String tid;

    /**
     * 接入类型
     */
    private static String accessType = "10";

    /**
     * cpsId
     */
    private static String cpsId;

    /**
     * wifiInfo
     */
    private static String wifiInfo;

    /**
     * channel
     */
    private static String channel;

    /**
     * time
     */
    private static String time;

    /**
     * countryCode
     */
    private static String countryCode;

    /**
     * deviceBrand
     */
    private static String deviceBrand;

    /**
     * 操作系统
     */
    private static String os = "Android";

    /**
     * 操作系统版本
     */
    private static String osVersion;

    /**
     * emuiVersion
     */
    private static String emuiVersion;

    /**
     * screenResolution
     */
    private static String screenResolution;

    /**
     * ipAddress
     */
    private static String ipAddress;

    /**
     * timezone
     */
    private static String timeZone;

    /**
     * language
     */
    private static String language;

    /**
     * wifiConnected 0:未连接wifi 1：已连接wifi
     */
    private static String wifiConnected;

    /**
     * 网络类型 5G 4G 3G 2G
     */
    private static String networkType;

    /**
     * 运营商名称
     */
    private static String nn;

    /**
     * UDID
     */
    private static String udid;

    /**
     * 归属地国家
     */
    private static String localeCountry;

    /**
     * 父级列表page相关特定参数
     */
    private static String strategies;

    /**
     * 业务级其他参数
     */
    private static Map<String, Object> content;

    /**
     * 匿名化设备识别码
     */
    private static String oaid;

    /**
     * 序列号sn
     */
    private static String sn;

    /**
     * Sent under the "appPath" key; only set() assigns it, so it stays null until a caller
     * provides it.
     */
    private static String appPath;

    /**
     * Created only by init when the context is non-null; while it is null, report logs a warning
     * and drops the event.
     */
    private static ReportBuffer reportBuffer;

    /**
     * 私有构造函数
     */
    private AccessCloudSDK() {
    }

    /**
     * build ReportData :map contains data what you want to change.
     */
    private static ReportData buildReportData(Map<String, Object> map) {
        // Returns null for a null map; report checks the same condition before calling here.
        if (map == null) {
            LogUtils.logW(TAG, "buildReportData: map is null");
            return null;
        }

        // Each field takes the map's value for its key, with the stored common value passed to
        // MapUtils.getOrDefault as the fallback. The casts throw ClassCastException if a caller
        // puts a non-String value under any of these keys.
        ReportData reportData = new ReportData();
        reportData.setActionCode((String) MapUtils.getOrDefault(map, "actionCode", actionCode));
        reportData.setActionName((String) MapUtils.getOrDefault(map, "actionName", actionName));
        reportData.setPath((String) MapUtils.getOrDefault(map, "path", path));
        reportData.setReferer((String) MapUtils.getOrDefault(map, "referer", referer));
        reportData.setIdsite((String) MapUtils.getOrDefault(map, "idsite", idsite));
        reportData.setUid((String) MapUtils.getOrDefault(map, "uid", uid));
        reportData.setDeviceType((String) MapUtils.getOrDefault(map, "deviceType", deviceType));
        reportData.setDeviceId((String) MapUtils.getOrDefault(map, "deviceId", deviceId));
        reportData.setAppVersionName(
                (String) MapUtils.getOrDefault(map, "appVersionName", appVersionName));
        reportData.setTid((String) MapUtils.getOrDefault(map, "tid", tid));
        reportData.setAt((String) MapUtils.getOrDefault(map, "at", accessType));
        reportData.setCpsId((String) MapUtils.getOrDefault(map, "cpsId", cpsId));
        reportData.setWi((String) MapUtils.getOrDefault(map, "wi", wifiInfo));
        reportData.setChannel((String) MapUtils.getOrDefault(map, "channel", channel));
        // Unlike most fields, the fallback time is computed per event at build time rather than
        // taken from a stored value, so each event carries its own timestamp unless the map
        // supplies "time".
        reportData.setTime(
                (String) MapUtils.getOrDefault(map, "time", TimeUtils.getCurrentTimestamp()));
        reportData.setCo((String) MapUtils.getOrDefault(map, "co", countryCode));
        reportData.setDm((String) MapUtils.getOrDefault(map, "dm", deviceBrand));
        reportData.setOs((String) MapUtils.getOrDefault(map, "os", os));
        reportData.setOsv((String) MapUtils.getOrDefault(map, "osv", osVersion));
        reportData.setOuv((String) MapUtils.getOrDefault(map, "ouv", emuiVersion));
        reportData.setSr((String) MapUtils.getOrDefault(map, "sr", screenResolution));
        reportData.setIa((String) MapUtils.getOrDefault(map, "ia", ipAddress));
        // The "dat" fallback is also fetched fresh from TimeUtils for each event.
        reportData.setDat(
                (String) MapUtils.getOrDefault(map, "dat", TimeUtils.getCurrentTimeZone()));
        reportData.setLn((String) MapUtils.getOrDefault(map, "ln", language));
        reportData.setWf((String) MapUtils.getOrDefault(map, "wf", wifiConnected));
        reportData.setNt((String) MapUtils.getOrDefault(map, "nt", networkType));
        reportData.setNn((String) MapUtils.getOrDefault(map, "nn", nn));
        reportData.setUdid((String) MapUtils.getOrDefault(map, "udid", udid));
        reportData.setAc((String) MapUtils.getOrDefault(map, "ac", localeCountry));
        reportData.setStrategies(
                (String) MapUtils.getOrDefault(map, "strategies", strategies));
        // content has no stored default: it is copied only when the map holds a non-null value,
        // and it is not cast, so any object type passes through.
        Object contentData = MapUtils.getOrDefault(map, "content", null);
        if (contentData != null) {
            reportData.setContent(contentData);
        }
        reportData.setOaid((String) MapUtils.getOrDefault(map, "oaid", oaid));
        reportData.setSn((String) MapUtils.getOrDefault(map, "sn", sn));
        reportData.setAppPath((String) MapUtils.getOrDefault(map, "appPath", appPath));
        return reportData;
    }

    /**
     * 获取当前语言环境的国家代码
     */
    private static String getCountryZipCode(Context context) {
        // Uses the country of the resource configuration's locale, which is the empty string when
        // that locale has no country.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * 获取手机分辨率,格式：1920*1080
     */
    private static String getDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width first, then height, in pixels: a width of 1080 and a height of 2340 give
        // "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 获取EMUI版本。
     */
    private static String getEMUIVersion() {
        Class<?> systemProperties;
        Method getMethod;
        String emui = null;
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // failure, including a missing class or method, is logged and leaves the result null.
            systemProperties = Class.forName("android.os.SystemProperties");
            getMethod = systemProperties.getDeclaredMethod("get", String.class);
            // get is static, so the class object passed as the receiver to invoke is ignored.
            emui = (String) getMethod.invoke(systemProperties, "ro.build.version.emui");
        } catch (Exception e) {
            LogUtils.logE(TAG, "getEMUIVersion: null", e);
        }
        return emui;
    }

    /**
     * 获取设备ip地址，最后一段脱敏，格式如 192.168.123.*
     */
    private static String getIPAddress(Context context) {
        NetworkInfo info = ((ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only a connected mobile or Wi-Fi network produces an address; every other case,
        // including no active network, falls through to the empty string.
        if ((info != null) && (info.isConnected())) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // Takes the first non-loopback IPv4 address in enumeration order across all
                    // interfaces, so with several interfaces the result depends on that order.
                    Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
                    while (enNetI.hasMoreElements()) {
                        NetworkInterface netI = enNetI.nextElement();
                        Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (inetAddress.isLoopbackAddress()) {
                                continue;
                            }
                            // IPv6 addresses are skipped; only an Inet4Address is masked and
                            // returned.
                            if (inetAddress instanceof Inet4Address) {
                                return ipAnonymity(inetAddress.getHostAddress());
                            }
                        }
                    }
                } catch (SocketException e) {
                    // On a socket error the method falls through and returns the empty string.
                    LogUtils.logE(TAG, "getIPAddress: error", e);
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifi = (WifiManager)
                        context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    WifiInfo wifiInfo = wifi.getConnectionInfo();
                    // getIpAddress packs the IPv4 address into an int with the first octet in the
                    // lowest byte, which intIP2StringIP unpacks before masking.
                    int ip = wifiInfo.getIpAddress();
                    return ipAnonymity(intIP2StringIP(ip));
                }
            }
        }

        return "";
    }

    /**
     * 获取设备ip地址，最后一段脱敏，格式如 192.168.123.*
     */
    public static String getIpAddress2(Context context) {
        // This is the variant init uses; any exception thrown along the way returns the empty
        // string.
        try {
            String ipAddress = "";
            WifiManager wifiManager =
                    (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            ConnectivityManager manger = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manger.getActiveNetworkInfo();
            // isAvailable is checked rather than isConnected; when there is no usable active
            // network, netType keeps its TYPE_MOBILE default, so the interface scan below still
            // runs.
            boolean isConnected = activeNetwork != null && activeNetwork.isAvailable();
            int netType = ConnectivityManager.TYPE_MOBILE;
            // 判断指定网络是否可用。
            if (isConnected) {
                netType = activeNetwork.getType();
            }
            if (netType == ConnectivityManager.TYPE_WIFI) {
                // If Wi-Fi is the active type but the radio is disabled, the empty string is
                // returned.
                if (!wifiManager.isWifiEnabled()) {
                    return ipAddress;
                }

                int wifiIpAddress = wifiManager.getConnectionInfo().getIpAddress();
                // intToIp drops the last octet and appends ".*", so the Wi-Fi address comes back
                // already masked.
                return intToIp(wifiIpAddress);
            } else {
                try {
                    // Any network other than Wi-Fi, or none at all, scans the interfaces for the
                    // first non-loopback IPv4 address.
                    Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
                    while (enNetI.hasMoreElements()) {
                        NetworkInterface netI = enNetI.nextElement();
                        Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (inetAddress.isLoopbackAddress()) {
                                continue;
                            }

                            if (inetAddress instanceof Inet4Address) {
                                ipAddress = inetAddress.getHostAddress();
                                if (ipAddress.lastIndexOf(".") > 0) {
                                    ipAddress = ipAddress.substring(0, ipAddress.lastIndexOf(".")) + ".*";
                                }
                                return ipAddress;
                            }
                        }
                    }
                } catch (SocketException e) {
                    return ipAddress;
                }

                return ipAddress;
            }
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 用来获取当前网络类型，返回值：2G\3G\4G\5G
     */
    public static String getNetworkState(Context context) {
        // Both managers are only null-checked; the label comes from the telephony network type
        // alone, even when the active connection is Wi-Fi.
        ConnectivityManager connManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            LogUtils.logD(TAG, "getNetworkState: connManager is null");
            return "";
        }

        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            LogUtils.logD(TAG, "getNetworkState: telephonyManager is null");
            return "";
        }
        String netState = "NETWORK_MOBILE";
        try {
            // The numeric network-type codes are grouped into generation labels; any code not
            // listed, including zero, yields "NETWORK_MOBILE".
            switch (telephonyManager.getNetworkType()) {
                case 2:
                case 1:
                case 4:
                case 11:
                case 7:
                    netState = "2G";
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    netState = "3G";
                    break;
                case 13:
                    netState = "4G";
                    break;
                case 20:
                    netState = "5G";
                    break;
                default:
                    netState = "NETWORK_MOBILE";
                    break;
            }
        } catch (Exception e) {
            // Any exception from the lookup yields the fixed label "5G_1" instead of propagating.
            netState = "5G_1";
        }
        return netState;

    }

    /**
     * 获取移动网络运营商名称(中国移动、如中国联通、中国电信)
     */
    private static String getOperatorName(Context context) {
        // Without a ready SIM no operator code is read and the empty string is returned.
        if (!hasSimQ(context)) {
            return "";
        }
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String operator = telephonyManager.getSimOperator();

        String operatorName = "";
        // The SIM operator code is compared against three fixed code lists, each mapped to one
        // display name. An unlisted or null code leaves the empty string.
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            operatorName = "中国联通";
        } else if ("46000".equals(operator)
                || "46002".equals(operator)
                || "46004".equals(operator)
                || "46007".equals(operator)) {
            operatorName = "中国移动";
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            operatorName = "中国电信";
        }
        return operatorName;
    }

    /**
     * Method to provide SIM status .
     */
    private static boolean hasSimQ(Context context) {
        if (context == null) {
            return false;
        }

        TelephonyManager telMgr =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts as having a SIM; absent, locked or unknown states all return
        // false.
        int simState = telMgr.getSimState();

        if (simState == TelephonyManager.SIM_STATE_READY) {
            LogUtils.logI(TAG, "hasSimQ:ture");
            return true;
        } else {
            LogUtils.logI(TAG, "hasSimQ:false");
        }

        return false;
    }

    /**
     * @param urlvalue url
     * @param context context
     * @desc sdk 初始化
     */
    public static void init(String urlvalue, Context context, Integer limitCount, Integer limitTime) {
        // 1、保存url
        urlValue = urlvalue;
        // The URL is stored before this check, but with a null context no defaults are gathered
        // and no ReportBuffer is created, so later reports are dropped.
        if (null == context) {
            LogUtils.logW(TAG, "init: context is null, init failed");
            return;
        }
        // 2、初始化公共参数
        deviceType = Build.MODEL;
        // Together with the model above, these device and network values are captured once and
        // reused for every event until set overrides them; a network change after init is not
        // reflected.
        deviceBrand = Build.BRAND;
        countryCode = getCountryZipCode(context);
        os = "Android";
        osVersion = Build.VERSION.RELEASE;
        // This can be null when the property lookup fails; the event then carries null unless the
        // map or set supplies "ouv".
        emuiVersion = getEMUIVersion();
        screenResolution = getDisplayMetrics(context);
        // Stores the masked address from getIpAddress2, for example "10.20.30.*".
        ipAddress = getIpAddress2(context);
        timeZone = TimeUtils.getCurrentTimeZone();
        language = Locale.getDefault().getLanguage();
        wifiConnected = isWifiConnected(context);
        networkType = getNetworkState(context);
        nn = getOperatorName(context);
        // localeCountry is read from the JVM default Locale, while countryCode above comes from
        // the resource configuration locale.
        localeCountry = Locale.getDefault().getCountry();

        // 3、启动定时任务
        reportBuffer = new ReportBuffer(urlvalue, limitTime, limitCount, context);
    }

    /**
     * 脱敏
     */
    private static String ipAnonymity(String ip) {
        // Null or empty input gives the empty string.
        if (ip == null || ip.length() == 0) {
            return "";
        }

        String[] array = ip.split("\\.");
        if (array.length > 3) {
            ip = array[0] + "." + array[1] + "." + array[2] + ".*";
        }

        return ip;
    }

    /**
     * 判断当前网络是否为wifi
     */
    private static String isWifiConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                int type = networkInfo.getType();
                // A wired connection also reports "1".
                if ((type == ConnectivityManager.TYPE_WIFI) || (type == ConnectivityManager.TYPE_ETHERNET)) {
                    connected = networkInfo.isConnected();
                }
            }
        }
        // Returns the string flag "1" or "0" to match the "wf" report field; a missing manager or
        // no active network gives "0".
        return connected ? "1" : "0";
    }

    /**
     * @param map k-v format data
     * @desc report a data
     */
    public static void report(Map<String, Object> map) {
        // A null map is rejected here, before buildReportData runs.
        if (map == null) {
            LogUtils.logW(TAG, "report: map is null");
            return;
        }

        ReportData data = buildReportData(map);
        // Events built before init, or after an init with a null context, are dropped here.
        if (reportBuffer == null) {
            LogUtils.logW(TAG, "report: reportBuffer is null");
            return;
        }

        if (data == null) {
            LogUtils.logW(TAG, "report: reportData is null");
            return;
        }

        // Once the count limit is reached, add serializes and enqueues the whole batch on the
        // caller's thread.
        reportBuffer.add(data);
    }

    /**
     * @param map k-v format data
     * @desc set common data
     */
    @SuppressWarnings("checkstyle:MethodLength")
    public static void set(Map<String, Object> map) {
        // 修改公共参数
        actionCode = (String) MapUtils.getOrDefault(map, "actionCode", actionCode);
        // Each stored common value is replaced only through its map key. The keys are the same
        // short keys buildReportData uses, except "time" and "content", which cannot be set here.
        // Changes apply to every later report, while a map given to report affects only that
        // event.
        actionName = (String) MapUtils.getOrDefault(map, "actionName", actionName);
        path = (String) MapUtils.getOrDefault(map, "path", path);
        referer = (String) MapUtils.getOrDefault(map, "referer", referer);
        idsite = (String) MapUtils.getOrDefault(map, "idsite", idsite);
        uid = (String) MapUtils.getOrDefault(map, "uid", uid);
        deviceType = (String) MapUtils.getOrDefault(map, "deviceType", deviceType);
        deviceId = (String) MapUtils.getOrDefault(map, "deviceId", deviceId);
        appVersionName = (String) MapUtils.getOrDefault(map, "appVersionName", appVersionName);
        tid = (String) MapUtils.getOrDefault(map, "tid", tid);
        // "at" overrides accessType, whose initial value "10" is sent otherwise.
        accessType = (String) MapUtils.getOrDefault(map, "at", accessType);
        cpsId = (String) MapUtils.getOrDefault(map, "cpsId", cpsId);
        wifiInfo = (String) MapUtils.getOrDefault(map, "wi", wifiInfo);
        channel = (String) MapUtils.getOrDefault(map, "channel", channel);
        countryCode = (String) MapUtils.getOrDefault(map, "co", countryCode);
        deviceBrand = (String) MapUtils.getOrDefault(map, "dm", deviceBrand);
        os = (String) MapUtils.getOrDefault(map, "os", os);
        osVersion = (String) MapUtils.getOrDefault(map, "osv", osVersion);
        emuiVersion = (String) MapUtils.getOrDefault(map, "ouv", emuiVersion);
        screenResolution = (String) MapUtils.getOrDefault(map, "sr", screenResolution);
        ipAddress = (String) MapUtils.getOrDefault(map, "ia", ipAddress);
        timeZone = (String) MapUtils.getOrDefault(map, "dat", timeZone);
        language = (String) MapUtils.getOrDefault(map, "ln", language);
        wifiConnected = (String) MapUtils.getOrDefault(map, "wf", wifiConnected);
        networkType = (String) MapUtils.getOrDefault(map, "nt", networkType);
        nn = (String) MapUtils.getOrDefault(map, "nn", nn);
        udid = (String) MapUtils.getOrDefault(map, "udid", udid);
        localeCountry = (String) MapUtils.getOrDefault(map, "ac", localeCountry);
        strategies = (String) MapUtils.getOrDefault(map, "strategies", strategies);
        oaid = (String) MapUtils.getOrDefault(map, "oaid", oaid);
        sn = (String) MapUtils.getOrDefault(map, "sn", sn);
        appPath = (String) MapUtils.getOrDefault(map, "appPath", appPath);
    }

    /**
     * @param ipInt 设备ip整型值
     * @return 设备ip字符串值
     */
    private static String intIP2StringIP(int ipInt) {
        return (ipInt & 0xFF)
                + "."
                + ((ipInt >> 8) & 0xFF)
                + "."
                + ((ipInt >> 16) & 0xFF)
                + "."
                + (ipInt >> 24 & 0xFF);
    }

    /**
     * Uses the same unpacking as intIP2StringIP but keeps only the three lowest bytes and appends
     * ".*", so bytes 10, 20, 30, 40 give "10.20.30.*".
     */
    private static String intToIp(int ip) {
        int ip1 = ip & 0xff;
        int ip2 = (ip >> 8) & 0xff;
        int ip3 = (ip >> 16) & 0xff;
        return ip1 + "." + ip2 + "." + ip3 + ".*";
    }

    /**
     * 设置debug模式
     */
    public static void setDebug(boolean debug) {
        // Only logD checks this flag; info, warning and error logs are always written.
        LogUtils.isDebug = debug;
    }

    /**
     * @desc flush
     */
    public static void flush() {
        // Sends whatever is buffered now, instead of waiting for the timer or the count limit;
        // reportBuffer is created only by init.
        reportBuffer.flush();
    }
}
