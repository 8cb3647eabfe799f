package com.huawei.preload;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.dmpbase.DmpLock;
import com.huawei.dmpbase.DmpLog;

import unnamed.IPreLoader;

/**
 * The PreLoad method defined.
 */
public class PreLoader implements IPreLoader {
    public static final String TAG = "PreLoader";

    public static final DmpLock INIT_LOCK = new DmpLock();

    public static volatile PreLoader preLoader;

    public ClientBinder binder;

    public PreLoader(Context context) {
        binder = null;
        DmpLog.i(TAG, "Preload constructor with context");
        binder = ClientBinder.getInstance(context);
    }

    /**
     * Get instance
     *
     * @param context context
     * @return PreLoad
     */
    public static PreLoader getInstance(Context context) {
        if (preLoader == null) {
            synchronized (INIT_LOCK) {
                if (preLoader == null && context != null) {
                    DmpLog.i(TAG, "Preload getInstance");
                    preLoader = new PreLoader(context);
                }
            }
        }
        return preLoader;
    }

    /**
     * add url
     *
     * @param vodInfo   vod info
     * @param playUrl   play url
     * @param cacheSize cache size
     */
    @Override
    public void addURL(String vodInfo, String playUrl, int cacheSize) {
        try {
            // Fixed sort 1 and zero width and height; the RomCacheInfo overload lets callers set
            // these.
            binder.getMediaServer().addURL(vodInfo, playUrl, cacheSize, 1, 0, 0);
        } catch (RemoteException e) {
            DmpLog.eLogcat(TAG, "addURL: " + e.getMessage());
        }
    }

    /**
     * cancel url
     *
     * @param vodInfo vod info
     * @param playUrl play url
     */
    @Override
    public void clearURL(String vodInfo, String playUrl) {
        try {
            binder.getMediaServer().clearURL(vodInfo, playUrl, true);
        } catch (RemoteException e) {
            DmpLog.eLogcat(TAG, "clearURL: " + e.getMessage());
        }
    }

    /**
     * Get cached size
     *
     * @param url url
     * @return return cache size
     */
    @Override
    public int getCachedSize(String url) {
        int size = 0;
        try {
            size = binder.getMediaServer().getCachedSize(url);
        } catch (RemoteException e) {
            DmpLog.eLogcat(TAG, "getCachedSize: " + e.getMessage());
        }
        return size;
    }

    /**
     * get cached urls
     *
     * @return cached url count
     */
    @Override
    public int getCachedURLs() {
        int urlCount = 0;
        try {
            urlCount = binder.getMediaServer().getCachedURLs();
        } catch (RemoteException e) {
            DmpLog.eLogcat(TAG, "getCachedURLs: " + e.getMessage());
        }
        return urlCount;
    }

    /**
     * Get cached total size
     *
     * @return cached total size
     */
    @Override
    public int getTotalCachedSize() {
        int totalSize = 0;
        try {
            totalSize = binder.getMediaServer().getTotalCachedSize();
        } catch (RemoteException e) {
            DmpLog.eLogcat(TAG, "getTotalCachedSize: " + e.getMessage());
        }
        return totalSize;
    }

    /**
     * binder init
     *
     * @return 0 on success, other value on failure.
     */
    public int init() {
        DmpLog.i(TAG, "init");
        return binder.initPreload();
    }

