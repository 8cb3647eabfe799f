/*
 * Base of all requests. The constructor takes the common headers, parameters, retry count and
 * cache settings from HttpRequest, and the chained setters change this request's own values.
 * Subclasses supply the method, the body and the okhttp Request, using generateRequestBuilder for
 * the URL and headers. execute posts through HttpRequest's delivery, calls onStart, builds the
 * call with getRawCall and enqueues it; each outcome returns through deliver, which calls
 * onSuccess or onError and then onFinish.
 */
package com.dorbebex.club.request.base;

import com.dorbebex.club.request.HfHttpMethod;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpcache.HfCacheMode;
import com.dorbebex.club.request.httpcallback.HfCallBack;
import com.dorbebex.club.request.httpmodel.HfHttpHeaders;
import com.dorbebex.club.request.httpmodel.HfHttpParams;
import com.dorbebex.club.request.httpmodel.Response;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * <p>描述：所有请求的基类</p>
 * 地址、标签、参数、请求头、重试次数；execute 异步发送，回调都在主线程。
 * 全局的公共参数、请求头、缓存模式和重试次数在创建时从 HttpRequest 取得。
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> implements Serializable {
    private static final long serialVersionUID = -7174118653689916252L;

    /**
     * url is the address actually sent and may gain query parameters, while baseUrl keeps the
     * address as given, so every rebuild starts from baseUrl.
     */
    protected String url;
    protected String baseUrl;
    /**
     * The transient fields are lost on serialization; after that, getRawCall falls back to the
     * shared client.
     */
    protected transient OkHttpClient client;
    protected transient Object tag;
    protected int retryCount;
    protected HfCacheMode cacheMode;
    protected String cacheKey;
    protected long cacheTime;
    /**
     * Created per request; the constructor adds the common entries into these two maps.
     */
    protected HfHttpParams params = new HfHttpParams();
    protected HfHttpHeaders headers = new HfHttpHeaders();
    protected transient HfCallBack<T> callback;
    protected transient Call rawCall;
    /**
     * Counts resends after a timeout and is never reset, so one request object sends at most
     * retryCount extra times over its life.
     */
    private transient int currentRetryCount;

    public Request(String url) {
        this.url = url;
        baseUrl = url;
        // The retry count, cache mode and cache time are read once here, so a later change in
        // HttpRequest does not reach a request already created.
        HttpRequest httpRequest = HttpRequest.getInstance();
        if (httpRequest.getCommonHeaders() != null) {
            headers.put(httpRequest.getCommonHeaders());
        }
        if (httpRequest.getCommonParams() != null) {
            params.put(httpRequest.getCommonParams());
        }
        retryCount = httpRequest.getRetryCount();
        cacheMode = httpRequest.getHfCacheMode();
        cacheTime = httpRequest.getCacheTime();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        // Negative counts are refused, and 0 turns resends off.
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must > 0");
        }
        this.retryCount = retryCount;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        // When set, getRawCall uses this client instead of the shared one from HttpRequest.
        this.client = client;
        return (R) this;
    }

    public R headers(HfHttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HfHttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /**
     * Each entry goes through params.put one at a time, and a null map is ignored.
     */
    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    public R cacheMode(HfCacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        // Any value at or below -1 becomes -1, e.g. -5 gives -1; 0 and above are kept as given.
        this.cacheTime = cacheTime <= -1 ? -1 : cacheTime;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Object getTag() {
        return tag;
    }

    public HfHttpParams getParams() {
        return params;
    }

    public HfHttpHeaders getHeaders() {
        return headers;
    }

    public HfCacheMode getCacheMode() {
        return cacheMode;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public abstract HfHttpMethod getMethod();

    public abstract RequestBody generateRequestBody();

    public abstract okhttp3.Request generateRequest(RequestBody requestBody);

    /**
     * 按方式与请求体生成 Request.Builder，并带上请求头；没有请求体的方式把参数拼到地址后面
     */
    protected okhttp3.Request.Builder generateRequestBuilder(RequestBody requestBody) {
        if (!getMethod().hasBody() || requestBody == null || isSpliceUrl()) {
            url = createUrlFromParams(baseUrl, params.urlParamsMap);
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        // Only the headers are set here; the subclass adds the url, method and body.
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /**
     * 请求体另有内容时，参数也拼在地址后面
     */
    protected boolean isSpliceUrl() {
        return false;
    }

    public static String createUrlFromParams(String url, Map<String, String> params) {
        // With no parameters, or an address HttpUrl cannot parse, the URL comes back untouched.
        if (params == null || params.isEmpty()) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public Call getRawCall() {
        // Builds a fresh okhttp call on every attempt, so the body and URL are regenerated and
        // rawCall always holds the latest call.
        okhttp3.Request request = generateRequest(generateRequestBody());
        OkHttpClient okHttpClient = client != null ? client : HttpRequest.getInstance().getOkHttpClient();
        rawCall = okHttpClient.newCall(request);
        return rawCall;
    }

    /**
     * 异步发送。onStart、onSuccess / onError、onFinish 都在主线程调用；404 和 5xx 的应答、
     * 连接失败和转换失败都走 onError。读超时按重试次数重发。
     */
    public void execute(HfCallBack<?> callback) {
        // Null is refused at once, before anything is posted.
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        this.callback = (HfCallBack<T>) callback;
        // Even onStart goes through the delivery, so it runs later, on the delivery's thread, not
        // inside execute.
        post(new Runnable() {
            @Override
            public void run() {
                Request.this.callback.onStart(Request.this);
                Call call;
                try {
                    // Building the request can throw; that path calls onError itself without
                    // onFinish, and rawCall may be null or left from an earlier call.
                    call = getRawCall();
                } catch (Throwable throwable) {
                    Request.this.callback.onError(Response.<T>error(false, rawCall, null, throwable));
                    return;
                }
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Only a SocketTimeoutException on a call that was not cancelled is
                        // resent, and only while currentRetryCount is below retryCount; e.g. with
                        // retryCount 2 a request is tried at most 3 times.
                        if (e instanceof SocketTimeoutException && currentRetryCount < retryCount && !call.isCanceled()) {
                            currentRetryCount++;
                            // The same Callback serves the new call, which starts on okhttp's
                            // thread without another onStart.
                            getRawCall().enqueue(this);
                            return;
                        }
                        // Every other failure, and a timeout past the limit, is delivered as an
                        // error.
                        deliver(Response.<T>error(false, call, null, e));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        int code = response.code();
                        // Only 404 and codes from 500 up are errors here; other codes, e.g. 401 or
                        // 403, still go to convertResponse.
                        if (code == 404 || code >= 500) {
                            deliver(Response.<T>error(false, call, response, new IOException("HTTP " + code)));
                            return;
                        }
                        try {
                            // convertResponse runs on okhttp's callback thread, and anything it
                            // throws becomes an error response.
                            T body = Request.this.callback.convertResponse(response);
                            deliver(Response.success(false, body, call, response));
                        } catch (Throwable throwable) {
                            deliver(Response.<T>error(false, call, response, throwable));
                        }
                    }
                });
            }
        });
    }

    private void deliver(final Response<T> response) {
        post(new Runnable() {
            @Override
            public void run() {
                // Runs on the delivery's thread, and onFinish follows both outcomes.
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    private void post(Runnable runnable) {
        HttpRequest.getInstance().getDelivery().post(runnable);
    }
}
