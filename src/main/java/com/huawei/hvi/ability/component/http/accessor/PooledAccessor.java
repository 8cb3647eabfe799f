/*
 * Runs one HTTP request on a thread pool and reports its outcome through a callback. startup
 * checks its inputs and the network unless the event is cache-only (dataFrom 1001). It then
 * registers the accessor in the static CACHES map under the event ID and either submits it at once
 * or hands it to HttpInterceptHelper, which later calls onContinue or onCancel. run sends the
 * event through IMessageSender, maps each exception type to an error code for callback.onError,
 * and in its finally removes the map entry and reports monitor data. abort finds a registered
 * accessor and sets an "aborted" attribute on its MessageContext.
 */
package com.huawei.hvi.ability.component.http.accessor;

import com.huawei.hvi.ability.component.exception.AbortRuntimeException;
import com.huawei.hvi.ability.component.exception.ParameterException;
import com.huawei.hvi.ability.component.exception.SessionExpiredException;
import com.huawei.hvi.ability.component.exception.SpecParameterException;
import com.huawei.hvi.ability.component.http.accessor.intercept.HttpInterceptHelper;
import com.huawei.hvi.ability.component.http.accessor.intercept.HttpProcessor;
import com.huawei.hvi.ability.component.http.accessor.intercept.MonitorData;
import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.invokestat.InvokeStat;
import com.huawei.hvi.ability.util.network.NetworkStartup;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLProtocolException;

/**
 * 访问器
 * 消息包装->消息发送->notifyCallBack
 *
 * @param <iE> InnerEvent（调用方外部传入）
 * @param <iR> InnerResponse（插件内部Http解析后）
 */
public class PooledAccessor<iE extends InnerEvent, iR extends InnerResponse> implements Runnable, HttpProcessor {
    private static final String TAG = "PooledAccessor";