    /**
     * Init cache
     *
     * @param tempDir    temp directory
     * @param maxTempNum max temp num
     * @param maxPerNum  max per num
     * @return whether to take effect
     */
    @Override
    public boolean initCache(String tempDir, int maxTempNum, int maxPerNum) {
        // Both init() and the remote call must succeed; on remote failure the preload binding is
        // released again so a later call starts fresh.
        boolean result = false;
        if (init() == 0) {
            try {
                DmpLog.iLogcat(TAG, "initCache");
                // Last argument 1 selects this cache mode; initRomCache passes 0 for the ROM
                // variant.
                result = binder.getMediaServer().initCache(tempDir, maxTempNum, maxPerNum, 1);
                if (!result) {
                    this.release();
                }
            } catch (RemoteException e) {
                release();
                DmpLog.eLogcat(TAG, "initCache: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Init the ROM temporary file
     *
     * @param tempDir          tempDir
     * @param maxPerTempNumRom The number of ROM preloading space
     * @return whether to take effect
     */
    public boolean initRomCache(String tempDir, int maxPerTempNumRom) {
        return this.initRomCache(tempDir, maxPerTempNumRom, 0);
    }

    /**
     * Init the ROM temporary file
     *
     * @param tempDir            tempDir
     * @param maxPerTempNumRom   The number of ROM preloading space
     * @param maxTotalTempNumRom The size of the total ROM preloading space
     * @return whether to take effect
     */
    public boolean initRomCache(String tempDir, int maxPerTempNumRom, int maxTotalTempNumRom) {
        boolean result = false;
        if (init() == 0) {
            try {
                DmpLog.iLogcat(TAG, "initRomCache cacheSize:" + maxPerTempNumRom + " totalCacheSize:"
                        + maxTotalTempNumRom);
                // Argument order differs from the parameters here: total size goes before the
                // per-item size.
                result = binder.getMediaServer().initCache(tempDir, maxTotalTempNumRom, maxPerTempNumRom, 0);
                if (!result) {
                    this.release();
                }
            } catch (RemoteException e) {
                release();
                DmpLog.eLogcat(TAG, "initRomCache: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Pause loading
     *
     * @return result, -1 on failure
     */
    public int pauseLoad() {
        int result = -1;
        try {
            result = binder.getMediaServer().pauseLoad();
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "pauseLoad: " + e.getMessage());
        }
        return result;
    }

    /**
     * binder release
     */
    public void release() {
        DmpLog.i(TAG, "release");
        binder.releasePreload();
    }

    /**
     * Clear all the cache
     */
    public void removeAllCache() {
        try {
            binder.getMediaServer().removeAllCache();
        } catch (RemoteException e) {
            DmpLog.eLogcat(TAG, "removeAllCache: " + e.getMessage());
        }
    }

    /**
     * Clear all loading tasks
     */
    public void removeAllTasks() {
        try {
            binder.getMediaServer().removeAllTasks();
        } catch (RemoteException e) {
            DmpLog.eLogcat(TAG, "removeAllTasks: " + e.getMessage());
        }
    }

    /**
     * delete url
     *
     * @param url url
     */
    @Override
    public void removeURL(String url) {
        try {
            binder.getMediaServer().removeURL(url);
        } catch (RemoteException e) {
            DmpLog.eLogcat(TAG, "removeURL: " + e.getMessage());
        }
    }

    /**
     * resume loading
     *
     * @return result, -1 on failure
     */
    public int resumeLoad() {
        int result = -1;
        try {
            result = binder.getMediaServer().resumeLoad();
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "resumeLoad: " + e.getMessage());
        }
        return result;
    }

    /**
     * Set the load height
     *
     * @param height video height
     * @return whether to take effect
     */
    public int setLoadHeight(int height) {
        int result = -1;
        try {
            result = binder.getMediaServer().setLoadHeight(height);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "setLoadHeight: " + e.getMessage());
        }
        return result;
    }

    /**
     * setLoadResolution
     *
     * @param width  video width
     * @param height video height
     * @return whether to take effect
     */
    public int setLoadResolution(int width, int height) {
        int result = -1;
        // Negative dimensions are rejected without a remote call and yield -1.
        if (width >= 0 && height >= 0) {
            try {
                result = binder.getMediaServer().setLoadResolution(width, height);
            } catch (Exception e) {
                DmpLog.eLogcat(TAG, "setLoadResolution: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * set url
     *
     * @param vodInfo vod info
     * @param playUrl play url
     */
    @Override
    public void setURL(String vodInfo, String playUrl) {
        try {
            binder.getMediaServer().setURL(vodInfo, playUrl, true);
        } catch (RemoteException e) {
            DmpLog.eLogcat(TAG, "setURL: " + e.getMessage());
        }
    }

    /**
     * Start a cache task
     */
    @Override
    public void start() {
        try {
            binder.getMediaServer().startCache();
        } catch (RemoteException e) {
            DmpLog.eLogcat(TAG, "start: " + e.getMessage());
        }
    }

    /**
     * Stop a cache task
     */
    @Override
    public void stop() {
        try {
            binder.getMediaServer().stopCache();
        } catch (RemoteException e) {
            DmpLog.eLogcat(TAG, "stop: " + e.getMessage());
        }
    }

    /**
     * Uses sort 0.
     */
    public boolean addURL(RomCacheInfo cacheInfo) {
        return this.addURL(cacheInfo, 0);
    }

    /**
     * Add preload resources to the play url list.
     *
     * @param cacheInfo The preload resource information
     * @param sort      The sort of preload resource information
     * @return whether to take effect
     */
    public boolean addURL(RomCacheInfo cacheInfo, int sort) {
        boolean result = false;
        try {
            // A null info or empty play URL is logged and returns false without a remote call.
            if (cacheInfo == null || TextUtils.isEmpty(cacheInfo.getPlayUrl())) {
                DmpLog.eLogcat(TAG, "cacheInfo is invalid");
            } else {
                result = binder.getMediaServer().addURL(cacheInfo.getVodInfo(), cacheInfo.getPlayUrl(),
                        cacheInfo.getCacheSize(), sort, cacheInfo.getWidth(), cacheInfo.getHeight());
            }
        } catch (RemoteException e) {
            DmpLog.eLogcat(TAG, "addURL: " + e.getMessage());
        }
        return result;
    }
}
