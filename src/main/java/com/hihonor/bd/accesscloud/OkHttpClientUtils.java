/*
 * Builds one process-wide OkHttpClient with a custom SSL socket factory, trust manager and
 * hostname verifier, passed through the instrumentation helper. It posts batches of ReportData,
 * serialized by JsonUtils into one JSON body, to the report URL. getInstance must be called before
 * report, because report uses the static client that only the constructor assigns; ReportBuffer
 * does this before each send. Sending is asynchronous, but the list is turned into a String before
 * enqueueing, so the caller may clear it right after report returns.
 */
package com.hihonor.bd.accesscloud;

import android.content.Context;
import android.util.Log;

import com.hihonor.bd.accesscloud.bean.ReportData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.TrustManagerHolder;
import unnamed.JsonUtils;
import unnamed.SslSocketFactoryHelper;

/**
 * OkHttpClientUtils
 */

@NBSInstrumented
public class OkHttpClientUtils {
    /** log tag */
    private static final String TAG = "DAP.OkHttpClientUtils";

    /** OkHttpClient */
    private static OkHttpClient okHttpClient;

    /** INSTANCE */
    private static volatile OkHttpClientUtils instance;

    /**
     * Kept from the first getInstance call; later calls with other contexts do not replace it.
     */
    private Context context;

    /** 初始化 */
    private OkHttpClientUtils(Context context) {
        this.context = context;
        try {
            // If any of the checked exceptions below is thrown while building the SSL setup,
            // okHttpClient stays unassigned and report skips sending. Runtime exceptions propagate
            // out of getInstance.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().sslSocketFactory(SslSocketFactoryHelper.createSocketFactory(context), new TrustManagerHolder(context)).hostnameVerifier(SslSocketFactoryHelper.HOSTNAME_VERIFIER);
            // The builder goes through the instrumentation helper, and the client it returns is
            // the one used for all reports.
            okHttpClient = NBSOkHttp3Instrumentation.builderInit(okHttpClientBuilder);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 OkHttpClientUtils 实例
     *
     * @return OkHttpClientUtils
     */
    public static OkHttpClientUtils getInstance(Context context) {
        // Double-checked locking on the volatile field creates at most one instance, and the
        // context of the first call is the one kept.
        if (instance == null) {
            synchronized (OkHttpClientUtils.class) {
                if (instance == null) {
                    instance = new OkHttpClientUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 上报接口
     *
     * @param list 链表元素
     * @param url 上报地址
     */
    public static void report(List<ReportData> list, String url) {
        // An empty URL or an empty batch is logged and nothing is sent.
        if (url == null || url.length() == 0) {
            LogUtils.logW(TAG, "url isEmpty, do not report.");
            return;
        }

        if (list == null || list.isEmpty()) {
            LogUtils.logW(TAG, "report: body is empty, do not report.");
            return;
        }

        String body = "";
        try {
            // Serialization happens synchronously here; if it throws, the batch is dropped without
            // a log entry.
            body = JsonUtils.toJson(list);
            LogUtils.logD(TAG, "report: " + body);
        } catch (Exception e) {
            return;
        }

        // POSTs the JSON body with JSON Content-Type and Accept headers.
        Request request = new Request.Builder()
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), body))
                .build();

        // Skipped when getInstance was never called or client setup failed.
        if (okHttpClient == null) {
            LogUtils.logW(TAG, "report: client is not initialized, do not report.");
            return;
        }
        Call call = okHttpClient.newCall(request);

        // enqueue returns at once; the callbacks run later on the client's dispatcher and only
        // log.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: ", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    try {
                        LogUtils.logD(TAG, "onResponse : " + response.toString());
                    } finally {
                        // The response is closed in finally, so its body is released even if
                        // logging throws; the status is only logged, so failed responses are not
                        // retried.
                        response.close();
                    }
                } else {
                    LogUtils.logW(TAG, "response is null");
                }
            }
        });
    }
}
