/*
 * Static bridges from okhttp callbacks to an Android Handler: each method builds one Message and
 * sends it, so the outcome is seen on the handler's thread, not the network thread.
 */
package com.dorbebex.club.request;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.Response;

/**
 * 把 okhttp 后台线程上的结果交给 HttpRequest 的 handler：what 1 带应答文本，what 2 带异常
 */
public class RequestManage {

    public static void requestSuccess(Handler handler, Response response) {
        Message message = Message.obtain();
        try {
            // A non-2xx code is turned into an IOException, so it takes the same fail path as a
            // read error.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            message.what = HfHttpMethod.RESULT_SUCCESS;
            // The whole body is read here, on the calling thread; a missing body becomes an empty
            // string.
            message.obj = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            message.what = HfHttpMethod.RESULT_FAIL;
            message.obj = e;
        } finally {
            // Closed in finally, so the response is released on both paths.
            response.close();
        }
        handler.sendMessage(message);
    }

    public static void requestFailure(Handler handler, IOException e) {
        Message message = Message.obtain();
        message.what = HfHttpMethod.RESULT_FAIL;
        message.obj = e;
        handler.sendMessage(message);
    }
}
