package com.dorbebex.club.config;

/**
 * 配置文件键常量列表。
 */
public interface ConfigKey
{
    /**
     * 配置文件名key
     */
    String CONFIG_FILE_NAME = "config.properties";

    /**
     * 是否有新版本，true表示有
     */
    String NEED_APK_UPDATE = "need_apk_update";

    /**
     * 是否需要展示首次使用指导，true表示需要
     */
    String NEED_FIRST_GUIDE = "need_first_guide";

    /**
     * 是否需要上报模块标识，true表示需要
     */
    String NEED_REPORT_MODULE = "need_report_module";

    /**
     * 是否是测试版本，true表示是
     */
    String IS_TEST_VERSION = "test_version";

    /**
     * 是否是本地版本，true表示是
     */
    String IS_LOCAL_VERSION = "local_version";
}
