/*
 * Singleton helper that checks whether the file cache holds an on-disk entry for a key. It also
 * builds a request cache key from an event's JSON form, its interface name and the current value
 * of LanguageUtils.getI18N().
 */
package com.huawei.hvi.ability.component.http.cache;

import com.alibaba.fastjson.JSON;
import com.huawei.hvi.ability.component.http.accessor.InnerEvent;
import com.huawei.hvi.ability.util.LanguageUtils;

import java.io.File;

/**
 * HTTP请求缓存处理类
 *
 */
public final class CacheHelper {
    private static final CacheHelper INSTANCE = new CacheHelper();

    private CacheHelper() {
    }

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 获取请求对应的缓存
     *
     */
    public boolean getCacheData(String cacheKey) {
        File file = CacheFactory.getInstance().getFileCache().get(cacheKey);
        // Returns true only when the cache has an entry for the key and that file still exists on
        // disk.
        return file != null && file.exists();
    }

    /**
     * doRequest参数作为KEY
     *
     */
    public String getCacheKey(InnerEvent event) {
        if (event != null) {
            // A null event yields a null key instead of a string.
            return JSON.toJSONString(event) + event.getInterfaceName() + '/' + LanguageUtils.getI18N();
        }

        return null;
    }

}
