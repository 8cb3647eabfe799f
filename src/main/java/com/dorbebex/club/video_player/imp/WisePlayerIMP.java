/*
 * Wraps a WisePlayer engine behind the IMediaPlayer interface, adding a prepare-state field that
 * gates most playback calls and a playing-state field set by start, pause and stop. The
 * constructor installs its own prepared and error listeners on the engine. These listeners update
 * the prepare state first and then forward to the listeners callers registered here, so those
 * caller listeners are held in fields rather than handed to the engine. Calls run in the order
 * setDataSource, prepare or prepareAsync, then start; before preparation succeeds, the size,
 * position and speed queries return zero, and start, pause, stop and seekTo do nothing. Audio
 * focus is requested on start and abandoned on release, using the focus listener given at
 * construction.
 */
package com.dorbebex.club.video_player.imp;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.PersistableBundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.dorbebex.club.HwFansApplication;
import com.huawei.wisevideo.WisePlayer;
import com.huawei.wisevideo.util.common.WisePlayerCreateException;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

import unnamed.IMediaPlayer;
import unnamed.SqmCallback;

public class WisePlayerIMP implements IMediaPlayer, SqmCallback {
    /**
     * Values 0 to 4 are the values of preparedState and describe preparation and release.
     */
    public static final int PLAYER_STATE_INIT = 0;
    public static final int PLAYER_STATE_PREPARING = 1;
    public static final int PLAYER_STATE_PREPARE_SUCCESS = 2;
    public static final int PLAYER_STATE_PREPARE_FAILED = 3;
    public static final int PLAYER_STATE_RELEASED = 4;
    /**
     * Values 10 to 13 are playing states; playingState uses 10 to 12, while 13 is written into
     * preparedState by playingError.
     */
    public static final int PLAYING_STATE_STOP = 10;
    public static final int PLAYING_STATE_PLAYING = 11;
    public static final int PLAYING_STATE_PAUSE = 12;
    public static final int PLAYING_STATE_ERROR = 13;
    public final WisePlayer wisePlayer;
    /**
     * Fetched from the application context when each instance is created; start and release check
     * it for null before using it.
     */
    public final AudioManager mAudioManager=(AudioManager) HwFansApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
    /**
     * The same object is passed to requestAudioFocus in start and to abandonAudioFocus in release,
     * so the listener that was registered is the one that gets removed.
     */
    public final VideoTaskIMP.FocusListener mFocusListener;
    /**
     * Caller listeners are kept here instead of on the engine; release sets both to null, so later
     * engine callbacks reach no caller.
     */
    public OnPreparedListener mOnPreparedListener;
    public OnErrorListener mOnErrorListener;
    /**
     * Read by every is-state method; it starts at INIT, and release moves it to RELEASED, where
     * isPreparable is false.
     */
    public int preparedState = PLAYER_STATE_INIT;
    /**
     * Set to PLAYING by start and PAUSE by pause, and set back to STOP by stop, reset and release.
     */
    public int playingState = PLAYING_STATE_STOP;

