/*
 * Serves as the entry point for HTTP calls. The static get, post and put methods return fluent
 * request objects, while the okhttp*Request methods directly send a form POST, a form PUT, a GET,
 * a multipart upload or a file download. One shared instance, reached through getInstance, holds
 * an OkHttpClient with logging, cookies and timeouts, plus global settings: common params and
 * headers, cache mode and time, and retry count. Each direct call is enqueued on OkHttp's threads
 * and passes its result to RequestManage together with a handler bound to that call's listener.
 * The handler calls onResponse for message 1 and onError for message 2. init must run before
 * getContext, and setOkHttpClient replaces the client used for sending and cancelling.
 */
package com.dorbebex.club.request;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.Interface.OnRequestListener;
import com.dorbebex.club.request.cookie.HfCookieJarImpl;
import com.dorbebex.club.request.httpcache.HfCacheMode;
import com.dorbebex.club.request.httpmodel.HfHttpHeaders;
import com.dorbebex.club.request.httpmodel.HfHttpParams;
import com.dorbebex.club.request.interceptor.HfHttpLoggingInterceptor;
import com.dorbebex.club.utils.CommonUtils;
import com.dorbebex.club.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>描述：网络请求的入口</p>
 * 1. get请求，HttpRequest.get(url)<br>
 * 2. post请求，HttpRequest.post(url)<br>
 * 3. put请求，HttpRequest.put(url)<br>
 */
public class HttpRequest {

    /**
     * Read and connect timeouts are 10 s each, while writes get 30 s so that larger uploads have
     * room.
     */
    public static final long DEFAULT_READ_MILLISECONDS = 10 * 1000;
    public static final long DEFAULT_WRITE_MILLISECONDS = 30 * 1000;

    public static       long REFRESH_TIME              = 300;
    private static HttpRequest mHttpRequest = new HttpRequest();
    private static long oldtime = 0;

