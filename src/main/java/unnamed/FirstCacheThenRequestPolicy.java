/*
 * Starts the same network request as NoCachePolicy, and also hands any cached data of the call to
 * onCacheSuccess on the UI thread.
 */
package unnamed;

/**
 * 先回调缓存（如果有），再请求网络
 */
public class FirstCacheThenRequestPolicy<T> extends NoCachePolicy<T> {

    public FirstCacheThenRequestPolicy(GetRequest<T, ? extends GetRequest> request) {
        super(request);
    }

    @Override
    public void startRequest(final HttpCall<T> call, final HttpCallback<T> callback) {
        // Posted after onStart, and before the network answer can arrive.
        super.startRequest(call, callback);
        // With no call or no cached data, only the network answer arrives.
        if (call != null && call.getData() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess(HttpResponse.ofSuccess(true, call.getData(), null, null));
                }
            });
        }
    }
}
