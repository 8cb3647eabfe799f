/*
 * Builds a GET call. It reports GET as its method and finishes the builder from HfNoBodyRequest
 * with the url and tag; get() leaves the request without a body.
 */
package com.dorbebex.club.request;

import com.dorbebex.club.request.base.HfNoBodyRequest;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * <p>描述：发送Get请求的实现类</p>
 */
public class HfGetRequest<T> extends HfNoBodyRequest<T, HfGetRequest<T>> {

    public HfGetRequest(String url) {
        super(url);
    }

    @Override
    public HfHttpMethod getMethod() {
        return HfHttpMethod.GET;
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        return generateRequestBuilder(requestBody).get().url(url).tag(tag).build();
    }
}
