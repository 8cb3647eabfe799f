package com.huawei.hvi.ability.component.hsf;

/**
 * Hsf常量配置
 *
 */
public interface HsfConstants {
    /**
     * HSF安装包名
     */
    String HSF_PACKAGE_NAME = "com.huawei.android.hsf";

    /**
     * HSF_Service
     */
    String HSF_CORE_SERVICE = "com.huawei.hsf.internal.CoreService";

    /**
     * HSF广播
     */
    String HSF_SERVICE_ACTION = HSF_PACKAGE_NAME + ".service.CoreService";

    /**
     * HSF 9.0 版本号
     */
    int HSF_9_0_VERSION_CODE = 90000300;

    /**
     * 操作成功
     */
    int OK = 0;

    /**
     * 无权限
     */
    int UNAUTHORIZED = -2;
}
