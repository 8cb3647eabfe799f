/*
 * Wraps a request in the cache policy chosen by its cache mode and hands every call operation to
 * that policy. The constructor builds the policy once. enqueue and execute each ask the policy for
 * a prepared HttpCall, then run it either asynchronously with a callback or synchronously for a
 * response. cancel, isCanceled and isExecuted only report the policy's own state.
 */
package unnamed;

public class CachePolicyCall<T> implements ApiCall<T> {
    public GetRequest<T, ? extends GetRequest> request;//请求的参数类
    public CachePolicy<T> policy;

    public CachePolicyCall(GetRequest<T, ? extends GetRequest> request) {
        policy = null;
        // request must be set before createPolicy runs, because the switch reads its cache mode.
        this.request = request;
        policy = createPolicy();
    }

    @Override
    public void enqueue(final HttpCallback<T> callback) {
        NetworkUtils.checkNotNull(callback, "mCallback == null");
        HttpCall<T> call = policy.prepareCall();
        policy.startRequest(call, callback);
    }

    /**
     * 实现缓存策略的代码
     */
    public final CachePolicy<T> createPolicy() {
        // A null cache mode makes this enum switch throw NullPointerException. A mode with no case
        // leaves policy null unless the request carries its own policy.
        switch (request.getCacheMode()) {
            case DEFAULT:
                policy = new DefaultCachePolicy<T>(request);
                break;
            case NO_CACHE:
                policy = new NoCachePolicy<T>(request);
                break;
            case IF_NONE_CACHE_REQUEST:
                policy = new IfNoneCachePolicy<T>(request);
                break;
            case FIRST_CACHE_THEN_REQUEST:
                policy = new FirstCacheThenRequestPolicy<T>(request);
                break;
            case REQUEST_FAILED_READ_CACHE:
                policy = new RequestFailedReadCachePolicy<T>(request);
                break;
        }
        if (request.getCachePolicy() != null) {
            policy = request.getCachePolicy();//自定义的缓存优先
        }
        NetworkUtils.checkNotNull(policy, "policy == null");
        return policy;
    }

    @Override
    public HttpResponse<T> execute() {
        HttpCall<T> call = policy.prepareCall();
        return policy.executeSync(call);
    }

    @Override
    public ApiCall<T> clone() {
        // The copy gets a fresh policy built from the same request, so this call's cancelled and
        // executed state do not carry over.
        return new CachePolicyCall<T>(request);
    }

    @Override
    public void cancel() {
        policy.cancel();
    }

    @Override
    public GetRequest getRequest() {
        return request;
    }

    @Override
    public boolean isCanceled() {
        return policy.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return policy.isExecuted();
    }
}