    /* 获取CPU的核心个数 */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps CPU_COUNT - 1 into the range 2 to 4: with 8 cores min(7, 4) = 4 and max(2, 4) = 4;
     * with 2 cores min(1, 4) = 1 and max(2, 1) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    /**
     * 访问器发送消息线程池
     */
    public static final ThreadPoolExecutor POOL =
            new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * 不阻塞 play 的http请求线程池
     */
    public static final ThreadPoolExecutor UNBLOCK_PLAY_POOL =
            new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * Like POOL and UNBLOCK_PLAY_POOL, this pool has a fixed size and an unbounded
     * LinkedBlockingQueue, so extra tasks wait in the queue instead of adding threads, and
     * submissions are not rejected for lack of room while the pool is running.
     */
    public static final ThreadPoolExecutor KEY_CACHE_POOL =
            new ThreadPoolExecutor(3, 3, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private static final int KEY_CACHE_POOL_SIZE = 3;


    /**
     * 已提交的访问器，按消息id索引，请求结束后移除
     */
    private static final Map<String, PooledAccessor<?, ?>> CACHES;

    static {
        // A synchronized HashMap: it is written in startup, removed from on pool threads in run, and
        // read by abort.
        CACHES = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * 用户自定义的线程池
     */
    private ExecutorService customPool;

    /**
     * 消息
     */
    private iE iEvent;

    /**
     * 消息接收
     */
    private final IHttpCallback<iE, iR> callback;

    /**
     * 消息发送
     */
    private IMessageSender<iE, iR> messageSender;

    /**
     * Read in run on the pool thread; when true, that worker thread's priority is raised to
     * foreground.
     */
    private boolean isHighPriority;

    /**
     * 构造方法
     *
     * @param iEvent        消息
     * @param messageSender 消息发送
     * @param callback      消息接收
     */
    public PooledAccessor(iE iEvent,
                          IMessageSender<iE, iR> messageSender,
                          IHttpCallback<iE, iR> callback) {
        // Any argument may be null here; startup then drops the request without calling back.
        this.iEvent = iEvent;
        this.messageSender = messageSender;
        this.callback = callback;
    }

    /**
     * set custom pool
     *
     * @param customPool pool
     */
    public void setCustomPool(ExecutorService customPool) {
        // When left null, gotoSubmit falls back to the shared POOL.
        this.customPool = customPool;
    }

    /**
     * set Priority
     */
    public void setHighPriority(boolean highPrio) {
        isHighPriority = highPrio;
    }

    /**
     * 访问器方法调起
     */
    public void startup() {
        // 若回调或者sender，事件为空的话，过滤掉这次调用
        if (null == iEvent
                || null == callback
                || null == messageSender) {
            // Nothing is put into CACHES on this path, so abort for this event returns false, and
            // no callback is invoked because the callback itself may be null.
            Logger.w("HttpClient", "event,callback or sender is null. This request will not submitted.");
            return;
        }
        //发起Http请求之前，检查网络是否OK
        //如果网络不连通并且该HTTP请求的dataFrom为1001(即仅仅从缓存获取服务)，则允许继续
        if (!NetworkStartup.isNetworkConn() && !isGetDataFromCache(iEvent)) {
            // Offline requests fail with -4 before they are registered; cache-only requests go on
            // even without a network.
            Logger.w("HttpClient", "net work is not conn!");
            callback.onError(iEvent, -4);
            return;
        }
        // Registers the accessor before submitting so that abort can find it; the entry is removed
        // in run's finally, or when the pool rejects the request or an interceptor cancels it.
        CACHES.put(iEvent.getEventID(), this);

        // Cache-only requests skip interception entirely.
        if (isGetDataFromCache(iEvent)) {
            gotoSubmit();
            return;
        }
        // When intercepted, submission waits until the helper calls onContinue or onCancel on this
        // accessor.
        if (HttpInterceptHelper.getInstance().isIntercept(iEvent)) {
            // 走拦截逻辑
            Logger.i(TAG, "http intercept start: " + iEvent.getInterfaceName());
            HttpInterceptHelper.getInstance().doIntercept(this, iEvent);
        } else {
            // 直接提交
            gotoSubmit();
        }
    }

    /**
     * intercept can continue request
     * 拦截处理流程，可以继续执行请求，进行下一步处理
     *
     * @param event inner event
     */
    @Override
    public void onContinue(InnerEvent event) {
        Logger.i(TAG, "http intercept finish, request process success. ");
        // 走后续处理流程
        gotoSubmit();
    }

    /**
     * intercept cancel request
     * 拦截处理流程，取消执行请求
     *
     * @param event     inner event
     * @param errorCode inner event errorCode
     * @param errorMsg  inner event errorMsg
     */
    @Override
    public void onCancel(InnerEvent event, int errorCode, String errorMsg) {
        Logger.w(TAG,
                "http intercept finish, request process failed. errorCode: " + errorCode + ", errorMsg: " + errorMsg);
        // The removal and error use this accessor's own event, not the event parameter, and report
        // 1 whatever errorCode the interceptor gave.
        CACHES.remove(iEvent.getEventID());
        callback.onError(iEvent, 1);
    }

    private void gotoSubmit() {
        // Reached on both the direct path and the path after interception, so each submitted
        // request is recorded once.
        InvokeStat.getInstance().addInvokeRecord(1, iEvent.getInterfaceName());
        // 客户没有定义线程池的情况下，使用插件定义的线程池
        ExecutorService customPool = this.customPool == null ? POOL : this.customPool;
        Logger.d(TAG, "gotoSubmit is custom pool: " + (null == this.customPool ? false : true));
        try {
            // The Future is not awaited; run's outcome reaches the caller only through the
            // callback.
            Future<?> future = customPool.submit(this);
            if (future.isCancelled()) {
                Logger.w(TAG, "submit task,  Future is cancelled");
            }
        } catch (RejectedExecutionException e) {
            // run will never execute for this task, so its finally cannot remove the entry; it is
            // removed here instead.
            Logger.e(TAG, "gotoSubmit Rejected!");
            CACHES.remove(iEvent.getEventID());
            callback.onError(iEvent, -2);
        }
    }

    // dataFrom 为 1001 表示仅从缓存获取数据
    private boolean isGetDataFromCache(InnerEvent iEvent) {
        // dataFrom 1001 marks a cache-only request.
        return iEvent.getDataFrom() == 1001;
    }

    /**
     * Http Interface Invoke - Only The Function Here
     */
    @Override
    public void run() {
        // The priority change applies to the worker thread that runs this task.
        if (isHighPriority) {
            Logger.i(TAG, "run isHighPriority is true");
            // 提高当前线程的优先级
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
        }
        // Collects the event now and the response and context in finally, then goes to
        // doHttpFinish.
        MonitorData data = new MonitorData();
        data.setEvent(iEvent);
        HttpInterceptHelper.getInstance().doHttpStart(data);
        InnerResponse iResp = null;
        // Taken before the try so the finally block can still remove the entry.
        String eventID = iEvent.getEventID();
        try {
            iResp = messageSender.send(iEvent);
            // The context is checked after send returns and before any callback, so an abort flag
            // set during the send is looked at before onCompleted can be reached.
            MessageContext messageContext = messageSender.getMessageContext();
            if (messageContext != null) {
                messageContext.abortCheckup();
            }
            if (iResp != null) {
                ((IHttpCallback) callback).onCompleted(iEvent, iResp);
                return;
            } else {
                // A null response counts as a failure with code -2.
                Logger.w("HttpClient", "Inner response null " + eventID);
                HttpInterceptHelper.getInstance().doNullRsp(data);
                callback.onError(iEvent, -2);
                return;
            }
        } catch (SpecParameterException e) {
            Logger.e("HttpClient", "SpecParameterException " + eventID, e);
            HttpInterceptHelper.getInstance().doSpecParameterException(data, e);
            // This exception carries its own error code; the other branches use fixed codes.
            callback.onError(iEvent, e.getCode());
            return;
        } catch (ParameterException e) {
            Logger.e("HttpClient", "ParameterException " + eventID, e);
            HttpInterceptHelper.getInstance().doParameterException(data, e);
            callback.onError(iEvent, ErrorCode.PARAMETER_EXCEPTION);
            return;
        } catch (AbortRuntimeException e) {
            // An aborted request gets neither onCompleted nor onError; the caller is told only
            // through the interceptor.
            HttpInterceptHelper.getInstance().doHttpAbort(data, e);
            Logger.w("HttpClient", "Http-AbortRuntimeException " + eventID + " aborted.");
            return;
        } catch (SocketTimeoutException e) {
            Logger.e("HttpClient", "Http-TimeOutException " + eventID, e);
            HttpInterceptHelper.getInstance().doHttpTimeOut(data, e);
            callback.onError(iEvent, ErrorCode.NETWORK_CONNECT_TIME_OUT);
            return;
        } catch (SSLProtocolException sslProtocolException) {
            Logger.e("HttpClient", "Https-SSLProtocolException " + eventID, sslProtocolException);
            HttpInterceptHelper.getInstance().doSSLProtocolException(data, sslProtocolException);
            callback.onError(iEvent, ErrorCode.NETWORK_IO_EXCEPTION);
            return;
        } catch (SessionExpiredException e) {
            Logger.e("HttpClient", "Http-SessionExpiredException " + eventID, e);
            HttpInterceptHelper.getInstance().doSessionExpiredException(data, e);
            callback.onError(iEvent, ErrorCode.LOGIN_ERROR_SESSION_EXPIRED);
            return;
        } catch (IOException e) {
            Logger.e("HttpClient", "Http-IOException " + eventID, e);
            HttpInterceptHelper.getInstance().doIOException(data, e);
            callback.onError(iEvent, ErrorCode.NETWORK_IO_EXCEPTION);
            return;
        } catch (Exception e) {
            Logger.e("HttpClient", "Http-Exception " + eventID, e);
            HttpInterceptHelper.getInstance().doException(data, e);
            callback.onError(iEvent, -2);
            return;
        } catch (Throwable tx) {
            // This also covers Errors, which the Exception branch misses; the finally still runs
            // afterwards.
            Logger.e("HttpClient", "Http-Throwable " + eventID, tx);
            HttpInterceptHelper.getInstance().doThrowable(data, tx);
            callback.onError(iEvent, -2);
        } finally {
            // finally runs on every path, returns included, so the entry always leaves CACHES and
            // a later abort for this ID returns false.
            CACHES.remove(eventID);
            // getMessageContext is called again here and may return null, as it may in the try
            // block.
            data.addHttpInfo(iEvent, iResp, messageSender.getMessageContext());
            HttpInterceptHelper.getInstance().doHttpFinish(data);
        }
    }

    /**
     * 根据消息id，中断访问器
     *
     * @param eventId 消息id
     * @return 返回中断结果。true，中断成功。false，中断失败
     */
    public static boolean abort(String eventId) {
        // A missing entry means the request was never registered, has already finished, was
        // rejected, or was cancelled by an interceptor.
        PooledAccessor<?, ?> accessor = CACHES.get(eventId);
        if (null == accessor) {
            return false;
        }
        // The helper is told to cancel before the context check, so it is called even when abort
        // then returns false.
        HttpInterceptHelper.getInstance().cancel(accessor.iEvent);

        MessageContext messageContext = null;
        if (accessor.messageSender != null) {
            messageContext = accessor.messageSender.getMessageContext();
        }
        // With no context there is nothing to flag, so false is returned even though the
        // interceptor has already been told to cancel.
        if (messageContext == null) {
            Logger.w("HttpClient", "messageContext is null,abandon this abort.");
            Logger.d(TAG, "abandon abort event:" + eventId);
            return false;
        }
        // Only a flag is set and the send is not interrupted here; true means the flag was set,
        // and any effect depends on the sender and abortCheckup reading "aborted".
        messageContext.setAttribute("aborted", true);
        Logger.d(TAG, "success abort event:" + eventId);
        return true;
    }
}
