package com.huawei.hvi.ability.util.config;

/**
 * 公用常量
 *
 */
public final class AbilityConstants {
    /**
     * 当前应用的本地缓存名；
     */
    public static final String PREFERENCE_NAME = "OTT_IPTV";

    /**
     * OAID保存到本地的key;
     */
    public static final String OAID_KEY = "oaid";

    /**
     * UUID保存到本地的key;
     */
    public static final String UUID_KEY = "uuid";

    /**
     * 用户是否限制追踪设备状态的key;
     */
    public static final String IS_TRACKLIMITED_KEY = "isTrackLimited";

    /**
     * SD卡路径;
     */
    public static final String SD_PATH_KEY = "sdPath";

    /**
     * 设备序列号
     */
    public static final String SERIAL_NUMBER_KEY = "serialNumber";
    /**
     * 标识是否跳过设备信息中IMEI的key
     */
    public static final String SKIP_DEVICE_INFO_IMEI = "skip_device_info_IMEI";
}
