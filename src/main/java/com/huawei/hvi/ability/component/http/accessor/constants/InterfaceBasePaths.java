package com.huawei.hvi.ability.component.http.accessor.constants;

/**
 * 微服务接口uri基本路径信息
 *
 */
public interface InterfaceBasePaths {

    /**
     * 用户组-voucherservice
     */
    String CLOUD_SERVICE_USER_GROUP_BASE_PATH = "/voucherservice/v1";

    /**
     * 用户组-commentservice
     */
    String CLOUD_SERVICE_USER_GROUP_COMMENTS_SERVICE_BASE_PATH = "/commentservice/v1";

    /**
     * 用户组-point接口路径
     */
    String CLOUD_SERVICE_USER_GROUP_POINT_SERVICE_BASE_PATH = "/pointservice/v1";

    /**
     * 用户组-task接口
     */
    String CLOUD_SERVICE_USER_GROUP_TASK_SERVICE_BASE_PATH = "/taskservice/v1";
}