    public WisePlayerIMP(WisePlayer wisePlayer,VideoTaskIMP.FocusListener mFocusListener) {
        this.mFocusListener = mFocusListener;
        // A null engine throws NullPointerException before any listener is installed on it.
        if (wisePlayer == null) {
            throw new NullPointerException("wisePlayer can't be null!");
        }
        this.wisePlayer = wisePlayer;
        this.wisePlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Success is marked before forwarding, so a caller's onPrepared can call start or
                // getDuration and pass the isPreparedSuccess gate.
                preparedState = PLAYER_STATE_PREPARE_SUCCESS;
                if (null != mOnPreparedListener) {
                    mOnPreparedListener.onPrepared(iMediaPlayer);
                }
            }
        });

        this.wisePlayer.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // The state change depends on when the error arrives: during preparation it counts
                // as a failed prepare, after success as a playback error, and in any other state
                // preparedState is left as it is.
                if (isPreparing()) {
                    prepareFailed(null);
                } else if (isPreparedSuccess()) {
                    playingError();
                }

                // The caller's return value is passed back as the engine's handled flag; with no
                // caller listener the error is reported as not handled.
                if (null != mOnErrorListener) {
                    return mOnErrorListener.onError(iMediaPlayer, what, extra);
                }
                return false;
            }
        });
    }

    /**
     * 播放器状态：异常
     */
    private void playingError() {
        logCurrentMethod();
        // The error is stored in preparedState rather than playingState, and that is the field
        // read by isPlayingError, isError and reset.
        preparedState = PLAYING_STATE_ERROR;
    }

    /**
     * 播放器状态：准备失败
     */
    private void prepareFailed(Exception e) {
        logCurrentMethod();
        // Only the state changes; from FAILED, isPreparable is true again, so prepare or
        // prepareAsync may be called once more.
        preparedState = PLAYER_STATE_PREPARE_FAILED;
    }

    @Override
    public void addSubtitleSource(String s) {
        logCurrentMethod();
        wisePlayer.addSubtitleSource(s);
    }

    /**
     * 当前视频播放进度
     * @return ms
     */
    @Override
    public int getCurrentPosition() {
        // Before preparation succeeds, or after an error or release, this returns 0 without
        // querying the engine.
        if (!isPreparedSuccess()) {
            return 0;
        }
        return wisePlayer.getCurrentPosition();
    }

    /**
     * 源视频时长
     * @return ms
     */
    @Override
    public int getDuration() {
        if (!isPreparedSuccess()) {
            return 0;
        }
        return wisePlayer.getDuration();
    }

    public int getEngineType() {
        logCurrentMethod();
        return wisePlayer.getEngineType();
    }

    @Override
    public PersistableBundle getMetrics() {
        logCurrentMethod();
        return wisePlayer.getMetrics();
    }

    public int getPlayBitrate() {
        logCurrentMethod();
        return wisePlayer.getPlayBitrate();
    }

    @Override
    public float getPlaySpeed() throws IllegalStateException {
        logCurrentMethod();
        // Returns 0 instead of asking the engine whenever preparation has not succeeded.
        if (!isPreparedSuccess()) {
            return 0;
        }
        return wisePlayer.getPlaySpeed();
    }

    @Override
    public Object getProperties(int i) {
        logCurrentMethod();
        return wisePlayer.getProperties(i);
    }

    public String getVideoFlowList() {
        logCurrentMethod();
        return wisePlayer.getVideoFlowList();
    }

    /**
     * 视频高度
     */
    @Override
    public int getVideoHeight() {
        logCurrentMethod();
        if (!isPreparedSuccess()) {
            return 0;
        }
        return wisePlayer.getVideoHeight();
    }

    /**
     * 视频宽度
     */
    @Override
    public int getVideoWidth() {
        logCurrentMethod();
        if (!isPreparedSuccess()) {
            return 0;
        }
        return wisePlayer.getVideoWidth();
    }

    public static String getVersionCode() {
        logCurrentMethod();
        return WisePlayer.getVersionCode();
    }

    public boolean isError() {
        logCurrentMethod();
        // True after a failed prepare or a playback error; every other state, RELEASED included,
        // gives false.
        return isPreparedFailed() || isPlayingError();
    }

    @Override
    public boolean isLooping() {
        logCurrentMethod();
        return wisePlayer.isLooping();
    }

    /**
     * 是否正在播放中
     * @throws IllegalStateException
     */
    @Override
    public boolean isPlaying() throws IllegalStateException {
        logCurrentMethod();
        // Unlike the size and position getters this is not gated by the prepare state, so the
        // engine's own behaviour applies in every state.
        return wisePlayer.isPlaying();
    }

    public boolean isPlayingError() {
        logCurrentMethod();
        return preparedState == PLAYING_STATE_ERROR;
    }

    public boolean isPreparable() {
        // Example: after a prepare that threw, state 3 makes this true; after success (2) or
        // release (4) it is false.
        return (preparedState == PLAYER_STATE_INIT || preparedState == PLAYER_STATE_PREPARE_FAILED);
    }

    public boolean isPreparedFailed() {
        logCurrentMethod();
        return preparedState == PLAYER_STATE_PREPARE_FAILED;
    }

    public boolean isPreparedSuccess() {
        return preparedState == PLAYER_STATE_PREPARE_SUCCESS;
    }

    public boolean isPreparing() {
        return preparedState == PLAYER_STATE_PREPARING;
    }

    /**
     * 暂停
     * @throws IllegalStateException
     */
    @Override
    public void pause() throws IllegalStateException {
        logCurrentMethod();
        // A pause before preparation succeeds is silently ignored and playingState stays
        // unchanged.
        if (!isPreparedSuccess()) {
            return;
        }
        try {
            wisePlayer.pause();
            // Set only after the engine call returns, so an exception from pause leaves the
            // previous playing state.
            playingState = PLAYING_STATE_PAUSE;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    public void prepare() throws IllegalStateException, IOException {
        logCurrentMethod();
        try {
            // PREPARING is set before the engine call so that an error callback raised during
            // preparation is routed to prepareFailed by the constructor's listener.
            preparedState = PLAYER_STATE_PREPARING;
            wisePlayer.prepare();
            // The synchronous path marks success here; if the engine also fires its prepared
            // callback, that writes the same value.
            preparedState = PLAYER_STATE_PREPARE_SUCCESS;
        } catch (IllegalStateException e) {
            prepareFailed(e);
            throw (e);
        } catch (IOException e) {
            prepareFailed(e);
            throw (e);
        } catch (Exception e) {
            // Any other exception also marks failure and is rethrown unchanged, so callers see the
            // original error.
            prepareFailed(e);
            throw (e);
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException, IOException {
        logCurrentMethod();
        try {
            preparedState = PLAYER_STATE_PREPARING;
            // The state stays PREPARING after this returns; it becomes success or failure only
            // when the engine calls the prepared or error listener installed by the constructor.
            wisePlayer.prepareAsync();
        } catch (IllegalStateException e) {
            prepareFailed(e);
            throw (e);
        } catch (IOException e) {
            prepareFailed(e);
            throw (e);
        } catch (Exception e) {
            prepareFailed(e);
            throw (e);
        }
    }

    @Override
    public void release() {
        logCurrentMethod();
        if (mAudioManager != null){
            // Focus is given up before the engine is released, using the same listener that start
            // registered.
            mAudioManager.abandonAudioFocus(mFocusListener);
        }
        // States are set and caller listeners dropped before calling the engine, so they are
        // already cleared even if wisePlayer.release throws.
        preparedState = PLAYER_STATE_RELEASED;
        playingState = PLAYING_STATE_STOP;
        mOnPreparedListener = null;
        mOnErrorListener = null;
        wisePlayer.release();
    }

    @Override
    public void reset() {
        logCurrentMethod();
        // reset is ignored unless prepared or after a playback error. After an engine reset the
        // wrapper returns to the initial state, so it can be prepared again.
        if (!isPreparedSuccess() && !isPlayingError()) {
            return;
        }
        wisePlayer.reset();
        preparedState = PLAYER_STATE_INIT;
        playingState = PLAYING_STATE_STOP;
    }

    @Override
    public void seekTo(int i) throws IllegalStateException {
        logCurrentMethod();
        // Seeks requested before preparation succeeds are dropped, not queued for later.
        if (!isPreparedSuccess()) {
            return;
        }
        wisePlayer.seekTo(i);
    }

    public int setBandwidthSwitchMode(int i) {
        logCurrentMethod();
        return wisePlayer.setBandwidthSwitchMode(i);
    }

    @Override
    public void setDataSource(String s) throws IllegalStateException, IllegalArgumentException, IOException, SecurityException, WisePlayerCreateException {
        logCurrentMethod();
        // Forwards to the engine without checking or changing preparedState; the same holds for
        // the other setDataSource overloads.
        wisePlayer.setDataSource(s);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> map, List<HttpCookie> list) throws IllegalStateException, IllegalArgumentException, IOException, SecurityException, WisePlayerCreateException {
        logCurrentMethod();
        wisePlayer.setDataSource(context, uri, map, list);
    }

    @Override
    public void setDataSource(String[] strings) throws IllegalStateException, IllegalArgumentException, IOException, SecurityException, WisePlayerCreateException {
        logCurrentMethod();
        wisePlayer.setDataSource(strings);
    }

    @Override
    public void setDataSource(String s, String s1, int i) throws IllegalArgumentException {
        logCurrentMethod();
        wisePlayer.setDataSource(s, s1, i);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) throws IllegalStateException {
        logCurrentMethod();
        wisePlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setLooping(boolean b) {
        logCurrentMethod();
        wisePlayer.setLooping(b);
    }

    @Override
    public void setNextMediaPlayer(IMediaPlayer iMediaPlayer) throws IllegalArgumentException {
        logCurrentMethod();
        wisePlayer.setNextMediaPlayer(iMediaPlayer);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        logCurrentMethod();
        // Buffering, completion, info, seek, subtitle and size listeners go straight to the
        // engine, unlike the prepared and error listeners, so they bypass this wrapper's state
        // updates.
        wisePlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        logCurrentMethod();
        wisePlayer.setOnCompletionListener(onCompletionListener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        logCurrentMethod();
        // Only stored; the engine listener set in the constructor calls it after updating the
        // state.
        mOnErrorListener = onErrorListener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        logCurrentMethod();
        wisePlayer.setOnInfoListener(onInfoListener);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        logCurrentMethod();
        // The engine listener reads this field at callback time, so a replacement takes effect
        // from the next prepared callback.
        mOnPreparedListener = onPreparedListener;
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener seekCompleteListener) {
        logCurrentMethod();
        wisePlayer.setOnSeekCompleteListener(seekCompleteListener);
    }

    @Override
    public void setOnSubtitleUpdateListener(SubtitleListener subtitleListener) {
        logCurrentMethod();
        wisePlayer.setOnSubtitleUpdateListener(subtitleListener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        logCurrentMethod();
        wisePlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
    }

    @Override
    public void setPlaySpeed(float v) throws IllegalStateException, IllegalArgumentException {
        logCurrentMethod();
        wisePlayer.setPlaySpeed(v);
    }


    @Override
    public void setPlayView(View view) throws IllegalStateException {
        logCurrentMethod();
        wisePlayer.setPlayView(view);
    }

    @Override
    public int setProperties(int key, Object... objects) {
        logCurrentMethod();
        return wisePlayer.setProperties(key, objects);
    }

    public int setRangePlayerBitrate(int minMode, int maxMode) {
        logCurrentMethod();
        return wisePlayer.setRangePlayerBitrate(minMode, maxMode);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean b) {
        logCurrentMethod();
        wisePlayer.setScreenOnWhilePlaying(b);
    }

    @Override
    public void setSqm(SqmCallback sqmCallback) {
        logCurrentMethod();
        wisePlayer.setSqm(sqmCallback);
    }

    @Override
    public void setSurface(Surface surface) throws IllegalStateException {
        logCurrentMethod();
        wisePlayer.setSurface(surface);
    }

    @Override
    public void setVideoScalingMode(int i) {
        logCurrentMethod();
        wisePlayer.setVideoScalingMode(i);
    }

    @Override
    public void setVolume(float v, float v1) {
        logCurrentMethod();
        wisePlayer.setVolume(v, v1);
    }

    @Override
    public void setWakeMode(Context context, int i) {
        logCurrentMethod();
        wisePlayer.setWakeMode(context, i);
    }

    @Override
    public void sqmCountCallback(int i, Object o) {
        logCurrentMethod();
        wisePlayer.sqmCountCallback(i, o);
    }

    /**
     * 开始播放
     * @throws IllegalStateException
     */
    @Override
    public void start() throws IllegalStateException {
        logCurrentMethod();
        // Start is ignored unless preparation succeeded, so a call made while prepareAsync is
        // running does nothing and has to be repeated after the prepared callback.
        if (!isPreparedSuccess()) {
            return;
        }
        try {
            if (mAudioManager != null){
                // Focus is requested for the music stream with AUDIOFOCUS_GAIN before the engine
                // starts; the request's result is not checked, and playback starts either way.
                mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            wisePlayer.start();
            // Set only after the engine call returns, so if start throws, playingState keeps its
            // earlier value.
            playingState = PLAYING_STATE_PLAYING;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * 停止
     * @throws IllegalStateException
     */
    @Override
    public void stop() throws IllegalStateException {
        logCurrentMethod();
        // Stop leaves preparedState at success, so start, seekTo and the getters still pass their
        // gate after stopping.
        if (!isPreparedSuccess()) {
            return;
        }
        try {
            wisePlayer.stop();
            playingState=PLAYING_STATE_STOP;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Bitrate switching is not gated by the prepare state; the engine's return value is passed
     * back unchanged.
     */
    public int switchBitrateDesignated(int i) {
        logCurrentMethod();
        return wisePlayer.switchBitrateDesignated(i);
    }

    public int switchBitrateSmooth(int i) {
        logCurrentMethod();
        return wisePlayer.switchBitrateSmooth(i);
    }

    /**
     * 方法调用跟踪钩子，当前为空实现
     */
    public static void logCurrentMethod() {

    }

}
