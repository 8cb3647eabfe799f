/*
 * A request without a body: createRequestBody always gives null, and generateRequest hands that
 * null to the subclass's buildRequest.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 没有请求体的请求：参数拼在地址后面
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequestBuilder<T, R extends BaseRequestBuilder> extends GetRequest<T, R> {
    private static final long serialVersionUID = 1200621102761691196L;

    public BaseRequestBuilder(String url) {
        super(url);
    }

    public abstract RequestMethod getMethod();

    public abstract Request buildRequest(RequestBody requestBody);

    @Override
    public RequestBody createRequestBody() {
        return null;
    }

    /**
     * 每次都从 baseUrl 重新拼参数，重复生成不会把参数拼两次
     */
    public Request.Builder createRequestBuilder(RequestBody requestBody) {
        // Overwrites the url field as a side effect, so url includes the params only after this
        // has run; headers go onto a fresh builder every time.
        url = urlWithParams(baseUrl, params);
        return appendHeaders(new Request.Builder(), headers);
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        return buildRequest(requestBody);
    }
}
