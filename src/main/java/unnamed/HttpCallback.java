/*
 * Lifecycle callbacks for an HTTP request: start, cache result, success, error, finish, and upload
 * and download progress. It also extends Converter for the response type T.
 */
package unnamed;

/**
 * <p>@description:Http回调类
 */
public interface HttpCallback<T> extends Converter<T> {

    /**
     * 请求网络开始前
     */
    void onStart(GetRequest<T, ? extends GetRequest> request);

    void onCacheSuccess(HttpResponse<T> response);

    /**
     * 请求成功
     */
    void onSuccess(HttpResponse<T> response);

    /**
     * 请求失败
     */
    void onError(HttpResponse<T> response);

    /**
     * 请求网络结束后
     */
    void onFinish();

    /**
     * 上传过程中的进度回调
     */
    void uploadProgress(TransferProgress progress);

    /**
     * 下载过程中的进度回调
     */
    void downloadProgress(TransferProgress progress);
}
