package com.dorbebex.club.request.httpcache;

/**
 * 缓存模式
 */
public enum HfCacheMode {
    /**
     * 按 HTTP 协议的默认缓存规则
     */
    DEFAULT,
    /**
     * 不使用缓存
     */
    NO_CACHE,
    /**
     * 请求网络失败后，读取缓存
     */
    REQUEST_FAILED_READ_CACHE,
    /**
     * 如果缓存不存在才请求网络，否则使用缓存
     */
    IF_NONE_CACHE_REQUEST,
    /**
     * 先使用缓存，不管是否存在，仍然请求网络
     */
    FIRST_CACHE_THEN_REQUEST
}
