/*
 * Supplies forum posting limits from a server-provided FansConfigInfo, using fixed defaults when
 * none is given, and caches that config as JSON with its save time in the forum cache store.
 * getFansConfig reads the local copy, fetches a new one when it is missing or older than the
 * allowed age, and delivers the result through a wrapper that rebuilds the shared emoji map before
 * calling the caller. getExistEmojiPairMapAndTryToUpdateAfterAWeek returns that map at once, which
 * may still be null, and starts a week-based refresh when none is pending.
 */
package com.dorbebex.club.utils;

import com.google.gson.Gson;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.request.httpmodel.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigUtils {
    public static final int MAX_POST_SIZE = 6000;
    public static final int MIN_POST_SIZE = 0;
    public static final int MAX_TITLE_COUNT = 80;
    public static final int MIN_CTR_TIME = 30;
    public static final int MAX_AT_COUNT = 15;
    private static final String Cache_Config = "cache_config";
    private static final String Cache_Config_Time = "cache_config_time";
    private static Map<String, FansConfigInfo.EmojiPair> mEmojiPairMap;
    /**
     * Set while a refresh started by the emoji-map getter is pending, so repeated calls start no
     * second request; it is cleared only when that refresh's callback runs.
     */
    private static boolean requestPair;

    /**
     * A null config gives 6000 and a positive server value is used as is, but zero or a negative
     * value means no limit and returns Integer.MAX_VALUE, unlike the title limit, which falls back
     * to 80.
     */
    public static int getMaxpostsize(FansConfigInfo mFansConfigInfo) {
        if (mFansConfigInfo == null) {
            return MAX_POST_SIZE;
        } else if (mFansConfigInfo.getMaxpostsize() > 0) {
            return mFansConfigInfo.getMaxpostsize();
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Only a null config uses the default; a present config's value, even zero, is passed through
     * unchecked.
     */
    public static int getMinpostsize(FansConfigInfo mFansConfigInfo) {
        return mFansConfigInfo == null ? MIN_POST_SIZE : mFansConfigInfo.getMinpostsize();
    }

    public static int getMaxtitlesize(FansConfigInfo mFansConfigInfo) {
        if (mFansConfigInfo != null && mFansConfigInfo.getMaxtitlesize() > 0) {
            return mFansConfigInfo.getMaxtitlesize();
        }
        return MAX_TITLE_COUNT;
    }

    public static int getFloodctrl(FansConfigInfo mFansConfigInfo) {
        return mFansConfigInfo == null ? MIN_CTR_TIME : mFansConfigInfo.getFloodctrl();
    }

    public static int getAllowat(FansConfigInfo mFansConfigInfo) {
        return mFansConfigInfo == null ? MAX_AT_COUNT : mFansConfigInfo.getAllowat();
    }

    public static List<FansConfigInfo.EmojiPair> getEmojiPairs(FansConfigInfo mFansConfigInfo) {
        return mFansConfigInfo == null ? null : mFansConfigInfo.getSmilelist();
    }

    public static Map<String, FansConfigInfo.EmojiPair> getExistEmojiPairMapAndTryToUpdateAfterAWeek() {
        if (!requestPair) {
            requestPair = true;
            getFansConfig(new ConfigCallback() {
                @Override
                public void onConfigGeted(FansConfigInfo fansConfigInfo) {
                    requestPair = false;
                }
            }, TimeUtils.getOneWeekInMillis());
        }

        return mEmojiPairMap;
    }

    public static void getFansConfig(final ConfigCallback callbackWrapper) {
        // With a ten-second maximum age, the cached copy is reused only if it was saved within the
        // last ten seconds.
        getFansConfig(callbackWrapper, false, 10 * TimeUtils.getOneSecondInMillis());
    }

    public static void getFansConfig(final ConfigCallback callbackWrapper, long maxAgeMillis) {
        getFansConfig(callbackWrapper, false, maxAgeMillis);
    }

    private static void getFansConfig(final ConfigCallback callback, boolean break_cache, long maxAgeMillis) {
        final ConfigCallback callbackWrapper = new ConfigCallback() {
            @Override
            public void onConfigGeted(FansConfigInfo fansConfigInfo) {
                // The map is rebuilt from whatever config is delivered, stale or fresh, so a null
                // config sets it to null.
                mEmojiPairMap = toEmojiPairMap(fansConfigInfo);
                if (callback != null) {
                    callback.onConfigGeted(fansConfigInfo);
                }
            }
        };
        final FansConfigInfo fansConfigInfo = getLocalConfig();
        // For example, with a one-week maximum age and a copy saved eight days ago, beforeTimes is
        // true and a request is made.
        if (break_cache || fansConfigInfo == null || beforeTimes(maxAgeMillis)) {
            RequestAgent.requestGetConfig(new JsonCallbackHf<FansConfigInfo>() {
                @Override
                public void onSuccess(Response<FansConfigInfo> response) {
                    FansConfigInfo configInfo = response.body();
                    LogUtil.i("getConfig " + new Gson().toJson(configInfo));
                    // A non-zero result counts as failure: the local copy, possibly null, is
                    // handed back and the cache is left as it was.
                    if (configInfo.getResult() != 0) {
                        callbackWrapper.onConfigGeted(fansConfigInfo);
                    } else {
                        callbackWrapper.onConfigGeted(configInfo);
                        // Saving records the current time, which restarts the age check for later
                        // calls.
                        ConfigUtils.saveLocalConfig(configInfo);
                    }
                }

                @Override
                public void onError(Response<FansConfigInfo> response) {
                    super.onError(response);
                    callbackWrapper.onConfigGeted(fansConfigInfo);
                }
            });
        } else {
            callbackWrapper.onConfigGeted(fansConfigInfo);
        }
    }

    private static Map<String, FansConfigInfo.EmojiPair> toEmojiPairMap(FansConfigInfo fansConfigInfo) {
        if (fansConfigInfo == null) {
            return null;
        }

        List<FansConfigInfo.EmojiPair> emojiPairs = ConfigUtils.getEmojiPairs(fansConfigInfo);
        Map<String, FansConfigInfo.EmojiPair> pairMap = new HashMap<>();
        for (int i = 0, size = CollectionUtils.getSize(emojiPairs); i < size; i++) {
            FansConfigInfo.EmojiPair emojiPair = emojiPairs.get(i);
            // When two pairs share a code, the later one replaces the earlier one.
            pairMap.put(emojiPair.getCode(), emojiPair);
        }

        return pairMap;
    }

    private static boolean beforeTimes(long maxAgeMillis) {
        // With no saved time the default is 0, so the elapsed time equals the current epoch
        // milliseconds and exceeds any ordinary maximum age.
        long lastSaveTime = SpAgents.getForumCacheAgent().getLong(Cache_Config_Time, 0);

        return (System.currentTimeMillis() - lastSaveTime) > maxAgeMillis;
    }

    private static FansConfigInfo getLocalConfig() {
        String configJson = SpAgents.getForumCacheAgent().getString(Cache_Config);
        return GsonUtil.fromJson(configJson, FansConfigInfo.class);
    }

    private static void saveLocalConfig(FansConfigInfo fansConfigInfo) {
        if (fansConfigInfo == null) {
            return;
        }
        String configJson = GsonUtil.JsonToString(fansConfigInfo);
        long currentTime = System.currentTimeMillis();
        SpAgents.getForumCacheAgent().putString(Cache_Config, configJson);
        // The timestamp is written only alongside a successful save, so it always describes the
        // stored JSON.
        SpAgents.getForumCacheAgent().putLong(Cache_Config_Time, currentTime);
    }

    public interface ConfigCallback {
        void onConfigGeted(FansConfigInfo fansConfigInfo);
    }
}
