/*
 * Holds one app-wide point where HTTP requests can be paused before sending and where request
 * outcomes are reported. A caller asks isIntercept, then hands its own HttpProcessor and the event
 * to doIntercept. The processor is stored in a map shared under mapLock, and the installed
 * HttpInterceptor receives this helper as its processor. When the interceptor later calls
 * onContinue or onCancel here, the stored processor is removed and receives that same call. The
 * do* methods pass outcome data unchanged to an optional HttpMonitor.
 */
package com.huawei.hvi.ability.component.http.accessor.intercept;

import com.huawei.hvi.ability.component.exception.AbortRuntimeException;
import com.huawei.hvi.ability.component.exception.ParameterException;
import com.huawei.hvi.ability.component.exception.SessionExpiredException;
import com.huawei.hvi.ability.component.http.accessor.InnerEvent;
import com.huawei.hvi.ability.component.log.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLProtocolException;

/**
 * 通用拦截请求的助手类
 * 使用方法：
 *  1) 设置拦截器HttpInterceptor;
 *  2) 调用isIntercept判定是否需要拦截处理
 *  3) 调用doIntercept方法处理拦截逻辑
 *  4) 拦截处理后继续执行走onContinue方法，或者取消走onCancel方法
 *
 */
public final class HttpInterceptHelper implements HttpProcessor {
    private static final String TAG = "HttpInterceptHelper";
    /**
     * Created eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private static final HttpInterceptHelper INSTANCE = new HttpInterceptHelper();

    /**
     * When null, isIntercept returns false and doIntercept returns without storing anything.
     * isIntercept and cancel copy it into a local first, so the null check and the call use the
     * same object even if setHttpInterceptor runs in between.
     */
    private HttpInterceptor mHttpInterceptor;

    private final Object mapLock = new Object();

    /**
     * Requests waiting for the interceptor's decision, keyed by event equality. Registering an
     * equal event again replaces the earlier processor, and that earlier processor then gets no
     * callback from this map. Every read and write happens under mapLock.
     */
    private Map<InnerEvent, HttpProcessor> mHttpProcessorMap = new HashMap<>();

    private HttpInterceptHelper() {
    }

    public static HttpInterceptHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 判定是否需要拦截处理
     * @param event 拦截事件
     * @return 是否需要拦截，true表示需要拦截
     */
    public boolean isIntercept(InnerEvent event) {
        if (event == null) {
            Logger.w(TAG, "isIntercept, invalid event, it is null...");
            return false;
        }

        HttpInterceptor interceptor = mHttpInterceptor;
        if (interceptor == null) {
            Logger.d(TAG, "isIntercept, no http interceptor, continue to send http request.");
            return false;
        }

        return interceptor.isIntercept(event);
    }

    /**
     * 拦截处理
     * @param httpProcessor 拦截事件后需要处理逻辑的执行者
     * @param event 拦截事件
     */
    public void doIntercept(HttpProcessor httpProcessor, InnerEvent event) {
        if (httpProcessor == null) {
            Logger.w(TAG, "doIntercept, invalid httpProcessor, it is null...");
            return;
        }

        if (event == null) {
            Logger.w(TAG, "doIntercept, invalid event, it is null...");
            return;
        }

        if (mHttpInterceptor == null) {
            Logger.i(TAG, "doIntercept, no http interceptor, continue to send http request.");
            return;
        }

        // The entry is stored before onIntercept is called, so an interceptor that answers at once
        // from inside onIntercept still finds the processor in onContinue or onCancel.
        synchronized (mapLock) {
            mHttpProcessorMap.put(event, httpProcessor);
        }
        mHttpInterceptor.onIntercept(this, event);
    }

    /**
     * Removes the pending entry without calling that processor's onCancel, then tells the
     * interceptor. A null event or an unregistered event still does nothing to the map.
     */
    public void cancel(InnerEvent event) {
        if (event == null) {
            return;
        }

        synchronized (mapLock) {
            mHttpProcessorMap.remove(event);
        }

        HttpInterceptor interceptor = mHttpInterceptor;
        if (interceptor != null) {
            interceptor.onCancel(event);
        }
    }

    public void setHttpInterceptor(HttpInterceptor httpInterceptor) {
        this.mHttpInterceptor = httpInterceptor;
    }

