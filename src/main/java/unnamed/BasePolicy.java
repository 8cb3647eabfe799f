/*
 * Shared core of the cache policies. prepareCall looks up a cached HttpCall under the request's
 * cache key, and createRawCall makes the okhttp Call exactly once. sendRequestSync or sendRequest
 * then runs it, retrying socket timeouts up to the request's retry count. A 404 or any 5xx becomes
 * an error; any other response goes through the request's converter, is written to the cache and
 * is reported as success. Results of the async path reach onSuccess and onError on okhttp's
 * callback thread, and runOnUiThread is there to move work to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 缓存策略的公共部分：创建 okhttp 的 Call、按重试次数发送、转换结果并写缓存
 */
public abstract class BasePolicy<T> implements CachePolicy<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public GetRequest<T, ? extends GetRequest> request;
    /**
     * Volatile because cancel can run on another thread while a retry is building a new Call, and
     * that retry must see the flag.
     */
    public volatile boolean canceled;
    /**
     * Counts retries across both paths; for example, with a retry count of 2 a request is tried at
     * most three times.
     */
    public volatile int currentRetryCount = 0;
    public boolean executed;
    public Call rawCall;
    public HttpCallback<T> mCallback;
    public HttpCall<T> cacheEntity;

    public BasePolicy(GetRequest<T, ? extends GetRequest> request) {
        this.request = request;
    }

    @Override
    public HttpCall<T> prepareCall() {
        // No lookup happens when caching is off or there is no key, and cacheEntity then keeps
        // whatever it held.
        if (request.getCacheMode() == CacheMode.NO_CACHE || request.getCacheKey() == null) {
            return null;
        }
        HttpCall<T> cache = HttpCall.get(request.getCacheKey());
        // An expired entry counts as a miss, so callers only ever get a cache entry within the
        // request's cache time.
        if (cache != null && cache.isExpire(request.getCacheTime(), System.currentTimeMillis())) {
            cache = null;
        }
        cacheEntity = cache;
        return cache;
    }

    public synchronized Call createRawCall() throws Throwable {
        // Each policy sends only once; a second call throws instead of building another Call.
        if (executed) {
            throw new IllegalStateException("Already executed!");
        }
        executed = true;
        rawCall = request.getRawCall();
        // A cancel that came before the Call existed is applied now.
        if (canceled) {
            rawCall.cancel();
        }
        return rawCall;
    }

    public HttpResponse<T> sendRequestSync() {
        try {
            Response response = rawCall.execute();
            int code = response.code();
            // 404 and 5xx are treated as errors without converting the body, and the response is
            // closed here because nothing else reads it.
            if (code == 404 || code >= 500) {
                response.close();
                return HttpResponse.ofError(false, rawCall, response, new IOException("HTTP " + code));
            }
            T body = request.getConverter().convertResponse(response);
            saveCache(body);
            return HttpResponse.ofSuccess(false, body, rawCall, response);
        } catch (Throwable throwable) {
            // Only timeouts are retried, each with a fresh Call because an okhttp Call runs only
            // once; any other failure, or a timeout after the last retry, becomes an error.
            if (throwable instanceof SocketTimeoutException && currentRetryCount < request.getRetryCount()) {
                currentRetryCount++;
                rawCall = request.getRawCall();
                if (canceled) {
                    rawCall.cancel();
                }
                return sendRequestSync();
            }
            return HttpResponse.ofError(false, rawCall, null, throwable);
        }
    }

    public void sendRequest() {
        rawCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && currentRetryCount < request.getRetryCount()) {
                    currentRetryCount++;
                    rawCall = request.getRawCall();
                    if (canceled) {
                        rawCall.cancel();
                    } else {
                        // Re-enqueueing this same callback keeps the retry count and the result
                        // handling in one place; a retry found cancelled ends without calling
                        // onError.
                        rawCall.enqueue(this);
                    }
                } else {
                    BasePolicy.this.onError(HttpResponse.<T>ofError(false, call, null, e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                // 404 和 5xx 当作错误交给 onError
                if (code == 404 || code >= 500) {
                    response.close();
                    BasePolicy.this.onError(HttpResponse.<T>ofError(false, call, response,
                            new IOException("HTTP " + code)));
                    return;
                }
                try {
                    T body = request.getConverter().convertResponse(response);
                    saveCache(body);
                    BasePolicy.this.onSuccess(HttpResponse.ofSuccess(false, body, call, response));
                } catch (Throwable throwable) {
                    BasePolicy.this.onError(HttpResponse.<T>ofError(false, call, response, throwable));
                }
            }
        });
    }

    public void saveCache(T body) {
        // Any mode other than NO_CACHE stores the converted body under the cache key.
        if (request.getCacheMode() != CacheMode.NO_CACHE) {
            HttpCall.put(request.getCacheKey(), body);
        }
    }

    public void runOnUiThread(Runnable run) {
        MAIN.post(run);
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        if (rawCall != null) {
            rawCall.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        // The flag answers without locking; otherwise the lock is shared with createRawCall, so
        // rawCall is read only after it has been set.
        if (canceled) {
            return true;
        }
        synchronized (this) {
            return rawCall != null && rawCall.isCanceled();
        }
    }
}
