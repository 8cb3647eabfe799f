/*
 * Retries a request through the rest of the interceptor chain when an attempt throws IOException,
 * creating a fresh RequestTask from the client's factory for each attempt. Each attempt reports
 * its start, end or failure to the chain's event listener and records the DNS resolver type and
 * timing for the host. A retry happens only while the request's connection-failure retry count is
 * not used up and either weak-network retry is enabled or the network is available. cancel() sets
 * a flag and cancels the current task, which stops the loop.
 */
package com.huawei.hms.framework.network.restclient.hwhttp;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.common.Utils;
import com.huawei.hms.framework.network.restclient.hianalytics.EditableMetrics;
import com.huawei.hms.framework.network.restclient.hianalytics.RCEventListener;
import com.huawei.hms.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;
import com.huawei.hms.framework.network.util.ContextUtil;
import com.huawei.hms.framework.network.util.ErrorCodeUtil;

import java.io.IOException;

public class RetryInterceptor implements Interceptor {

    private static final String TAG = "RetryInterceptor";

    /**
     * Volatile because cancel() may be called from another thread while intercept() is looping.
     */
    private volatile boolean canceled;

    private RequestTask.Factory factory;

    private RequestTask requestTask;

    /**
     * Retries already made; increased only after a failed attempt that qualifies for another try.
     */
    private int retryTime = 0;

    private boolean isRetry(Request request, HttpClient client) {
        // Example: with a retry count of 2, failures at retryTime 0 and 1 lead to retries, and the
        // third failure is rethrown, so there are at most three attempts.
        return request.getRetryTimeOnConnectionFailure() > 0
                && retryTime < request.getRetryTimeOnConnectionFailure() && (client.isWeakNetworkRetryEnable()
                        || NetworkUtil.isNetworkAvailable(ContextUtil.getContext()));
    }

    private void setDnsType(String host) {
        // Called after proceed, so this reads the metrics of the attempt that just ran.
        RequestFinishedInfo requestFinishedInfo = getRequestTask().getRequestFinishedInfo();
        if (requestFinishedInfo != null) {
            RequestFinishedInfo.Metrics metrics = requestFinishedInfo.getMetrics();
            if (metrics instanceof EditableMetrics) {
                EditableMetrics editAbleMetrics = (EditableMetrics) metrics;
                editAbleMetrics.setDnsType(DNManager.getInstance().getResolverAlph(host));
            }
        }
    }

    public void cancel() {
        canceled = true;
        if (requestTask != null) {
            requestTask.cancel();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain interceptorChain = (RealInterceptorChain) chain;
        RCEventListener rcEventListener = interceptorChain.getRCEventListener();
        HttpClient client = interceptorChain.getClient();
        Request request = chain.request();
        String host = request.getUrl().getHost();
        while (!isCanceled()) {
            // Stored in the field so that cancel() and isCanceled() act on the attempt in
            // progress.
            requestTask = client.getFactory(request).newTask();
            long startTime = Utils.getCurrentTime(true);
            try {
                rcEventListener.retryInterceptorStart(request, requestTask);
                Response response = interceptorChain.proceed(request, requestTask);
                rcEventListener.retryInterceptorEnd(response);
                setDnsType(host);
                DnsUtil.doRespone(startTime, host, response.getCode());
                return response;
            } catch (IOException e) {
                setDnsType(host);
                DnsUtil.doRespone(startTime, host, e);
                rcEventListener.retryInterceptorFailed(e);
                Logger.w(TAG, "intercept IOException, retry " + retryTime + "code = "
                        + ErrorCodeUtil.getErrorCodeFromException(e), e);
                if (!isRetry(request, client)) {
                    throw e;
                }
                retryTime++;
            }
        }
        // Reached only when a cancellation is seen before the next attempt starts.
        throw new IOException("Canceled");
    }

    public RequestTask getRequestTask() {
        return requestTask;
    }

    public boolean isCanceled() {
        // Also checks the current task, so cancelling the task directly ends the retry loop too.
        if (canceled || (requestTask != null && requestTask.isCanceled())) {
            return true;
        }
        return false;
    }
}
