/*
 * Callback contract for Request.execute: the four lifecycle methods run through the delivery,
 * while convertResponse runs on the network thread and can throw to turn a reply into an error.
 */
package com.dorbebex.club.request.httpcallback;

import com.dorbebex.club.request.base.Request;
import com.dorbebex.club.request.httpmodel.Response;

/**
 * 请求的回调，全部在主线程调用：onStart，然后 onSuccess 或 onError，最后 onFinish
 */
public interface HfCallBack<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /**
     * 在后台线程把原始应答转换成 T
     */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
