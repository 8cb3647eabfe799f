/*
 * Implements Preloader on top of the PreLoader singleton, turning each CacheInfo into a
 * RomCacheInfo. Every operation except initCache needs a non-null preLoader and a successful
 * initCache (initResult 0). Without them the int methods log and return -1, and the void methods
 * only log. A request with a direct URL is queued at once. A request with only a play parameter is
 * first resolved to a URL on a fixed-size thread pool.
 */
package com.huawei.wisevideo;

import android.content.Context;

import com.huawei.preload.PreLoader;
import com.huawei.preload.RomCacheInfo;
import com.huawei.wisevideo.entity.CacheInfo;
import com.huawei.wisevideo.util.common.HttpTool;
import com.huawei.wisevideo.util.common.StringTool;
import com.huawei.wisevideo.util.common.Utils;
import com.huawei.wisevideo.util.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PreloaderImp extends Preloader {
    public static final String TAG = "PreloaderImp";

    public Context mContext;

    public ExecutorService cachedThreadPool;

    public PreLoader preLoader;

    /**
     * -1 until initCache succeeds; a later failing initCache sets it back to -1 and disables the
     * other operations.
     */
    public int initResult = -1;

    /**
     * Counts accepted addCache requests under object and serves as their returned id: the first
     * accepted request returns 1, the second 2.
     */
    public int taskId = 0;

    public Object object = new Object();

    /**
     * PreloaderImp
     *
     * @param context context
     */
    public PreloaderImp(Context context) {
        // The pool size comes from Utils.getCorePoolSize(); the pool is used only to resolve play
        // parameters into URLs.
        cachedThreadPool = Executors.newFixedThreadPool(Utils.getCorePoolSize());
        this.mContext = context;
        preLoader = PreLoader.getInstance(context);
    }

    @Override
    public int addCache(CacheInfo cacheInfo) {
        // Requests without an explicit priority are queued at priority 0.
        return addCache(cacheInfo, 0);
    }

    private void increaseTaskId() {
        synchronized (object) {
            taskId++;
        }
    }

    @Override
    public int addCache(final CacheInfo cacheInfo, final int priority) {
        if (preLoader != null && initResult == 0) {
            Logger.i(TAG, "addCache");
            final RomCacheInfo romCacheInfo = new RomCacheInfo();
            // A URL takes precedence over a play parameter and serves as both the vod info and the
            // play URL.
            if (!StringTool.isEmpty(cacheInfo.getUrl())) {
                romCacheInfo.setVodInfo(cacheInfo.getUrl());
                romCacheInfo.setPlayUrl(cacheInfo.getUrl());
                romCacheInfo.setWidth(cacheInfo.getWidth());
                romCacheInfo.setHeight(cacheInfo.getHeight());
                romCacheInfo.setCacheSize(cacheInfo.getCacheSize());
                preLoader.addURL(romCacheInfo, priority);
            } else if (!StringTool.isEmpty(cacheInfo.getPlayParam())) {
                // The network lookup runs off the caller's thread, so the id is returned before
                // the URL is known. A lookup that later yields no URL is only logged, yet it still
                // consumed an id.
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        String[] playUrl = new HttpTool().getPreloadUrl(mContext,cacheInfo);
                        if (playUrl.length >= 1) {
                            Logger.d(TAG, "requestURL playUrl[0]:" + playUrl[0]);
                            // The vod info key is the play parameter with the app id appended.
                            romCacheInfo.setVodInfo(cacheInfo.getPlayParam() + cacheInfo.getAppId());
                            romCacheInfo.setPlayUrl(playUrl[0]);
                            romCacheInfo.setWidth(cacheInfo.getWidth());
                            romCacheInfo.setHeight(cacheInfo.getHeight());
                            romCacheInfo.setCacheSize(cacheInfo.getCacheSize());
                            preLoader.addURL(romCacheInfo,priority);
                        } else {
                            Logger.e(TAG, "requestURL playUrl is empty");
                        }
                    }
                });
            } else {
                // With neither a URL nor a play parameter the request is rejected and taskId is
                // not incremented.
                return -1;
            }
            increaseTaskId();
            return taskId;
        }
        Logger.e(TAG, "addCache preloader is null or invoke initCache first");
        return -1;
    }

    @Override
    public void removeAllTasks() {
        if (preLoader != null && initResult == 0) {
            Logger.i(TAG, "removeAllTasks");
            preLoader.removeAllTasks();
        } else {
            Logger.e(TAG, "removeAllTasks preloader is null or invoke initCache first");
        }
    }

    @Override
    public void removeAllCache() {
        if (preLoader != null && initResult == 0) {
            Logger.i(TAG, "removeAllCache");
            preLoader.removeAllCache();
        } else {
            Logger.e(TAG, "removeAllCache preloader is null or invoke initCache first");
        }
    }

    @Override
    public int pauseAllTasks() {
        if (preLoader != null && initResult == 0) {
            Logger.i(TAG, "pauseAllTasks");
            return preLoader.pauseLoad();
        }
        Logger.e(TAG, "pauseAllTasks preloader is null or invoke initCache first");
        return -1;
    }

    @Override
    public int resumeAllTasks() {
        if (preLoader != null && initResult == 0) {
            Logger.i(TAG, "resumeAllTasks");
            return preLoader.resumeLoad();
        }
        Logger.e(TAG, "resumeAllTasks preloader is null or invoke initCache first");
        return -1;
    }

    @Override
    public int initCache(String path, int size) {
        if (preLoader == null) {
            Logger.e(TAG, "initCache preloader is null");
            return -1;
        }
        Logger.i(TAG, "initCache");
        // The boolean result maps to 0 for success and -1 for failure, and the value is kept as
        // the gate for every other operation.
        initResult = preLoader.initRomCache(path, 0, size) ? 0 : -1;
        return initResult;
    }
}
