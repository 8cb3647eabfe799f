/*
 * Keeps a lazily created singleton that owns a Cache, stores a guide-visibility flag and a
 * playback record in SpHelper preferences, and starts the WisePlayer SDK with a listener that only
 * logs. A VideoRecord is saved as JSON passed through StringUtils.encode, and is read back through
 * JsonUtils. Cache wraps one WisePlayerCache together with a list of keys. Its add and remove
 * calls go through getPlayerCache, which sizes and initializes the SDK cache on first use.
 * initPlayer is static and separate from the singleton, so callers decide when the SDK starts.
 */
package com.dorbebex.club.video_player;

import com.dorbebex.club.HwFansApplication;
import com.huawei.hms.framework.common.Logger;
import com.huawei.wisevideo.OnSDKUpdateListener;
import com.huawei.wisevideo.WisePlayer;
import com.huawei.wisevideo.WisePlayerCache;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.SpHelper;
import unnamed.StorageHelper;
import unnamed.StringUtils;

public class PlayerTaskController {
    public static final String TAG = "Video_Player";
    /**
     * Set by getInstance on its first call, together with the Cache that the instance owns.
     */
    public static PlayerTaskController instance;
    public static final String SP_KEY_VIDEO_RECORD = "video_record";
    /**
     * Built with the singleton, so its WisePlayerCache is constructed on the first getInstance
     * call. The disk and memory sizes are applied later, by initCache.
     */
    public final Cache cache = new Cache();
    public static final String SP_KEY_VIDEO_GUID_NEEDSHOW = "video_guid_need_show";
    public final static int MAX_UPLOAD_MB_SIZE = 800;
    /**
     * Used by initCache as the memory-cache cap: 300 * 1024 * 1024 = 314,572,800 bytes.
     */
    public final static int MAX_DOWNDOWD_UNIT_MB_SIZE = 300;

    /**
     * Defaults to true when nothing has been stored, so the guide shows until
     * setGuidNeedShow(false) is called.
     */
    public static boolean getGuidNeedShow() {
        return SpHelper.getInstance().getBoolean(SP_KEY_VIDEO_GUID_NEEDSHOW,true);
    }

    public static void setGuidNeedShow(boolean needShow) {
        SpHelper.getInstance().putBoolean(SP_KEY_VIDEO_GUID_NEEDSHOW,needShow);
    }


    public static class VideoRecord {
        public long lastId;
        /**
         * All four positions start at -1 and keep it until their setter runs, so the fallback
         * record from getVideoRecord reports -1 for each.
         */
        public long startPosition = -1;
        public long endPosition = -1;
        public long cacheStartPosition = -1;
        public long cacheEndPosition = -1;

        public void setLastId(long lastId) {
            this.lastId = lastId;
        }

        public void setStartPosition(long startPosition) {
            this.startPosition = startPosition;
        }

        public void setEndPosition(long endPosition) {
            this.endPosition = endPosition;
        }

        public void setCacheStartPosition(long cacheStartPosition) {
            this.cacheStartPosition = cacheStartPosition;
        }

        public void setCacheEndPosition(long cacheEndPosition) {
            this.cacheEndPosition = cacheEndPosition;
        }
    }

    /**
     * The record is turned into JSON and passed through StringUtils.encode before it is written
     * under SP_KEY_VIDEO_RECORD. The encoded string is also logged.
     */
    public static void setVideoRecord(VideoRecord videoRecord) {
        String string = StringUtils.encode(JsonUtils.toJson(videoRecord));
        Logger2.Log.i("setVideoRecord----------->" + string);
        SpHelper.getInstance().putString(SP_KEY_VIDEO_RECORD, string);
    }

    public static VideoRecord getVideoRecord() {
        String string = SpHelper.getInstance().getString(SP_KEY_VIDEO_RECORD);
        // When fromJson yields null, a default record is returned, with lastId 0 and every
        // position -1, so callers never receive null.
        VideoRecord videoRecord = JsonUtils.fromJson(string, VideoRecord.class);
        if (videoRecord == null) {
            videoRecord = new VideoRecord();
        }
        return videoRecord;
    }

