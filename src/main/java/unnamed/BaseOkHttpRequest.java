/*
 * Base for bodiless OkHttp requests built on GetRequest: URL parameters are appended to baseUrl,
 * and headers are copied onto a fresh Request.Builder.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BaseOkHttpRequest<T, R extends BaseOkHttpRequest> extends GetRequest<T, R> {
    private static final long serialVersionUID = 1200621102761691196L;

    public BaseOkHttpRequest(String url) {
        super(url);
    }

    @Override
    public RequestBody createRequestBody() {
        return null;
    }

    // 把 url 参数拼到 url 上，并添加请求头
    public Request.Builder buildRequest(RequestBody requestBody) {
        // Rebuilds url from baseUrl rather than from url, so building twice does not append the
        // parameters twice.
        this.url = RequestUtils.createUrlWithParams(baseUrl, params.urlParamsMap);
        return RequestUtils.appendHeaders(new Request.Builder(), headers);
    }
}
