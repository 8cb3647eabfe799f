/*
 * Declares how one request's cache and network call are driven: preparing the call, running it
 * asynchronously or synchronously, reporting success or error, and cancellation state.
 */
package unnamed;

/**
 * 缓存策略：决定一个请求何时读缓存、何时请求网络
 */
public interface CachePolicy<T> {

    void onSuccess(HttpResponse<T> success);

    void onError(HttpResponse<T> error);

    /**
     * 取出本请求的缓存（没有缓存时为 null）
     */
    HttpCall<T> prepareCall();

    void startRequest(HttpCall<T> call, HttpCallback<T> callback);

    HttpResponse<T> executeSync(HttpCall<T> call);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();
}