    public static PlayerTaskController getInstance() {
        if (null == instance) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (PlayerTaskController.class) {
                if (null == instance) {
                    instance = new PlayerTaskController();
                }
            }
        }
        return instance;
    }

    public static void initPlayer(){
        Logger2.Log.i("------------------------------------------initPlayer");
        // 回调维测信息接口
        OnSDKUpdateListener l = new OnSDKUpdateListener() {
            @Override
            public void onError(int what) {
                Logger.i(TAG, "onError" + what);
            }

            @Override
            public void onProgress(int progress) {
                Logger.i(TAG, "onProgress" + progress);
            }

            @Override
            public void onNewVersion() {
                Logger.i(TAG, "onNewVersion");
            }
        };

        // Both catch blocks only log the message; the caller gets no signal that the SDK failed to
        // start.
        try {
            WisePlayer.init(HwFansApplication.getContext(), com.huawei.wisevideo.util.log.Logger.Level.DEBUG.getVal(), StorageHelper.getPlayerDir().getPath(), false, l);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, e.getMessage());
        } catch (Exception error) {
            Logger.e(TAG, error.getMessage());
        }
    }


    public static Cache getCache() {
        return getInstance().cache;
    }

    public class Cache {
        public final WisePlayerCache PlayerCache = new WisePlayerCache(HwFansApplication.getContext());
        public final List<String> CacheUrls = new ArrayList<>();
        public boolean cacheInited = false;
        public boolean unUseaCache;

        /**
         * Calling this runs getPlayerCache, which initializes the SDK cache if that has not yet
         * succeeded.
         */
        public void addCache(String vodKey, int totalLen) {
            WisePlayerCache playerCache = getPlayerCache();
            if (playerCache == null) {
                return;
            }
        }

        /**
         * Each Cache operation goes through here, so sizing happens lazily on the first add or
         * remove rather than when the Cache is constructed.
         */
        private WisePlayerCache getPlayerCache() {
            if (!cacheInited) {
                initCache();
            }
            return PlayerCache;
        }

        private void initCache() {
            if (cacheInited) {
                return;
            }
            try {
                long exitSpace = StorageHelper.getAvailableSpace(HwFansApplication.getContext());
                // 磁盘缓存最多占剩余空间的1/8，上限900MB；内存缓存上限300MB
                int cacheDiskSize = (int) Math.min(exitSpace / 8 , 900 *1024 *1024);
                // Memory never exceeds the disk size. With 512 MiB of disk it becomes 300 MiB;
                // with 1 GiB free, both are 128 MiB.
                int cacheMemorySize = Math.min(cacheDiskSize, MAX_DOWNDOWD_UNIT_MB_SIZE *1024 * 1024);

                // cacheInited takes the SDK's return value. A false result, or an exception,
                // leaves it false, and the next getPlayerCache call tries again.
                cacheInited = PlayerCache.initCache(StorageHelper.getCacheDir().getPath(), cacheDiskSize, cacheMemorySize);

            } catch (IllegalArgumentException e) {
                Logger.e(TAG, e.getMessage());
            } catch (Exception error) {
                Logger.e(TAG, error.getMessage());
            }

        }

        public void removeCache(String vodKey) {
            WisePlayerCache playerCache = getPlayerCache();
            if (playerCache == null) {
                return;
            }

            // The key is dropped from both the local list and the SDK cache.
            CacheUrls.remove(vodKey);
            playerCache.removeURL(vodKey);
        }

        public void removeAllCaches() {
            WisePlayerCache playerCache = getPlayerCache();
            if (playerCache == null) {
                return;
            }

            // For each key in CacheUrls, the URL is removed from the SDK cache and stop is called
            // after it. The list itself keeps its entries.
            for (String vodKey : CacheUrls) {
                playerCache.removeURL(vodKey);
                playerCache.stop();
            }
        }
    }
}
