/*
 * Runs a request straight over the network without a cache, either on the UI thread with a
 * callback or synchronously for a response. startRequest stores the callback in mCallback. The
 * onSuccess and onError overrides later read that field to deliver the result and then onFinish on
 * the UI thread.
 */
package unnamed;

/**
 * 不使用缓存，纯粹的请求网络
 */
public class NoCachePolicy<T> extends BasePolicy<T> {

    public NoCachePolicy(GetRequest<T, ? extends GetRequest> request) {
        super(request);
    }

    @Override
    public void startRequest(final HttpCall<T> call, final HttpCallback<T> callback) {
        mCallback = callback;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {//确保所有的回调都在主线程中进行
                mCallback.onStart(request);
                try {
                    createRawCall();
                } catch (Throwable throwable) {
                    // If building the raw call fails, the error goes straight to the callback and
                    // the method returns. On this path onFinish is not called and sendRequest
                    // never runs.
                    HttpResponse<T> error = HttpResponse.ofError(false, rawCall, null, throwable);
                    mCallback.onError(error);//调用错误回调
                    return;
                }
                sendRequest();
            }
        });
    }

    @Override
    public HttpResponse<T> executeSync(HttpCall<T> call) {
        try {
            createRawCall();
        } catch (Throwable e) {
            return HttpResponse.ofError(false, rawCall, null, e);
        }
        return sendRequestSync();
    }

    @Override
    public void onError(final HttpResponse<T> call) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onError(call);
                mCallback.onFinish();
            }
        });
    }

    @Override
    public void onSuccess(final HttpResponse<T> call) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onSuccess(call);
                mCallback.onFinish();
            }
        });
    }
}
