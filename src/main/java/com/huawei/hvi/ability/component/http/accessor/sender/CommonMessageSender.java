/*
 * Sends requests with a plain string response parser and adds file-based caching on top of
 * HttpMessageSender. getCacheData rebuilds a response from the cache through CacheLoader and the
 * message converter. dealWithResp stores successful responses for requests marked as needing
 * cache, and only when enough storage remains. Cache failures in dealWithResp are logged and
 * swallowed, so the response already returned to the sender is unaffected.
 */
package com.huawei.hvi.ability.component.http.accessor.sender;

import com.huawei.hvi.ability.component.http.accessor.IMessageConverter;
import com.huawei.hvi.ability.component.http.accessor.InnerEvent;
import com.huawei.hvi.ability.component.http.accessor.InnerResponse;
import com.huawei.hvi.ability.component.http.accessor.MessageContext;
import com.huawei.hvi.ability.component.http.cache.CacheFactory;
import com.huawei.hvi.ability.component.http.cache.CacheLoader;
import com.huawei.hvi.ability.component.http.cache.CachePreserver;
import com.huawei.hvi.ability.component.http.cache.HttpHeaderCacheHelp;
import com.huawei.hvi.ability.component.http.transport.HttpRequest;
import com.huawei.hvi.ability.component.http.transport.IHttpResponseParser;
import com.huawei.hvi.ability.component.http.transport.parser.SimpleStringHttpResponseParser;
import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.StorageUtils;

import java.io.File;
import java.io.IOException;

public class CommonMessageSender<iE extends InnerEvent, iR extends InnerResponse> 
    extends HttpMessageSender<iE, iR> {
    /**
     * Evaluates to 1024. It is passed to StorageUtils.isHaveStorageSize as the amount that must
     * still be free before anything is written.
     */
    private static final int STORAGE_REMAIN_PROTECTED_SIZE = 1 * 1024;

    public CommonMessageSender(IMessageConverter<iE, iR, HttpRequest, String> messageConvertor) {
        super(messageConvertor);
    }

    public CommonMessageSender(MessageContext messageContext, IMessageConverter<iE, iR, HttpRequest, String> messageConvertor) {
        super(messageContext, messageConvertor);
    }

    @Override
    protected IHttpResponseParser<String> getParser() {
        return buildParser();
    }

    /**
     * Called by getParser for every send. A subclass can override it to return a specialised
     * SimpleStringHttpResponseParser.
     */
    protected SimpleStringHttpResponseParser buildParser() {
        return new SimpleStringHttpResponseParser();
    }

    @Override
    protected iR getCacheData(HttpRequest request, iE innerEvent) 
        throws IOException {
        // A cache read is only allowed for requests flagged isNeedCache. Any other request fails
        // with IOException, and the caller's send fails with it.
        if (request == null || !request.isNeedCache()) {
            throw new IOException("This request is not a cached request! " + innerEvent.getEventID());
        }

        try {
            Logger.i("HttpClient", innerEvent.getInterfaceName()+" load from cache.");
            return makeInnerResponseFromCache(request);
        } catch (Exception e) {
            Logger.e("HttpClient", "Http-CacheException " + innerEvent.getEventID(), e);
            throw new IOException("read cache exception!");
        }
    }

    @Override
    protected void dealWithResp(HttpRequest request, iR innerResponse, String rspStr) {
        try {
            // Both conditions are required: the request asked for caching and the converted
            // response reports success. A request without a cache key is skipped silently.
            if (request.isNeedCache() && innerResponse.isResponseSuccess()) {
                Logger.i("HttpCache", "try to cache response.");
                String cacheKey = request.getCacheKey();
                if (cacheKey == null) {
                    return;
                }

                File folder = CacheFactory.getInstance().getFileCache().get(cacheKey);
                // 判断是否有足够的空间缓存数据
                if (StorageUtils.isHaveStorageSize(STORAGE_REMAIN_PROTECTED_SIZE)) {
                    CachePreserver preserver = new CachePreserver(rspStr, folder, request.isNeedEncryptCache());
                    preserver.doSave();

                    HttpHeaderCacheHelp.getInstance().doSave(cacheKey, rspStr);
                } else {
                    Logger.w("HttpCache", "no enough space to cache response.");
                }
            }
        } catch (Exception excp) {
            Logger.e("HttpCache", "error in cache saving.", excp);
        }
    }

    private iR makeInnerResponseFromCache(HttpRequest request) throws IOException {
        return new CacheLoader<>(request).loadFromCache(getMessageConvertor());
    }
}
