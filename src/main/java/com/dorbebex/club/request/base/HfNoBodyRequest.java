/*
 * Base for requests without a body: generateRequestBody returns null, so generateRequestBuilder in
 * Request always puts the parameters into the URL.
 */
package com.dorbebex.club.request.base;

import okhttp3.RequestBody;

/**
 * <p>描述：没有请求体的请求（参数拼在地址后面）</p>
 */
public abstract class HfNoBodyRequest<T, R extends HfNoBodyRequest> extends Request<T, R> {
    private static final long serialVersionUID = 1200621102761691196L;

    public HfNoBodyRequest(String url) {
        super(url);
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }
}
