/*
 * Holds the header names, body keys and query parameter keys used to build requests, plus two
 * default item counts. Every member is a public static final constant set from a literal, so its
 * value is inlined into the classes that read it.
 */
package com.huawei.hvi.ability.component.http.accessor.constants;

/**
 * 网络请求参数key
 *
 */
public final class RequestParams {

    // header key
    /**
     * 私有header cs访问的appID
     */
    public static final String CS_PARAM_APPID = "appID";

    /**
     * 私有header hvs访问的appID
     */
    public static final String HVS_PARAM_APPID = "x-himovie-appId";

    /**
     * 私有header appVersion 用于hvs
     */
    public static final String HVS_PARAM_VER = "x-himovie-appVer";

    /**
     * 私有header deviceID 用于hvs
     */
    public static final String HVS_PARAM_DEV_ID = "x-himovie-deviceId";

    /**
     * 私有header userID 用于hvs
     */
    public static final String HVS_PARAM_USER_ID = "x-himovie-userId";

    /**
     * hvs接口版本号
     */
    public static final String HVS_PARAM_XVER = "x-emui-version";

    /**
     * hvs接口设备类型信息
     */
    public static final String HVS_PARAM_XDEV_VER = "x-device-type-info";

    /**
     * 请求头域类型
     */
    public static final String REST_PARAM_CONTENT_TYPE = "Content-Type";

    /**
     * 用户ID
     */
    public static final String REST_PARAM_HEADER_USER_ID = "x-userId";

    /**
     * 应用ID
     */
    public static final String REST_PARAM_HEADER_APP_ID = "x-appId";

    /**
     * 应用版本
     */
    public static final String REST_PARAM_HEADER_APP_VERSION = "x-appVer";

    /**
     * 国家信息
     */
    public static final String REST_PARAM_HEADER_COUNTRY = "x-country";

    /**
     * Holds the same string as REST_PARAM_CONTENT_TYPE, so both constants name the same header.
     */
    public static final String PARAM_CONTENT_TYPE = "Content-Type";
    public static final String PARAM_CHARSET = "Charset";
    public static final String PARAM_USER_AGENT = "User-Agent";
    public static final String PARAM_COOKIE = "Cookie";

    /**
     * These names share the x-himovie- prefix with HVS_PARAM_APPID and the other HVS_PARAM_ header
     * constants.
     */
    public static final String HVS_PARAM_COUNTRY = "x-himovie-country";
    public static final String HVS_PARAM_DEV_ID_TYPE = "x-himovie-deviceIdType";
    public static final String HVS_PARAM_DEV_ID_OLD ="x-himovie-deviceIdOld";

    /**
     * Header and parameter names are case-sensitive as used here. For example, PARAM_APPID is
     * "appId", CS_PARAM_APPID is "appID" and REST_PARAM_HEADER_APP_ID is "x-appId", so one cannot
     * stand in for another.
     */
    public static final String PARAM_CHANNEL_ID = "channelId";
    public static final String PARAM_ACTIVE_ID = "activeId";
    public static final String PARAM_TS = "ts";
    public static final String PARAM_VER = "ver";
    public static final String PARAM_APPID = "appId";
    public static final String PARAM_USER_ID = "userId";
    public static final String PARAM_CHANNEL_TYPE = "channelType";
    public static final String PARAM_DEVICE_TYPE = "deviceType";
    public static final String PARAM_SIGN = "sign";
    public static final String PARAM_BRAND = "brand";
    public static final String PARAM_TERMINAL_TYPE = "terminalType";
    public static final String PARAM_PACKAGE_NAME = "packageName";
    public static final String PARAM_ROM_VER = "romVer";
    public static final String PARAM_ANDROID_VER = "androidVer";
    public static final String PARAM_EMUI_VER = "emuiVer";
    public static final String PARAM_TAG = "tag";
    public static final String PARAM_SN = "sn";
    public static final String PARAM_DEVICE_ID = "deviceId";
    public static final String PARAM_DEVICE_ID_TYPE = "deviceIdType";
    public static final String PARAM_COUNTRY = "country";
    public static final String PARAM_I18N = "i18n";
    public static final String PARAM_TENCENT_GUID = "tencentGuId";
    public static final String PARAM_TENCENT_QUA = "tencentQua";

    public static final String PARAM_DEVICE_OAID = "oaId";
    public static final String PARAM_ISTRACKINGENABLED = "isTrackingEnabled";


    public static final String PARAM_UP_DEVICE_ID = "upDeviceId";

    /**
     * Spelled "UserID", which differs from PARAM_USER_ID ("userId") only in letter case.
     */
    public static final String PARAM_EPG_USER_ID = "UserID";

    /*获取推荐更多 默认展示条数*/
    public static final int  RECOM_MORE_DERAULT_PHONE = 24;
    /**
     * These two values are item counts, not keys. The pad default of 48 is twice the phone default
     * of 24.
     */
    public static final int  RECOM_MORE_DERAULT_PAD= 48;

    /*校验证书参数*/
    public static final String PARAM_CER_CHAIN = "cerChain";
    public static final String PARAM_VERIFICATION = "verification";

    public static final String PARAM_AGE_MODE = "ageMode";

    /*请求体参数*/
    public static final String REST_PARAM_BODY_APP_INFO = "appInfo";
    /**
     * Together with REST_PARAM_BODY_APP_INFO, these name the top-level keys of a request body.
     */
    public static final String REST_PARAM_BODY_DATA = "data";
    public static final String REST_PARAM_BODY_DEVICE_INFO = "deviceInfo";
    public static final String REST_PARAM_BODY_USER_INFO = "userInfo";

    /** 新浪GSID 公参信息*/
    public static final String SINA_GSID = "gsid";

    /**新浪 source_type -- 新浪公参信息*/
    public static final String SOURCE_TYPE = "source_type";
}
