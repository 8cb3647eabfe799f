package com.huawei.wisevideo;

import android.content.Context;

import com.huawei.wisevideo.entity.CacheInfo;
import com.huawei.wisevideo.util.log.Logger;

/**
 * the class declares the interface of Preloader; getInstance returns null if the context is null
 */
public abstract class Preloader {

    public static final String TAG = "Preloader";

    /**
     * Volatile, so the double-checked locking below publishes a fully built instance.
     */
    public static volatile Preloader preloader;

    /**
     * get preloader instance, returns null if the context is null
     *
     * @param mContext context
     * @return instance
     */
    public static Preloader getInstance(Context mContext) {
        if (mContext == null) {
            Logger.w(TAG, "context is null");
            return null;
        }

        if (preloader == null) {
            synchronized (Preloader.class) {
                if (preloader == null) {
                    // The application context is held so the singleton does not keep an activity
                    // or similar short-lived context alive.
                    preloader = new PreloaderImp(mContext.getApplicationContext());
                }
            }
        }
        return preloader;
    }

    /**
     * addCache common interface
     *
     * @param cacheInfo : include desc info
     * @return result : < 0  fail > 0 success
     */
    public abstract int addCache(CacheInfo cacheInfo);

    /**
     * addCache common interface
     *
     * @param cacheInfo include desc info
     * @param priority  : priority cache priority
     * @return result : < 0  fail > 0 success
     */
    public abstract int addCache(CacheInfo cacheInfo, int priority);

    /**
     * removeAllTasks cache common interface
     */
    public abstract void removeAllTasks();

    /**
     * removeAllCache cache common interface
     */
    public abstract void removeAllCache();

    /**
     * pauseAllTasks cache common interface
     *
     * @return result : 0  success, others fail
     */
    public abstract int pauseAllTasks();

    /**
     * resumeAllTasks cache common interface
     *
     * @return result : 0  success, others fail
     */
    public abstract int resumeAllTasks();

    /**
     * init cache
     *
     * @param path : cache path
     * @param size : cache size
     * @return 0: init success, -1: init fail
     */
    public abstract int initCache(String path, int size);

}
