/*
 * Builder for an HTTP request that collects url, params, headers, cache and retry settings through
 * chained setters returning the subclass type R. The constructor seeds headers, params, retry
 * count, cache mode and cache time from the RequestFactory singleton, and later setters add to or
 * replace those values. Subclasses supply the body and the okhttp Request. getRawCall combines
 * them with the chosen client. adapt wraps the request in one CachePolicyCall, which execute then
 * enqueues.
 */
package unnamed;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 所有请求的基类：地址、标签、参数、请求头、缓存和重试设置，以及发送入口 execute / enqueue。
 * 全局的公共参数、请求头、缓存模式和重试次数在创建时从 RequestFactory 取得。
 */
@SuppressWarnings("unchecked")
public abstract class GetRequest<T, R extends GetRequest> implements Serializable {
    private static final long serialVersionUID = -7174118653689916252L;

    /**
     * url and baseUrl start equal, and setUrl changes both. getCacheKey builds its default key on
     * baseUrl.
     */
    public String url;
    public String baseUrl;
    /**
     * Transient fields are not serialized, so a deserialized request has no client, tag,
     * converter, policy or call.
     */
    public transient OkHttpClient client;
    public transient Object tag;
    public int retryCount;
    public CacheMode cacheMode;
    public String cacheKey;
    public long cacheTime;
    /**
     * Insertion order is kept, and it is also the order in which parameters reach the URL in
     * urlWithParams.
     */
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    public transient Converter<T> converter;
    public transient CachePolicy<T> cachePolicy;
    public transient ApiCall<T> call;

    public GetRequest(String url) {
        this.url = url;
        this.baseUrl = url;
        RequestFactory factory = RequestFactory.getInstance();
        if (factory.getCommonHeaders() != null) {
            // The entries are copied into this request's own maps, so later per-request edits do
            // not touch the factory's common maps.
            headers.putAll(factory.getCommonHeaders().headersMap);
        }
        if (factory.getCommonParams() != null) {
            params.putAll(factory.getCommonParams().urlParamsMap);
        }
        retryCount = factory.getRetryCount();
        cacheMode = factory.getCacheMode();
        cacheTime = factory.getCacheTime();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R setTag(Object tag) {
        return tag(tag);
    }

    public R bindTag(Object tag) {
        return tag(tag);
    }

    public R bindContext(Object context) {
        return tag(context);
    }

    public R bindLifecycle(Object owner) {
        return tag(owner);
    }

    public R retryCount(int retryCount) {
        // Negatives are rejected; zero is accepted.
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must > 0");
        }
        this.retryCount = retryCount;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R headers(String key, String value) {
        // Unlike params, this method does not filter out null keys or values.
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        // A pair with a null key or value is dropped silently.
        if (key != null && value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Each entry goes through the single-pair method, so the same null filter applies.
                params(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cachePolicy(CachePolicy<T> cachePolicy) {
        this.cachePolicy = cachePolicy;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        // Any value at or below -1 is stored as -1, so -5 becomes -1. Zero and above are kept as
        // given.
        this.cacheTime = cacheTime <= -1 ? -1 : cacheTime;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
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

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public CachePolicy<T> getCachePolicy() {
        return cachePolicy;
    }

    /**
     * 没有指定缓存键时，用带参数的完整地址
     */
    public String getCacheKey() {
        // For example, params {x=1, y=2} give baseUrl with ?x=1&y=2 appended. Two requests that
        // differ only in parameters therefore get different keys.
        return cacheKey != null ? cacheKey : urlWithParams(baseUrl, params);
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public abstract RequestBody createRequestBody();

    public abstract Request generateRequest(RequestBody requestBody);

    /**
     * 用当前的参数生成 okhttp 的 Call
     */
    public Call getRawCall() {
        Request request = generateRequest(createRequestBody());
        // A client set on this request wins over the factory's shared client.
        OkHttpClient okHttpClient = client != null ? client : RequestFactory.getInstance().getOkHttpClient();
        return okHttpClient.newCall(request);
    }

    public ApiCall<T> adapt() {
        // Built on the first call only; every later call returns the same instance.
        if (call == null) {
            call = new CachePolicyCall<>(this);
        }
        return call;
    }

    /**
     * 异步发送，回调在主线程。回调的类型参数决定转换结果，所以不要求与请求的 T 一致。
     */
    public void execute(HttpCallback<?> callback) {
        // Null is rejected before any field changes.
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        HttpCallback<T> typed = (HttpCallback<T>) callback;
        // The callback doubles as the converter and replaces any converter set earlier.
        this.converter = typed;
        adapt().enqueue(typed);
    }

    public void enqueue(HttpCallback<?> callback) {
        execute(callback);
    }

    public R setUrl(String url) {
        this.url = url;
        this.baseUrl = url;
        return (R) this;
    }

    /**
     * 把参数拼到地址后面
     */
    public static String urlWithParams(String url, Map<String, String> params) {
        // Empty params leave the url untouched. A url HttpUrl cannot parse is also returned as is,
        // without the params.
        if (params == null || params.isEmpty()) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter encodes names and values and appends them, so query parameters
            // already in the url stay.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public static Request.Builder appendHeaders(Request.Builder builder, Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // header() replaces any earlier value for the same name, so the last entry wins.
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }
}
