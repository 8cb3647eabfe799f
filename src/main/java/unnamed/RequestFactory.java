/*
 * Holds one shared network setup: the OkHttpClient, a main-thread Handler, common params and
 * headers, the retry count and cache settings, while get and post create the request builders.
 * Setters return this so they chain from getInstance(). init with the Application must come first,
 * since getContext throws until it is called. Cancelling walks the current client's dispatcher and
 * matches each call's request tag.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求的入口：get / post 生成请求，全局的 OkHttpClient、公共参数、请求头、缓存模式和重试次数，
 * 以及按标签取消请求。
 */
public class RequestFactory {
    /**
     * Ten seconds, used as the read, write and connect timeout of the default client.
     */
    public static final long DEFAULT_MILLISECONDS = 10000;

    private Application context;
    private final Handler mDelivery;
    private OkHttpClient okHttpClient;
    private MediaTypes mCommonParams;
    private ConverterFactory mCommonHeaders;
    private int mRetryCount;
    private CacheMode mCacheMode;
    private long mCacheTime;

    private RequestFactory() {
        // Bound to the main looper, so a Runnable posted to it runs on the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
        mRetryCount = 3;
        // -1 is the single value setCacheTime keeps for every input of -1 or less.
        mCacheTime = -1;
        mCacheMode = CacheMode.NO_CACHE;
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The nested holder creates the instance on the first getInstance call, and JVM class
     * initialisation runs that only once, even across threads.
     */
    private static class Holder {
        private static final RequestFactory INSTANCE = new RequestFactory();
    }

    public static RequestFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static RequestFactory getBus() {
        return getInstance();
    }

    public static <T> GetRequestBuilder<T> get(String url) {
        return new GetRequestBuilder<>(url);
    }

    public static <T> GetRequestBuilder<T> getRequest(String url) {
        return get(url);
    }

    public static <T> GetRequestBuilder<T> newRequest(String url) {
        return get(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PostRequest<T> create(String url) {
        return post(url);
    }

    public RequestFactory init(Application app) {
        context = app;
        return this;
    }

    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("please call RequestFactory.getInstance().init() first in application!");
        }
        return context;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Replacing the client also changes which dispatcher cancelTag and cancelAll search, so calls
     * started on an earlier client are no longer found.
     */
    public RequestFactory setOkHttpClient(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("okHttpClient == null");
        }
        okHttpClient = client;
        return this;
    }

    public RequestFactory setRetryCount(int retryCount) {
        // Only negative counts throw; zero is accepted.
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must > 0");
        }
        mRetryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public RequestFactory setCacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode;
        return this;
    }

    public CacheMode getCacheMode() {
        return mCacheMode;
    }

    public RequestFactory setCacheTime(long cacheTime) {
        // Any value of -1 or less becomes -1, so -5 is stored as -1; zero and positive values are
        // stored as they are.
        mCacheTime = cacheTime <= -1 ? -1 : cacheTime;
        return this;
    }

    public long getCacheTime() {
        return mCacheTime;
    }

    public MediaTypes getCommonParams() {
        return mCommonParams;
    }

    /**
     * The holder is created on first use and each argument is handed to its put, so later calls go
     * to the same object instead of replacing it. getCommonParams answers null until this is
     * called.
     */
    public RequestFactory setMediaTypes(MediaTypes commonParams) {
        if (mCommonParams == null) {
            mCommonParams = new MediaTypes();
        }
        mCommonParams.put(commonParams);
        return this;
    }

    public ConverterFactory getCommonHeaders() {
        return mCommonHeaders;
    }

    /**
     * Same pattern for headers: created once, then each argument goes through put;
     * getCommonHeaders is null before the first call.
     */
    public RequestFactory addConverterFactory(ConverterFactory commonHeaders) {
        if (mCommonHeaders == null) {
            mCommonHeaders = new ConverterFactory();
        }
        mCommonHeaders.put(commonHeaders);
        return this;
    }

    /**
     * 取消带这个标签的请求，排队中和执行中的都取消
     */
    public void cancelTag(Object tag) {
        // Uses whichever client is current at the time of the call.
        cancelTag(getOkHttpClient(), tag);
    }

    public void cancel(Object tag) {
        cancelTag(tag);
    }

    public void cancelRequests(Object tag) {
        cancelTag(tag);
    }

    public void unregister(Object tag) {
        cancelTag(tag);
    }

    public static void cancelTag(OkHttpClient client, Object tag) {
        // A null client or tag cancels nothing; otherwise matching uses tag.equals on each
        // request's tag.
        if (client == null || tag == null) {
            return;
        }
        // Calls still waiting in the dispatcher are checked first, then those already executing,
        // so a tagged request is cancelled whichever stage it has reached.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Cancels every queued and running call of the current client, whatever its tag.
     */
    public void cancelAll() {
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            call.cancel();
        }
    }
}
