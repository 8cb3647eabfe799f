/*
 * Persists caching metadata taken from a response's header JSON. doSave reads the "expires" and
 * "lastModify" entries and turns expires into an absolute timestamp. It stores both with the URL
 * through HttpHeaderCacheManager.insertOrUpdata.
 */
package com.huawei.hvi.ability.component.http.cache;

import com.alibaba.fastjson.JSON;
import com.huawei.hvi.ability.component.http.db.HttpHeaderCache;
import com.huawei.hvi.ability.component.http.db.HttpHeaderCacheManager;
import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.MathUtils;
import com.huawei.hvi.ability.util.StringUtils;
import com.huawei.hvi.ability.util.TimeUtils;

import java.util.Map;

/**
 * Http头缓存信息管理器
 *
 */
public final class HttpHeaderCacheHelp {
    /**
     * 过期时间秒数
     */
    public static final int EXPIRES_TIME = 30 * 60;

    /**
     * 延时的毫秒时间
     */
    public static final long DELAY_MILLI_SECONDS = 1000L;

    private static final String TAG = "HttpHeaderCacheHelp";

    private static final String EXPIRES = "expires";

    private static final String LASTMODIFY = "lastModify";

    private static final String INSERT_OR_UPDATA = "insertOrUpdata";

    private static final HttpHeaderCacheHelp INSTANCE = new HttpHeaderCacheHelp();

    private HttpHeaderCacheHelp() {
    }

    public static HttpHeaderCacheHelp getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing when headJson is null or empty, or parses to an empty map. Otherwise it stores
     * a record even if neither key is present, with null for each absent field.
     */
    public void doSave(final String url, final String headJson) {
        Logger.d(TAG, "doSave ---- begin");
        HttpHeaderCacheManager cacheMgr = new HttpHeaderCacheManager();
        if (!StringUtils.isEmpty(headJson)) {
            Map<String, Object> map = JSON.parseObject(headJson, Map.class);
            if (map != null && !map.isEmpty()) {
                String expires = null;
                boolean hasExpires = map.containsKey(EXPIRES);
                if (hasExpires) {
                    // A non-numeric value parses to the default 0, which, like an explicit 0,
                    // falls back to EXPIRES_TIME (1,800 seconds).
                    int expiresInt = MathUtils.parseInt(String.valueOf(map.get(EXPIRES)), 0);
                    Logger.i(TAG, "repsonse expires " + expiresInt);
                    if (expiresInt == 0) {
                        expiresInt = EXPIRES_TIME;
                    }
                    // Multiplying by 1000L keeps the math in long so large values do not overflow
                    // int; for example, expires 600 gives now + 600,000 ms, formatted as
                    // yyyyMMddHHmmss.
                    long dayTime = expiresInt * 1000L;
                    expires = TimeUtils.formatTimeByUS(System.currentTimeMillis() + dayTime,
                            "yyyyMMddHHmmss");
                }
                String lastModify = null;
                boolean hasLastModify = map.containsKey(LASTMODIFY);
                if (hasLastModify) {
                    // String.valueOf turns any value type, such as a number, into its text form.
                    lastModify = String.valueOf(map.get(LASTMODIFY));
                }

                cacheMgr.insertOrUpdata(new HttpHeaderCache(url, lastModify, expires), INSERT_OR_UPDATA);
                Logger.d(TAG, "doSave ---- over");
            }
        }
    }
}