    /**
     * Optional outcome listener. Each do* method below copies it into a local, logs at info level
     * and returns when it is null, and otherwise forwards its arguments unchanged to the matching
     * on* method.
     */
    private HttpMonitor httpMonitor;
    public void registerHttpMonitor(HttpMonitor httpMonitor){this.httpMonitor=httpMonitor;}
    public void doHttpStart(MonitorData monitorData){
        HttpMonitor monitor=httpMonitor;
        if(monitor==null){
            Logger.i(TAG,"doHttpStart, httpMonitor is null.");
            return;
        }
        monitor.onStart(monitorData);
    }
    public void doHttpFinish(MonitorData monitorData){
        HttpMonitor monitor=httpMonitor;
        if(monitor==null){
            Logger.i(TAG,"doHttpFinish, httpMonitor is null.");
            return;
        }
        monitor.onFinish(monitorData);
    }
    public void doHttpTimeOut(MonitorData monitorData,SocketTimeoutException e){
        HttpMonitor monitor=httpMonitor;
        if(monitor==null){
            Logger.i(TAG,"doHttpTimeOut, httpMonitor is null.");
            return;
        }
        monitor.onTimeOut(monitorData,e);
    }
    public void doParameterException(MonitorData monitorData,ParameterException e){
        HttpMonitor monitor=httpMonitor;
        if(monitor==null){
            Logger.i(TAG,"doParameterException, httpMonitor is null.");
            return;
        }
        monitor.onParameterException(monitorData,e);
    }
    public void doSpecParameterException(MonitorData monitorData,ParameterException e){
        HttpMonitor monitor=httpMonitor;
        if(monitor==null){
            Logger.i(TAG,"doParameterException, httpMonitor is null.");
            return;
        }
        monitor.onSpecParameterException(monitorData,e);
    }
    public void doHttpAbort(MonitorData monitorData,AbortRuntimeException e){
        HttpMonitor monitor=httpMonitor;
        if(monitor==null){
            Logger.i(TAG,"doHttpAbort, httpMonitor is null.");
            return;
        }
        monitor.onAbort(monitorData,e);
    }
    public void doNullRsp(MonitorData monitorData){
        HttpMonitor monitor=httpMonitor;
        if(monitor==null){
            Logger.i(TAG,"doNullRsp, httpMonitor is null.");
            return;
        }
        monitor.onNullRsp(monitorData);
    }
    public void doSSLProtocolException(MonitorData monitorData,SSLProtocolException e){
        HttpMonitor monitor=httpMonitor;
        if(monitor==null){
            Logger.i(TAG,"doSSLProtocolException, httpMonitor is null.");
            return;
        }
        monitor.onSSLProtocolException(monitorData,e);
    }
    public void doSessionExpiredException(MonitorData monitorData,SessionExpiredException e){
        HttpMonitor monitor=httpMonitor;
        if(monitor==null){
            Logger.i(TAG,"doSessionExpiredException, httpMonitor is null.");
            return;
        }
        monitor.onSessionExpiredException(monitorData,e);
    }
    public void doIOException(MonitorData monitorData,IOException e){
        HttpMonitor monitor=httpMonitor;
        if(monitor==null){
            Logger.i(TAG,"doIOException, httpMonitor is null.");
            return;
        }
        monitor.onIOException(monitorData,e);
    }
    public void doException(MonitorData monitorData,Exception e){
        HttpMonitor monitor=httpMonitor;
        if(monitor==null){
            Logger.i(TAG,"doException, httpMonitor is null.");
            return;
        }
        monitor.onException(monitorData,e);
    }
    public void doThrowable(MonitorData monitorData,Throwable e){
        HttpMonitor monitor=httpMonitor;
        if(monitor==null){
            Logger.i(TAG,"doThrowable, httpMonitor is null.");
            return;
        }
        monitor.onThrowable(monitorData,e);
    }


    /**
     * Called by the interceptor to let a paused request go on. A null event resumes every pending
     * request. Otherwise the entry is fetched and removed in one locked step. An event that is not
     * pending, for example one already cancelled, does nothing, so each registration is resumed or
     * cancelled at most once.
     */
    @Override
    public void onContinue(InnerEvent event) {
        if (event == null) {
            continueAll();
            return;
        }

        HttpProcessor httpProcessor = null;
        synchronized (mapLock) {
           httpProcessor = mHttpProcessorMap.get(event);
           mHttpProcessorMap.remove(event);
        }
        if (httpProcessor != null) {
            httpProcessor.onContinue(event);
        }
    }

    /**
     * Mirrors onContinue. A null event cancels every pending request with the same error code and
     * message. Otherwise only the matching processor is removed and notified.
     */
    @Override
    public void onCancel(InnerEvent event, int errCode, String errorMsg) {
        if (event == null) {
            cancelAll(errCode, errorMsg);
            return;
        }

        HttpProcessor httpProcessor = null;
        synchronized (mapLock) {
            httpProcessor = mHttpProcessorMap.get(event);
            mHttpProcessorMap.remove(event);
        }
        if (httpProcessor != null) {
            httpProcessor.onCancel(event, errCode, errorMsg);
        }
    }

    /**
     * Takes a snapshot and empties the map in one locked step. Requests registered while the loop
     * runs are not resumed by this pass.
     */
    private void continueAll() {
        Set<Map.Entry<InnerEvent, HttpProcessor>> entries = null;
        synchronized (mapLock) {
           // 先复制一份再清空，避免拿到的视图随清空变为空
           entries = new HashMap<>(mHttpProcessorMap).entrySet();
           mHttpProcessorMap.clear();
        }

        // The callbacks run after the lock is released. Threads calling doIntercept or cancel are
        // not blocked while processors do their work.
        for (Map.Entry<InnerEvent, HttpProcessor> entry : entries) {
            InnerEvent event = entry.getKey();
            HttpProcessor httpProcessor = entry.getValue();
            httpProcessor.onContinue(event);
        }
    }

    /**
     * Same pattern as continueAll. Every processor pending at the moment of the snapshot receives
     * onCancel with the given code and message.
     */
    private void cancelAll(int errCode, String errorMsg) {
        Set<Map.Entry<InnerEvent, HttpProcessor>> entries = null;
        synchronized (mapLock) {
            // 先复制一份再清空，避免拿到的视图随清空变为空
            entries = new HashMap<>(mHttpProcessorMap).entrySet();
            mHttpProcessorMap.clear();
        }

        for (Map.Entry<InnerEvent, HttpProcessor> entry : entries) {
            InnerEvent event = entry.getKey();
            HttpProcessor httpProcessor = entry.getValue();
            httpProcessor.onCancel(event, errCode, errorMsg);
        }
    }
}
