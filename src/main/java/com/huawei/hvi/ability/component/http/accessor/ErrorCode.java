/*
 * Gathers the integer error codes of the HTTP accessor layer as public constants, with one helper
 * that says whether a code counts as a network failure. The codes fall into small negative local
 * codes, small server codes, a 900000 block of client-side HTTP failures and a 600000 block of
 * account errors. Callers compare a received code against these constants.
 */
package com.huawei.hvi.ability.component.http.accessor;

/**
 * 错误码统一注册
 *
 */
public final class ErrorCode {
    /**
     * Private so this holder of static constants and helpers is never instantiated.
     */
    private ErrorCode() {
    }

    /* ================================== 规划后使用的错误码分插之线 ======================================= */
    // 网络断开
    public static final int NO_NETWORK = -4;

    // 系统繁忙
    public static final int ERROR_SYSTEM_BUYS = -3;

    // 未知错误
    public static final int ERROR_UNKNOW = -2;

    // 后台返回非修改状态码（联接器专用）
    public static final int ERROR_RESPONSE_NOT_UPDATE = 1000;
    /* ================================== HTTP错误码[HTTP Client] ======================================= */

    // 参数错误
    public static final int ERROR_PARAMETER_ILLEGAL = 1;

    // 内容不存在
    public static final int ERROR_CONTENT_NOT_EXIST = 2002;

    // 用户自行取消订阅
    public static final int ERROR_USER_CANCELED = 900009;

    // 订购失败
    public static final int ERROR_PAY_FAILED = 900010;

    /** 新浪内容不存在 */
    public static final int SINA_CONTENT_NOT_EXIST = 6;

    /** 网络IO异常 */
    public static final int NETWORK_IO_EXCEPTION = 900000;

    /** 资源找不到 */
    public static final int NETWORK_RESOURCE_NOT_FIND = 900001;

    /** 网络读内容超时 */
    public static final int NETWORK_READ_TIME_OUT = 900002;

    /** url不合法 */
    public static final int NETWORK_INVALID_URL = 900003;

    /** 网络连接超时 */
    public static final int NETWORK_CONNECT_TIME_OUT = 900004;

    /** 未知登录错误 */
    public static final int LOGIN_ERROR = 900005;

    /** 用户未登录错误 */
    public static final int NOT_LOGIN = 900006;

    /** 缓存未过期错误 */
    public static final int CACHE_NOT_EXPIRED = 900007;

    /** 登录服务端返回ErrorCode时会拼此错误码到Event里 */
    public static final int LOGIN_ERROR_SESSION_EXPIRED = 900008;

    /** SSL协议异常 */
    public static final int SSL_PROTOCOL_EXCEPTION = 900011;

    /** 请求参数异常 */
    public static final int PARAMETER_EXCEPTION = 900012;

    /**
     * 900013 and 900014 continue the 9000xx block after PARAMETER_EXCEPTION. No two constants in
     * this class share a value, so codes can be compared with ==.
     */
    public static final int PARAMETER_SINA_TOKEN_EMPTY = 900013;

    public static final int PARAMETER_SINA_GSID_EMPTY = 900014;


    // hwid错误码
    /**
     * 不可接受回调
     */
    public static final int CLIENT_CODE_CYCLE_INVOK = 600001;

    /**
     * 参数错误
     */
    public static final int CLIENT_CODE_HWID_PARAMS_ERR = 600002;

    /**
     * 获取错误码描述
     * 
     * @param errCode 错误码
     * @return 错误阐述
     */
    public static String getErrMsg(int errCode) {
        return "";
    }

    /**
     * 判断是否属于网络错误码范围
     * 
     * @param errCode 错误码
     * @return 是否是网络错误码
     */
    public static boolean isNetworkErrorCode(int errCode) {
        // True for exactly three values: 900000, 900004 and -2. Related codes such as
        // NETWORK_READ_TIME_OUT (900002), NETWORK_INVALID_URL (900003) and NO_NETWORK (-4) return
        // false.
        return NETWORK_IO_EXCEPTION == errCode ||
                NETWORK_CONNECT_TIME_OUT == errCode ||
                ERROR_UNKNOW == errCode;
    }
}
