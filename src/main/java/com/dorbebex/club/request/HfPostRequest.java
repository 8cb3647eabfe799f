/*
 * Builds a POST call. It reports POST as its method and finishes the builder from HfBodyRequest by
 * posting the given body to url with the request's tag.
 */
package com.dorbebex.club.request;

import com.dorbebex.club.request.base.HfBodyRequest;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * <p>描述：发送Post请求的实现类</p>
 */
public class HfPostRequest<T> extends HfBodyRequest<T, HfPostRequest<T>> {

    public HfPostRequest(String url) {
        super(url);
    }

    @Override
    public HfHttpMethod getMethod() {
        return HfHttpMethod.POST;
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        return generateRequestBuilder(requestBody).post(requestBody).url(url).tag(tag).build();
    }
}
