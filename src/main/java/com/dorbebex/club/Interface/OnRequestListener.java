/*
 * Callback that receives either a request's response text or its failure.
 */
package com.dorbebex.club.Interface;

/**
 * HttpRequest 的 okhttp*Request 系列方法的回调，在主线程调用
 */
public interface OnRequestListener {

    void onResponse(String response);

    void onError(Exception e);
}
