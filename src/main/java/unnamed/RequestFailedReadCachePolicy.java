/*
 * Falls back to the cached entry when the network request fails.
 */
package unnamed;

/**
 * 请求网络，失败时读缓存
 */
public class RequestFailedReadCachePolicy<T> extends NoCachePolicy<T> {

    public RequestFailedReadCachePolicy(GetRequest<T, ? extends GetRequest> request) {
        super(request);
    }

    @Override
    public void onError(final HttpResponse<T> error) {
        // Without a cache entry, the failure takes the parent's normal error path.
        if (cacheEntity == null) {
            super.onError(error);
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread: the cached data is reported as a success marked as from
                // cache, with the failed call and no raw response, and onFinish follows it.
                mCallback.onCacheSuccess(HttpResponse.ofSuccess(true, cacheEntity.getData(), error.getCall(), null));
                mCallback.onFinish();
            }
        });
    }
}
