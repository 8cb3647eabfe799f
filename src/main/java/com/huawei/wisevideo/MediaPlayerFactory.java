/*
 * Chooses and builds the playback engine for a player, delivering the result through Callback
 * instead of a return value. getDefaultMediaPlayer records the engine code in the static sEngine,
 * which both newInstance overloads later pass to createPlayer. The DMP engine (code 1) is used
 * only on Android L or newer and when dynamic loading succeeded; every other case falls back to
 * the Android engine (code 0).
 */
package com.huawei.wisevideo;

import android.content.Context;
import android.net.Uri;

import com.huawei.wisevideo.util.common.DynamicLoadTool;
import com.huawei.wisevideo.util.common.SdkToolUtils;
import com.huawei.wisevideo.util.common.StringTool;
import com.huawei.wisevideo.util.common.WisePlayerCreateException;
import com.huawei.wisevideo.util.log.Logger;

import unnamed.IMediaPlayer;

public final class MediaPlayerFactory {
    public static final String TAG = "MediaPlayerFactory";

    /**
     * -1 means no engine was chosen, which lets createPlayer pick one from the URI and surface
     * type.
     */
    public static int sEngine = -1;

    public MediaPlayerFactory() {
        Logger.d(TAG, "private default constructor avoid Object creating");
    }

    public static void createAndroidMediaPlayer(IMediaPlayer iMediaPlayer, Callback callback) {
        setEngineInfo(callback, 0, new AndroidMediaPlayer(iMediaPlayer));
    }

    /**
     * Throws WisePlayerCreateException without invoking the callback when no WiseMediaPlayer could
     * be made; createPlayer does not catch it.
     */
    public static void createDmpPlayer(Context appContext, IMediaPlayer iMediaPlayer, Callback callback) {
        IMediaPlayer tempPlayer = WiseMediaPlayer.newWiseMediaPlayer(appContext, iMediaPlayer);
        if (tempPlayer == null) {
            Logger.e(TAG, "iMediaPlayer = null");
            throw new WisePlayerCreateException("create dmp failed");
        }
        setEngineInfo(callback, 1, tempPlayer);
    }

    public static void createPlayer(Context appContext, Uri uri, int surfaceType, IMediaPlayer iMediaPlayer, int engine, Callback callback) throws WisePlayerCreateException {
        // Below L, or when DynamicLoadTool reports a negative init result, both branches drop
        // through to the Android engine; engine 0 or any other value also reaches it.
        if (SdkToolUtils.isLeastLVersion())
            if (engine == 1) {
                if (DynamicLoadTool.getInitResult() >= 0) {
                    createDmpPlayer(appContext, iMediaPlayer, callback);
                    return;
                }
            } else if (engine == -1 && StringTool.getEngine(uri, surfaceType) == 1) {
                if (DynamicLoadTool.getInitResult() >= 0) {
                    createDmpPlayer(appContext, iMediaPlayer, callback);
                    return;
                }
            }
        createAndroidMediaPlayer(iMediaPlayer, callback);
    }

    public static IMediaPlayer getDefaultMediaPlayer(int engine) {
        sEngine = engine;
        return DummyMediaPlayer.getInstance();
    }

    public static void newInstance(Context appContext, Uri uri, int surfaceType, IMediaPlayer iMediaPlayer, Callback callback) throws WisePlayerCreateException {
        Logger.d(TAG, "newInstance default Uri sEngine: " + sEngine);
        createPlayer(appContext, uri, surfaceType, iMediaPlayer, sEngine, callback);
    }

    /**
     * A null callback silently discards the created player.
     */
    public static void setEngineInfo(Callback callback, int engine, IMediaPlayer iMediaPlayer) {
        if (callback != null)
            callback.postCreatePlayerCallBack(engine, iMediaPlayer);
    }

    // The trailing argument is accepted but not used; the stored engine decides.
    public static void newInstance(Context appContext, Uri uri, int surfaceType, IMediaPlayer iMediaPlayer, Callback callback, int playerType) throws WisePlayerCreateException {
        Logger.d(TAG, "newInstance default Uri sEngine:" + sEngine);
        createPlayer(appContext, uri, surfaceType, iMediaPlayer, sEngine, callback);
    }

    protected static interface Callback {
        void postCreatePlayerCallBack(int param1Int, IMediaPlayer param1IMediaPlayer);
    }
}
