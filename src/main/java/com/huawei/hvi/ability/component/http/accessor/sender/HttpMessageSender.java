/*
 * Turns an event into an HttpRequest through the message converter, then answers it from cache,
 * with a "not expired" reply, or over the network. Cache expiry comes from HttpHeaderCacheManager
 * keyed by the request's cache key. Subclasses supply the parser, the cache loading and the
 * post-response handling. The converter must be set before send is called.
 */
package com.huawei.hvi.ability.component.http.accessor.sender;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hvi.ability.component.exception.ParameterException;
import com.huawei.hvi.ability.component.http.accessor.ErrorCode;
import com.huawei.hvi.ability.component.http.accessor.HttpClient;
import com.huawei.hvi.ability.component.http.accessor.IMessageConverter;
import com.huawei.hvi.ability.component.http.accessor.InnerEvent;
import com.huawei.hvi.ability.component.http.accessor.InnerResponse;
import com.huawei.hvi.ability.component.http.accessor.MessageContext;
import com.huawei.hvi.ability.component.http.cache.CacheHelper;
import com.huawei.hvi.ability.component.http.db.HttpHeaderCacheManager;
import com.huawei.hvi.ability.component.http.transport.HttpContext;
import com.huawei.hvi.ability.component.http.transport.HttpRequest;
import com.huawei.hvi.ability.component.http.transport.IHttpResponseParser;
import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.CommonUtils;
import com.huawei.hvi.ability.util.PackageUtils;
import com.huawei.hvi.ability.util.PhoneInfoUtils;
import com.huawei.hvi.ability.util.TimeUtils;

import java.io.IOException;

public abstract class HttpMessageSender<iE extends InnerEvent, iR extends InnerResponse> 
    extends MessageSender<iE, iR, HttpRequest, String> {
    private static final String TAG = "HttpMessageSender";
    /**
     * Evaluates to 1,800,000, the amount getCacheTime subtracts from the stored expiry.
     */
    private static final long EXPIRES_TIME = 30 * 60 * 1000L;
    private static final String RETCODE = "retCode";
    /**
     * Defaults to true. It is applied to the HttpClient created for each send, so changing it
     * affects later sends only.
     */
    private boolean redirects = true;

    public HttpMessageSender(MessageContext messageContext, IMessageConverter<iE, iR, HttpRequest, String> messageConvertor) {
        super(messageContext, messageConvertor);
    }

    public HttpMessageSender(IMessageConverter<iE, iR, HttpRequest, String> messageConvertor) {
        this(new MessageContext(), messageConvertor);
    }

    @Override
    public iR send(iE msg) throws IOException, ParameterException {
        IMessageConverter<iE, iR, HttpRequest, String> messageConvertor = getMessageConvertor();
        // Without a converter no request can be built, so send fails with IOException before any
        // cache or network access.
        if (messageConvertor == null) {
            throw new IOException("No message converter!");
        }
        // messageMap --> request
        HttpRequest request = messageConvertor.convertEvent(msg);

        String cacheKey = request.getCacheKey();

        // When getDataFrom() returns 1001, the answer comes only from getCacheData and the network
        // is never used. A cache failure surfaces as IOException.
        if (msg.getDataFrom() == 1001) {
            long millTime = getCacheTime(cacheKey);
            iR response = getCacheData(request, msg);
            response.setCacheTime(millTime);
            return response;
        }

        // When getDataFrom() returns 1002, a cached entry whose expiry is still in the future
        // yields a synthetic reply instead of a request. In every other case control falls through
        // to the network path.
        if (msg.getDataFrom() == 1002) {
            if (cacheKey != null) {
                if (CacheHelper.getInstance().getCacheData(cacheKey)) {
                    String currentTimeStr = null;
                    String cacheExpires = new HttpHeaderCacheManager().getExpires(cacheKey);
                    long millTime = getCacheTime(cacheKey);
                    long curTime = System.currentTimeMillis();
                    currentTimeStr = TimeUtils.formatTimeByUS(curTime, "yyyyMMddHHmmss");
                    Logger.i("HttpClient", msg.getInterfaceName() + " cacheExpires: " + cacheExpires + ", curTime: " + currentTimeStr);
                    // 缓存未过期时，直接返回未过期的错误码
                    if (!(cacheExpires == null || currentTimeStr == null || (cacheExpires.compareTo(currentTimeStr)) <= 0)) {
                        // The synthetic body is a JSON object holding only retCode. The converter
                        // parses it like a server reply, and the response is stamped with the
                        // cache time.
                        String retCode = String.valueOf(ErrorCode.CACHE_NOT_EXPIRED);
                        Logger.w("HttpClient", msg.getInterfaceName() + " request is not expired, errorCode = "
                            + retCode);
                        JSONObject innerResponseObj = new JSONObject();
                        innerResponseObj.put(RETCODE, retCode);
                        String responseStr = innerResponseObj.toString();
                        iR response = messageConvertor.convertResp(responseStr);
                        response.setCacheTime(millTime);
                        return response;
                    }
                }
            }
        }
        HttpContext httpContext = getMessageContext();
        if (httpContext == null) {
            httpContext = new HttpContext();
        }
        String processName = CommonUtils.getProcessName(android.os.Process.myPid());
        Logger.d(TAG, "processName: " + processName);
        // The trace ID is added only when the current process name equals the package name. It
        // goes both into the request header and into the context passed to HttpClient.
        if (TextUtils.equals(PackageUtils.getPackageName(), processName)) {
            String traceId = PhoneInfoUtils.getXTraceId();
            Logger.d(TAG, "xTraceId:" + traceId);
            request.addHeader("x-traceId", traceId);
            httpContext.setAttribute("x-traceId", traceId);
        }
        HttpClient httpClient = new HttpClient(request, httpContext);
        httpClient.controlRedirects(redirects);
        // The parser comes from the subclass for each call. The reply string is then converted and
        // checked against the original event, and errors raised there propagate out of send.
        String responseStr = httpClient.send(getParser());
        iR response = messageConvertor.convertResp(responseStr);
        messageConvertor.checkResp(msg, response);
        response.setCacheTime(System.currentTimeMillis());
        // When isNeedResponseCache() is true, the response returns before dealWithResp, so the
        // subclass's caching step is skipped.
        if (response.isNeedResponseCache()) {
            return response;
        }
        dealWithResp(request, response, responseStr);
        return response;
    }

    /**
     * Example: if parseLongTime yields 5,000,000 for the stored expiry, the result is 5,000,000 -
     * 1,800,000 = 3,200,000. A value of 1,000,000 would go negative and is clamped to 0.
     */
    private long getCacheTime(String cacheKey){
        String cacheExpires = new HttpHeaderCacheManager().getExpires(cacheKey);
        long millTime = TimeUtils.parseLongTime(cacheExpires) - EXPIRES_TIME;
        return millTime > 0L ? millTime : 0L;
    }
    protected abstract IHttpResponseParser<String> getParser();

    protected abstract iR getCacheData(HttpRequest request, iE innerEvent)
        throws IOException;

    protected abstract void dealWithResp(HttpRequest request, iR response, String rspStr);

    public void controlRedirects(boolean redirects) {
        this.redirects = redirects;
    }
}
