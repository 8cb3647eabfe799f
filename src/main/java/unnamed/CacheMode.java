package unnamed;

/**
 * 缓存模式
 */
public enum CacheMode {
    /**
     * 默认缓存规则
     */
    DEFAULT,
    /**
     * 不使用缓存
     */
    NO_CACHE,
    /**
     * 请求失败时才是用缓存中的
     */
    REQUEST_FAILED_READ_CACHE,
    /**
     * 如果缓存存在，优先使用缓存中的内容，否则请求网络
     */
    IF_NONE_CACHE_REQUEST,

    /**
     * 先使用缓存，不管是否存在，仍然请求网络
     */
    FIRST_CACHE_THEN_REQUEST;
}
