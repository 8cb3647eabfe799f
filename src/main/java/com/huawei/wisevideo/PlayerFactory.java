package com.huawei.wisevideo;

import com.huawei.wisevideo.util.common.Constants;
import com.huawei.wisevideo.util.log.Logger;

import unnamed.IMediaPlayer;

/**
 * Factory for the default media player.
 */
public final class PlayerFactory {
    public static final String TAG = "PlayerFactory";

    public PlayerFactory() {
        Logger.d(TAG, "private default constructor avoid Object creating");
    }

    /**
     * get the normal default media player
     *
     * @param engine engine type
     * @return the default IMediaPlayer
     */
    public static IMediaPlayer getDefaultMediaPlayer(int engine) {
        // The "full" build uses NFMPlayer with its subtitle handling and engine fallback; every
        // other value uses SQMPlayer.
        if (Constants.SdkType.FFMPEG.getVal().equals("full")) {
            return new NFMPlayer(engine);
        } else {
            return new SQMPlayer(engine);
        }
    }
}
