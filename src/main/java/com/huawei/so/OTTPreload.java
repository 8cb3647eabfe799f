/*
 * Java front end to a native preload and caching library. The static block loads three native
 * libraries once per class. init obtains a native handle stored in id, and every other instance
 * call passes that handle to the native code. Most calls do nothing but log, and return a neutral
 * value, until init has produced a positive id. release hands the handle back and resets id to 0.
 */
package com.huawei.so;

import com.huawei.dmpbase.PlayerLog;
import com.huawei.loadlibrary.DmpLibLoader;

/**
 * 预加载功能
 */
public class OTTPreload {
    public static final String TAG = "Haplayer_preload";
    /**
     * Ends up true only if all three libraries load; the && stops at the first failure, so later
     * libraries are not attempted.
     */
    public static boolean loaded = false;
    /**
     * Native handle; 0 or a negative value means not initialised, and the instance methods use id
     * > 0 as that test.
     */
    public long id = 0;

    public native static String native_preload_get_preload_version();

    static {
        // Order matters: dmpbase loads first, then curl, then preload.
        loaded = DmpLibLoader.load("dmpbase");
        loaded = loaded && DmpLibLoader.load("curl");
        loaded = loaded && DmpLibLoader.load("preload");
    }

    public OTTPreload() {
    }

    /**
     * JNI binds these declarations to native symbols by class, name and signature, so renaming one
     * or changing its parameters breaks the link at call time.
     */
    private native long native_preload_init();

    private native void native_preload_release(long id);

    private native boolean native_preload_init_rom_cache(long id, String rom_cache_path,
                                                                 int max_cache_file_size, int single_cache_max_size, int buffer_size);

    private native int native_preload_get_cached_urls(long id);

    private native boolean native_preload_remove_url(long id, String url);

    private native boolean native_preload_clear_url(long id, String url, String dir, boolean debug);


    private native int native_preload_resume_downlaod(long id);

    private native int native_preload_pause_downlaod(long id);

    private native int native_preload_get_total_cached_size(long id);

    private native int native_preload_get_cached_size(long id, String media_id);

    private native boolean nativePreloadAddUrl(long id, String url, String refer, int cacheSize, int debug,
                                                       int width, int height);

    private native boolean nativePreloadSetUrl(long id, String path, String debug, boolean keep_offline);

    private native int nativePreloadSetLoadHeight(long id, int height);

    private native int nativePreloadSetLoadResolution(long id, int res, int percent);

    private native String nativePreloadGetMetaData(long id, String engine, String key);

    private native boolean nativePreloadRemoveCache(long id, String engine, String key);

    private native boolean nativePreloadRemoveAllCache(long id);

    private native boolean nativePreloadRemoveAllTasks(long id);

    public long getId() {
        return id;
    }

    /**
     * Returns 0 whenever the libraries loaded, even if the native handle is not positive, so
     * success here does not prove id is usable; getId tells that. It returns -1 only when loading
     * failed.
     */
    public int init() {
        int ret = -1;
        if (loaded) {
            PlayerLog.d(TAG, "init before");
            id = native_preload_init();
            if (id > 0) {
                PlayerLog.d(TAG, "init end");
            } else {
                PlayerLog.e(TAG, "init err");
            }
            ret = 0;
        } else {
            PlayerLog.e(TAG, "init fail: so loaded fail");
        }

        return ret;
    }

    /**
     * Resetting id to 0 makes every later guarded call fail quietly, and a second release only
     * logs an error.
     */
    public void release() {
        if (id > 0) {
            PlayerLog.d(TAG, "release before");
            native_preload_release(id);
            id = 0;
            PlayerLog.d(TAG, "release end");
        } else {
            PlayerLog.e(TAG, "release failed, not init");
        }
    }

    public boolean initCache(String romCachePath, int maxCacheFileSize,
                         int singleCacheMaxSize, int bufferSize) {
        boolean ret = false;
        if (id > 0) {
            PlayerLog.d(TAG, "initCache");
            ret = native_preload_init_rom_cache(id, romCachePath,
                    maxCacheFileSize, singleCacheMaxSize, bufferSize) ;
        } else {
            PlayerLog.e(TAG, "initCache failed, not init");
        }
        return ret;
    }

    public int getCachedURLs() {
        int ret = 0;
        if (id > 0) {
            PlayerLog.d(TAG, "getCachedURLs");
            ret = native_preload_get_cached_urls(id);
        } else {
            PlayerLog.e(TAG, "getCachedURLs failed, not init");
        }
        return ret;
    }

