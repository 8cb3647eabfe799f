package com.huawei.preload;

import android.content.Context;

import com.huawei.dmpbase.DmpLock;
import com.huawei.dmpbase.DmpLog;

import unnamed.IWisePreLoader;

/**
 * The WisePreloader method defined.
 */
public class WisePreloader implements IWisePreLoader {
    public static final String TAG = "WisePreloader";

    public static final DmpLock INIT_LOCK = new DmpLock();

    public static volatile WisePreloader wisePreloader;

    public PreLoader preLoader;

    /**
     * The PreLoader comes from its own singleton, so both classes share one binder.
     */
    public WisePreloader(Context context) {
        DmpLog.i(TAG, "Preload constructor with context");
        preLoader = PreLoader.getInstance(context);
    }

    /**
     * Get instance
     *
     * @param context context
     * @return WisePreloader
     */
    public static WisePreloader getInstance(Context context) {
        if (wisePreloader == null) {
            synchronized (INIT_LOCK) {
                if (wisePreloader == null && context != null) {
                    DmpLog.i(TAG, "WisePreloader getInstance");
                    wisePreloader = new WisePreloader(context);
                }
            }
        }
        return wisePreloader;
    }

    /**
     * Add the update information to the preload record table.
     *
     * @param playurl playurl
     * @param vodinfo vodinfo
     * @param width   width
     * @param height  height
     * @param size size
     * @param sort sort
     * @return result
     */
    @Override
    public int addCache(String playurl, String vodinfo, int width, int height, int size, int sort) {
        RomCacheInfo cacheInfo = new RomCacheInfo();
        cacheInfo.setPlayUrl(playurl);
        cacheInfo.setVodInfo(vodinfo);
        cacheInfo.setWidth(width);
        cacheInfo.setHeight(height);
        cacheInfo.setCacheSize(size);
        preLoader.addURL(cacheInfo, sort);
        return 0;
    }

    /**
     * Init the ROM temporary file
     *
     * @param romCacheDirPath          romCacheDirPath
     * @param maxTotalTempNumRomMb   The number of ROM preloading space
     * @return 0 on success, -1 on failure
     */
    @Override
    public int initCache(String romCacheDirPath, int maxTotalTempNumRomMb) {
        // Per-item ROM size is passed as 0, so only the total limit is set.
        boolean isInit = preLoader.initRomCache(romCacheDirPath, 0, maxTotalTempNumRomMb);
        return isInit ? 0 : -1;
    }

    /**
     * Suspend all loading
     *
     * @return result
     */
    @Override
    public int pauseAllTasks() {
        return preLoader.pauseLoad();
    }

    /**
     * Clear the existing preloaded resources
     */
    @Override
    public void removeAllCache() {
        preLoader.removeAllCache();
    }

    /**
     * Clear all loading tasks
     */
    @Override
    public void removeAllTasks() {
        preLoader.removeAllTasks();
    }

    /**
     * Resume all loading
     *
     * @return result
     */
    @Override
    public int resumeAllTasks() {
        return preLoader.resumeLoad();
    }
}