    private HfHttpParams mCommonParams;     //全局公共请求参数
    private HfHttpHeaders mCommonHeaders;    //全局公共请求头
    /**
     * Listener of the most recent okhttp*Request call; each call overwrites it, and only the
     * shared handler reads it.
     */
    private OnRequestListener onRequestListener;
    //1、定义OkHttpClient
    private OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * A no-argument Handler binds to the looper of the thread that constructed this instance;
     * newListenerHandler borrows that looper, so listener callbacks run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Delivers to the listener stored by the most recent okhttp*Request call; those
                    // calls deliver through a handler of their own (newListenerHandler).
                    onRequestListener.onResponse((String) msg.obj);
                    break;
                case 2:
                    onRequestListener.onError((Exception) msg.obj);
                    break;
            }
        }
    };

    //主线程
    private Handler mDelivery;
    private Application context;
    //全局的缓存模式
    private HfCacheMode mHfCacheMode;
    //全局的缓存过期时间
    private long mCacheTime;
    //全局超时重试次数
    private int mRetryCount;
    /**
     * Carries the logging interceptor, the cookie jar and timeouts. It is also the initial value of
     * mOkHttpClient.
     */
    private OkHttpClient okHttpClient;

    private HttpRequest() {
        // Bound to the main looper and exposed only through getDelivery; the request methods here
        // deliver through the looper of handler instead.
        mDelivery = new Handler(Looper.getMainLooper());
        mRetryCount = 0;
        mCacheTime = -1L;  //缓存时间默认是 -1
        mHfCacheMode = HfCacheMode.NO_CACHE;

        //添加拦截器
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Logs full request and response bodies at INFO level under the app's log tag.
        HfHttpLoggingInterceptor loggingInterceptor = new HfHttpLoggingInterceptor(ConstantURL.getLogTag());
        loggingInterceptor.setPrintLevel(HfHttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        // Cookies persist in HfCookieJarImpl; getCookieJar later reads the jar back from
        // okHttpClient.
        builder.cookieJar(new HfCookieJarImpl());

        //配置请求超时时间
        builder.readTimeout(DEFAULT_READ_MILLISECONDS, TimeUnit.MILLISECONDS)
               .writeTimeout(DEFAULT_WRITE_MILLISECONDS, TimeUnit.MILLISECONDS)
               .connectTimeout(DEFAULT_READ_MILLISECONDS, TimeUnit.MILLISECONDS);
        okHttpClient = builder.build();
        // Both fields start out as the same client; setOkHttpClient later changes only
        // mOkHttpClient.
        mOkHttpClient = okHttpClient;
    }

    /**
     * The JVM runs HttpHolder's initializer once, on first access, so every call returns the same
     * instance.
     */
    public static HttpRequest getInstance() {

        return HttpHolder.holder;
    }

    /**
     * get请求
     *
     * @param url 请求的地址
     */
    public static <T> HfGetRequest<T> get(String url) {
        // Only builds the request object; nothing is sent until the caller runs it.
        return new HfGetRequest<>(url);
    }

    /**
     * post请求
     *
     * @param url 请求的地址
     */
    public static <T> HfPostRequest<T> post(String url) {
        return new HfPostRequest<>(url);
    }

    /**
     * put请求
     *
     * @param url 请求的地址
     */
    public static <T> HfPutRequest<T> put(String url) {
        return new HfPutRequest<>(url);
    }

    /**
     * Post请求,发送表单FormBody
     */
    public void okhttpPostRequest(String url,
                                  OnRequestListener onRequestListener) {
        // Kept for the shared handler, but this call delivers through its own handler bound to
        // this listener, so overlapping calls keep their own callbacks.
        this.onRequestListener = onRequestListener;
        final Handler handler = newListenerHandler(onRequestListener);

        //2、构建FormBody，传入要提交的参数
        FormBody formBody = new FormBody.Builder().build();

        //3、构建Request，将FormBody作为Post方法的参数传入
        Request request = new Request.Builder()
            .url(url)
            .post(formBody)
            .build();

        //4、 创建一个call对象,参数就是Request请求对象
        //5、请求加入调度，重写回调方法
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp worker thread, so the error goes along with handler instead of
                // straight to the listener.
                RequestManage.requestFailure(handler, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is handed over unread, together with the same handler.
                RequestManage.requestSuccess(handler, response);
            }
        });
    }

    /**
     * Put请求,发送表单FormBody
     */
    public void okhttpPutRequest(String url,
                                 OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
        final Handler handler = newListenerHandler(onRequestListener);

        //2、构建FormBody，传入要提交的参数
        FormBody formBody = new FormBody.Builder().build();

        //3、构建Request，将FormBody作为Put方法的参数传入
        Request request = new Request.Builder()
            .url(url)
            .put(formBody)
            .build();

        //4、 创建一个call对象,参数就是Request请求对象
        //5、请求加入调度，重写回调方法
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RequestManage.requestFailure(handler, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                RequestManage.requestSuccess(handler, response);
            }
        });
    }

    /**
     * Get请求
     */
    public void okhttpGetRequest(String url, OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
        final Handler handler = newListenerHandler(onRequestListener);

        //2、构建Request
        Request request = new Request.Builder()
            .url(url)
            .method("GET", null)
            .build();

        //3、 创建一个call对象,参数就是Request请求对象
        //4、请求加入调度，重写回调方法
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //回调失败
                RequestManage.requestFailure(handler, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Logs only whether the status is 2xx; error statuses still go to requestSuccess.
                LogUtil.e("isSuccessful:" + response.isSuccessful());
                //回调成功
                RequestManage.requestSuccess(handler, response);
            }
        });
    }

    /**
     * 单文件上传
     */
    public void okhttpUploadRequest(String url, File file, RequestParams params,
                                    OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
        final Handler handler = newListenerHandler(onRequestListener);
        //2、构建上传的requestBody
        MultipartBody.Builder builder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM);
        // Text fields are added before the file part, in getParams() iteration order; null params
        // adds none.
        if (params != null) {
            for (Map.Entry<String, String> map : params.getParams().entrySet()) {
                builder.addFormDataPart(map.getKey(), map.getValue());
            }
        }
        // The file goes as the "file" field under its own name; its content type is always image/png.
        MultipartBody multipartBody = builder
            .addFormDataPart("file", file.getName(), RequestBody.create(HfHttpMethod.MEDIA_TYPE, file))
            .build();

        //3、构建Request
        Request request = new Request.Builder()
            .header("Authorization", "Client-ID ...")
            .url(url)
            .post(multipartBody)
            .build();

        //4、 创建一个call对象,参数就是Request请求对象
        //5、请求加入调度，重写回调方法
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //回调失败
                RequestManage.requestFailure(handler, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                //回调成功
                RequestManage.requestSuccess(handler, response);
            }
        });
    }

    /**
     * 单文件下载
     *
     * @param url  下载的资源地址
     * @param file 下载到file
     */
    public void okhttpDownloadRequest(String url,
                                      final File file,
                                      OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
        final Handler handler = newListenerHandler(onRequestListener);

        //1、构建Request
        Request request = new Request.Builder().url(url).build();

        //4、 创建一个call对象,参数就是Request请求对象
        //5、请求加入调度，重写回调方法
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            // Failures notify onRequestListener. Successful completion is visible only through the
            // file.
            @Override
            public void onFailure(Call call, IOException e) {
                RequestManage.requestFailure(handler, e);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // An error answer is reported as a failure and leaves the file as it was.
                if (!response.isSuccessful()) {
                    // Closes the unread body so the connection is released before returning.
                    response.close();
                    RequestManage.requestFailure(handler, new IOException("HTTP " + response.code()));
                    return;
                }
                final InputStream inputStream = response.body().byteStream();

                FileOutputStream fileOutputStream = null;
                try {
                    // Opening the stream truncates any existing file, so from here on a failed
                    // copy would leave partial data; the catch below deletes it.
                    fileOutputStream = new FileOutputStream(file);
                    // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[2048];

                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    fileOutputStream.flush();
                } catch (IOException e) {
                    // The partial file is removed before the failure is reported.
                    file.delete();
                    RequestManage.requestFailure(handler, e);
                } finally {
                    try {
                        // Closing in finally covers both the success path and the copy-failure
                        // path.
                        if (fileOutputStream != null) fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Makes a per-call handler on the looper of handler, fixed to one listener: message 1 carries
     * a String for onResponse and message 2 an Exception for onError, the same values as
     * HfHttpMethod.RESULT_SUCCESS and RESULT_FAIL.
     */
    private Handler newListenerHandler(final OnRequestListener listener) {
        return new Handler(handler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        listener.onResponse((String) msg.obj);
                        break;
                    case 2:
                        listener.onError((Exception) msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * 获取Handler
     */
    public Handler getDelivery() {
        return mDelivery;
    }

    public HfCookieJarImpl getCookieJar() {
        // Reads the jar from okHttpClient, not mOkHttpClient, so it stays the HfCookieJarImpl set
        // in the constructor even after setOkHttpClient; the cast depends on that.
        return (HfCookieJarImpl) okHttpClient.cookieJar();
    }

    /**
     * 超时重试次数
     */
    public HttpRequest setRetryCount(int retryCount) {
        // Zero and higher are accepted; only negative counts throw.
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must > 0");
        mRetryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    /**
     * 获取当前全局的缓存模式
     */
    public HfCacheMode getHfCacheMode() {
        return mHfCacheMode;
    }

    /**
     * 设置当前全局的缓存模式
     */
    public HttpRequest setHfCacheMode(HfCacheMode mHfCacheMode) {
        this.mHfCacheMode = mHfCacheMode;
        return this;
    }

    /**
     * 获取当前缓存的过期时间
     */
    public long getCacheTime() {
        return mCacheTime;
    }

    /**
     * 设置当前的缓存过期时间
     */
    public HttpRequest setCacheTime(long cacheTime) {
        // Any value at or below -1 is normalized to -1, the constructor's default; e.g. -5 becomes
        // -1, while 0 is kept.
        if (cacheTime <= -1) cacheTime = -1L;
        mCacheTime = cacheTime;
        return this;
    }

    /**
     * 获取全局的公共参数
     */
    public HfHttpParams getCommonParams() {
        return mCommonParams;
    }

    /**
     * 添加全局公共参数
     */
    public HttpRequest addCommonParams(HfHttpParams commonParams) {
        // Created on the first add, so getCommonParams returns null until then; later adds merge
        // into the same object through put.
        if (mCommonParams == null) mCommonParams = new HfHttpParams();
        mCommonParams.put(commonParams);
        return this;
    }

    /**
     * 获取全局公共请求头
     */
    public HfHttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    /**
     * 添加全局公共请求头
     */
    public HttpRequest addCommonHeaders(HfHttpHeaders commonHeaders) {
        // Created on the first add, so getCommonHeaders returns null until then; later adds merge
        // in through put.
        if (mCommonHeaders == null) {
            mCommonHeaders = new HfHttpHeaders();
        }
        mCommonHeaders.put(commonHeaders);
        return this;
    }

    /**
     * 必须在全局 Application先调用，设置context上下文
     */
    public HttpRequest init(Application app) {
        // Stores the Application; until this runs, context is null and getContext's check fails.
        this.context = app;
        return this;
    }

    /**
     * 全局的上下文
     */
    public Context getContext() {
        CommonUtils.checkNotNull(context, "please call HttpRequest.getInstance().init() first in application!");
        return context;
    }

    /**
     * 获取OkHttpClient对象
     */
    public OkHttpClient getOkHttpClient() {
        CommonUtils.checkNotNull(mOkHttpClient,
            "please call HttpRequest.getInstance().setOkHttpClient() first in application!");
        return mOkHttpClient;
    }

    /**
     * 设置OkHttpClient对象
     */
    public HttpRequest setOkHttpClient(OkHttpClient okHttpClient) {
        CommonUtils.checkNotNull(okHttpClient, "okHttpClient == null");
        // Sending and cancelling use the new client from now on; calls already queued on the old
        // client stay there, and getCookieJar keeps reading the first client.
        mOkHttpClient = okHttpClient;
        return this;
    }

    /**
     * 根据Tag取消请求
     */
    public void cancelTag(Object tag) {
        // A null tag returns without cancelling anything; otherwise queued calls are matched
        // first, then running ones, by equals on the request tag.
        if (tag == null) return;
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 根据Tag取消请求
     */
    public static void cancelTag(OkHttpClient client, Object tag) {
        // Same matching as cancelTag(Object) but on the given client; a null client or a null tag
        // is ignored.
        if (client == null || tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
        // Cancels every queued call, then every running call, of the current client, whatever its
        // tag.
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * 取消所有请求
     */
    public static void cancelAll(OkHttpClient client) {
        // Same as cancelAll() but on the given client; a null client is ignored.
        if (client == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * Holder idiom: holder is built only when getInstance first reads it.
     */
    private static class HttpHolder {

        private static HttpRequest holder = new HttpRequest();
    }
}