    public void removeURL(String url) {
        if (id > 0) {
            PlayerLog.d(TAG, "removeURL");
            native_preload_remove_url(id, url);
        } else {
            PlayerLog.e(TAG, "removeURL failed, not init");
        }
    }

    public void clearURL(String url, String cachePath, boolean clear) {
        if (id > 0) {
            PlayerLog.d(TAG, "clearURL");
            native_preload_clear_url(id, url, cachePath, clear);
        } else {
            PlayerLog.e(TAG, "clearURL failed, not init");
        }
    }

    /**
     * Unlike stopCache, this passes id to the native code with no id > 0 check, and it returns the
     * native result.
     */
    public int pauseLoad() {
        return native_preload_pause_downlaod(id);
    }

    /**
     * Unlike startCache, this passes id to the native code with no id > 0 check, and it returns
     * the native result.
     */
    public int resumeLoad() {
        return native_preload_resume_downlaod(id);
    }

    public int getTotalCachedSize() {
        int ret = 0;
        if (id > 0) {
            PlayerLog.d(TAG, "getTotalCachedSize");
            ret = native_preload_get_total_cached_size(id);
        } else {
            PlayerLog.e(TAG, "getTotalCachedSize failed, not init");
        }
        return ret;
    }

    public int getCachedSize(String mediaId) {
        int ret = 0;
        if (id > 0) {
            PlayerLog.d(TAG, "getCachedSize");
            ret = native_preload_get_cached_size(id, mediaId);
        } else {
            PlayerLog.e(TAG, "getCachedSize failed, not init");
        }
        return ret;
    }

    public boolean addURL(String src, String referer, int cacheSize, int debug, int width,
                                  int height) {
        boolean ret = false;
        if (id > 0) {
            PlayerLog.d(TAG, "addURL cacheSize:" + cacheSize + " width:" + width + " height:" + height);
            ret = nativePreloadAddUrl( id, src, referer, cacheSize, debug, width,
                    height) ;
        } else {
            PlayerLog.e(TAG, "addURL failed, not init");
        }
        return ret;
    }

    public void setURL(String path, String debug, boolean keep_offline) {
        if (id > 0) {
            PlayerLog.d(TAG, "setURL");
            nativePreloadSetUrl(id, path, debug, keep_offline);
        } else {
            PlayerLog.e(TAG, "setURL failed, not init");
        }
    }

    /**
     * Returns -1 without calling native code when there is no handle.
     */
    public int setLoadHeight(int height) {
        if (id > 0) {
            return nativePreloadSetLoadHeight(id, height);
        } else {
            return -1;
        }
    }

    /**
     * The height argument goes to the native parameter named res; -1 means there was no handle.
     */
    public int setLoadResolution(int height, int percent) {
        if (id > 0) {
            return nativePreloadSetLoadResolution(id, height, percent);
        }
        return -1;
    }

    /**
     * A null result can mean either that there is no handle or that the native code returned null.
     */
    public String getMetaData(String engine, String key) {
        String ret = null;
        if (id > 0) {
            ret = nativePreloadGetMetaData(id, engine, key);
        } else {
            PlayerLog.e(TAG, "getMetaData failed, not init");
        }
        return ret;
    }

    /**
     * When there is no handle this does nothing, and unlike its neighbours it logs nothing.
     */
    public void removeCache(String engine, String key) {
        if (id > 0) {
            PlayerLog.d(TAG, "removeCache");
            nativePreloadRemoveCache(id, engine, key);
        }
    }

    public void removeAllCache() {
        if (id > 0) {
            nativePreloadRemoveAllCache(id);
        } else {
            PlayerLog.e(TAG, "removeAllCache failed");
        }
    }

    public void removeAllTasks() {
        if (id > 0) {
            nativePreloadRemoveAllTasks(id);
        } else {
            PlayerLog.e(TAG, "removeAllTasks failed");
        }
    }

    /**
     * Calls the same native method as pauseLoad, but only when there is a handle, and drops the
     * result.
     */
    public void stopCache() {
        if (id > 0) {
            PlayerLog.d(TAG, "stopCache");
            native_preload_pause_downlaod(id);
        } else {
            PlayerLog.e(TAG, "stopCache failed, not init");
        }
    }

    public void startCache() {
        if (id > 0) {
            PlayerLog.d(TAG, "startCache");
            native_preload_resume_downlaod(id);
        } else {
            PlayerLog.e(TAG, "startCache failed, not init");
        }
    }

    /**
     * 获取preload 库的版本号
     */
    public static String getVer() {
        // Static, so it needs no instance or init; it needs only the libraries to have loaded.
        if (loaded) {
            return native_preload_get_preload_version();
        }
        return "not support";
    }


}
