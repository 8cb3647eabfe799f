/*
 * All behaviour comes from NoCachePolicy; only the constructor is declared here.
 */
package unnamed;

/**
 * 默认缓存规则：总是请求网络，成功的结果写入缓存
 */
public class DefaultCachePolicy<T> extends NoCachePolicy<T> {

    public DefaultCachePolicy(GetRequest<T, ? extends GetRequest> request) {
        super(request);
    }
}
