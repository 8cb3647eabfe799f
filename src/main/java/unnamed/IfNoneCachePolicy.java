/*
 * startRequest and executeSync both decide on whether call is null. A null call goes to
 * NoCachePolicy, and an entry is wrapped with HttpResponse.ofSuccess. isExpire is never consulted
 * here, so an entry of any age is served.
 */
package unnamed;

/**
 * 如果缓存存在，直接使用缓存，否则请求网络
 */
public class IfNoneCachePolicy<T> extends NoCachePolicy<T> {

    public IfNoneCachePolicy(GetRequest<T, ? extends GetRequest> request) {
        super(request);
    }

    @Override
    public void startRequest(final HttpCall<T> call, final HttpCallback<T> callback) {
        if (call == null) {
            super.startRequest(call, callback);
            return;
        }
        mCallback = callback;
        // The three callbacks are posted together in one Runnable, so onStart, onCacheSuccess and
        // onFinish reach the callback in that order on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onStart(request);
                mCallback.onCacheSuccess(HttpResponse.ofSuccess(true, call.getData(), null, null));
                mCallback.onFinish();
            }
        });
    }

    @Override
    public HttpResponse<T> executeSync(HttpCall<T> call) {
        if (call != null) {
            return HttpResponse.ofSuccess(true, call.getData(), null, null);
        }
        return super.executeSync(call);
    }
}
