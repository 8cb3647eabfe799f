/*
 * Builds a PUT call. It reports PUT as its method and finishes the builder from HfBodyRequest by
 * putting the given body to url with the request's tag.
 */
package com.dorbebex.club.request;

import com.dorbebex.club.request.base.HfBodyRequest;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * <p>描述：发送Put请求的实现类</p>
 */
public class HfPutRequest<T> extends HfBodyRequest<T, HfPutRequest<T>> {

    public HfPutRequest(String url) {
        super(url);
    }

    @Override
    public HfHttpMethod getMethod() {
        return HfHttpMethod.PUT;
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        return generateRequestBuilder(requestBody).put(requestBody).url(url).tag(tag).build();
    }
}
