/*
 * Front end to a shared PreLoader that checks its arguments and, for URLs that need resolving,
 * fetches the playable address on a fixed thread pool before queuing it. Each constructor call
 * replaces the static preLoader with PreLoader.getInstance for its context, so all instances and
 * getPreLoader share that one object. initCache, start, stop and the size queries pass straight
 * through. Empty URLs or paths are logged and rejected with -1, false or a plain return.
 */
package com.huawei.wisevideo;

import android.content.Context;

import com.huawei.preload.PreLoader;
import com.huawei.wisevideo.util.common.HttpTool;
import com.huawei.wisevideo.util.common.StringTool;
import com.huawei.wisevideo.util.common.Utils;
import com.huawei.wisevideo.util.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WisePlayerCache {
    public static final String TAG = "WisePlayerCache";

    public static PreLoader preLoader;

    public Context mContext;

    /**
     * The pool is sized by Utils.getCorePoolSize, and its threads run the URL resolution in
     * addRequestURL.
     */
    public ExecutorService cachedThreadPool = Executors.newFixedThreadPool(Utils.getCorePoolSize());

    public HttpTool httpTool = new HttpTool();

    public WisePlayerCache(Context mContext) {
        this.mContext = mContext;
        setPreLoader(mContext);
        Logger.d(TAG, "default constructor");
    }

    private void addRequestURL(final String url, final int type) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the caller's thread; the original url remains the cache key and only
                // the first resolved address is used, while an empty result is logged and nothing
                // is queued.
                String[] playUrl = httpTool.requestUrl(mContext, url);
                if (playUrl.length >= 1) {
                    Logger.d(TAG, "addRequestURL playUrl[0]:" + playUrl[0]);
                    preLoader.addURL(url, playUrl[0], type);
                } else {
                    Logger.e(TAG, "addRequestURL playUrl is empty");
                }
            }
        });
    }

    public static PreLoader getPreLoader() {
        return preLoader;
    }

    private void setPreLoader(Context context) {
        preLoader = PreLoader.getInstance(context);
    }

    public void addURL(String url, int type) {
        if (StringTool.isEmpty(url)) {
            Logger.e(TAG, "addURL url is null");
            return;
        }
        // Addresses that need resolving go through the pool; all others use the same string as
        // both key and play address.
        if (StringTool.isNeedRequestUrl(url)) {
            addRequestURL(url, type);
        } else {
            preLoader.addURL(url, url, type);
        }
    }

    public int getCachedSize(String cachUrl) {
        if (StringTool.isEmpty(cachUrl)) {
            Logger.e(TAG, "getCachedSize url is null");
            return -1;
        }
        return preLoader.getCachedSize(cachUrl);
    }

    public int getCachedURLs() {
        return preLoader.getCachedURLs();
    }

    public int getTotalCachedSize() {
        return preLoader.getTotalCachedSize();
    }

    public boolean initCache(String path, int cacheSize, int cacheCount) {
        if (StringTool.isEmpty(path)) {
            Logger.e(TAG, "initCache path is null");
            return false;
        }
        return preLoader.initCache(path, cacheSize, cacheCount);
    }

    public void removeURL(String url) {
        if (StringTool.isEmpty(url)) {
            Logger.e(TAG, "removeURL url is null");
            return;
        }
        preLoader.removeURL(url);
    }

    public void start() {
        preLoader.start();
    }

    public void stop() {
        preLoader.stop();
    }
}
