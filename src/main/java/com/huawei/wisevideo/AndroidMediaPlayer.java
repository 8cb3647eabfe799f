/*
 * Adapts the platform android.media.MediaPlayer to the IMediaPlayer interface by forwarding each
 * call to one MediaPlayer created in the constructor. A single inner listener object receives the
 * platform callbacks, maps error, info and scaling codes through the static maps, and reports
 * chosen events to the SqmCallback given to setSqm. It then notifies the listener registered
 * through the matching setOn...Listener method, passing the weakly held creator as the source.
 * Fields such as isSeeking, isLooping, prepareStartTime, playoutTime, playMode and saveSurface
 * carry state from calls like seekTo, prepareAsync, setLooping and setProperties into later
 * callbacks.
 */
package com.huawei.wisevideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.huawei.wisevideo.util.common.Constants;
import com.huawei.wisevideo.util.common.SdkToolUtils;
import com.huawei.wisevideo.util.common.StringTool;
import com.huawei.wisevideo.util.log.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.IMediaPlayer;
import unnamed.SqmCallback;

/**
 * 使用Android自带的播放器实现底层播放
 */
public class AndroidMediaPlayer implements IMediaPlayer {
    public static final String TAG = "AndroidMediaPlayer";

    /**
     * Returned by getPlaySpeed on Android versions below M, where PlaybackParams cannot be read.
     */
    public static final float DEFAULT_PLAY_SPEED = 1.0F;

    /**
     * 播放器音频播放模式
     */
    public static class PlayModeConst {
        /**
         * 普通模式
         */
        public static final int PLAY_MODE_NORMAL = 0;

        /**
         * 纯音频播放
         */
        public static final int PLAY_MODE_AUDIO_ONLY = 1;
    }

    // 安卓播放器错误码到自定义播放器错误码的映射
    public static final Map<Integer, Integer> ERROR_CODE_MAP = new HashMap<Integer, Integer>() {
        {
            // onError turns any what code missing from this map into 102, the same value
            // MEDIA_ERROR_UNKNOWN maps to.
            put(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 101);
            put(MediaPlayer.MEDIA_ERROR_UNKNOWN, 102);
        }
    };

    // 安卓播放器错误码补充信息到自定义播放器错误码补充信息的映射
    public static final Map<Integer, Integer> ERROR_CODE_EXTRA_MAP = new HashMap<Integer, Integer>() {
        {
            // onError turns any extra missing from this map into 1006, a value no entry here
            // produces, so an unmapped extra can be told apart from the mapped ones.
            put(MediaPlayer.MEDIA_ERROR_IO, 1001);
            put(MediaPlayer.MEDIA_ERROR_MALFORMED, 1002);
            put(MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, 1003);
            put(MediaPlayer.MEDIA_ERROR_UNSUPPORTED, 1004);
            put(MediaPlayer.MEDIA_ERROR_TIMED_OUT, 1005);
        }
    };

    // 安卓播放器信息码到自定义播放器信息码的映射
    public static final Map<Integer, Integer> INFO_CODE_MAP = new HashMap<Integer, Integer>() {
        {
            // onInfo turns any code missing from this map into 212, the same value as
            // MEDIA_INFO_UNKNOWN; the extra argument is passed through unchanged.
            put(MediaPlayer.MEDIA_INFO_AUDIO_NOT_PLAYING, 201);
            put(MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING, 202);
            put(MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING, 203);
            put(MediaPlayer.MEDIA_INFO_BUFFERING_START, 204);
            put(MediaPlayer.MEDIA_INFO_BUFFERING_END, 205);
            put(MediaPlayer.MEDIA_INFO_NOT_SEEKABLE, 206);
            put(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 207);
            put(MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING, 208);
            put(MediaPlayer.MEDIA_INFO_METADATA_UPDATE, 209);
            put(MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE, 210);
            put(MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT, 211);
            put(MediaPlayer.MEDIA_INFO_UNKNOWN, 212);
        }
    };

    // 自定义播放器视频缩放模式到安卓播放器视频缩放模式的映射
    public static final Map<Integer, Integer> VIDEO_SCALING_CODE_MAP = new HashMap<Integer, Integer>() {
        {
            // Keys are the interface's scaling codes and values go straight to
            // MediaPlayer.setVideoScalingMode; setVideoScalingMode ignores codes that are not keys
            // here.
            put(301, 1);
            put(302, 2);
        }
    };

    /**
     * Read and written through key 5006 of getProperties and setProperties; while it is
     * PLAY_MODE_AUDIO_ONLY, setDisplay and setSurface only remember the surface instead of
     * attaching it.
     */
    public int playMode = PlayModeConst.PLAY_MODE_NORMAL;

    /**
     * Holds the last non-null surface from setDisplay or setSurface so setProperties can attach it
     * again when audio-only mode is left.
     */
    public Surface saveSurface = null;

    /**
     * Created in the constructor; every forwarding method acts on this one instance.
     */
    public MediaPlayer mMediaPlayer;

    /**
     * Held weakly so this adapter does not keep the creator alive; each callback checks get() for
     * null and skips notifying once the creator is gone, and the creator, not this adapter, is
     * passed to listeners as the source.
     */
    public WeakReference<IMediaPlayer> mCreater;

    /**
     * Set by the setOn...Listener methods; each callback copies its listener into a local first,
     * so the null check and the call use the same read.
     */
    public BufferingUpdateListener mOnBufferingUpdateListener;
    public CompletionListener mOnCompletionListener;
    public ErrorListener mOnErrorListener;
    public InfoListener mOnInfoListener;
    public PreparedListener mOnPreparedListener;
    public SeekCompleteListener mOnSeekCompleteListener;
    public VideoSizeChangedListener mOnVideoSizeChangedListener;

    /**
     * One object serves as all seven platform listeners; setListeners registers it.
     */
    public MediaPlayerListeners mMpListeners = new MediaPlayerListeners();

    /**
     * Optional; when null, every reporting step in the callbacks and in prepare is skipped, and
     * listeners are still notified.
     */
    public SqmCallback mISqm;

    /**
     * Set by seekTo and cleared in onSeekComplete; while set, onInfo does not report buffering
     * start or end, so buffering caused by a seek is not counted.
     */
    public boolean isSeeking = false;

    /**
     * Set by prepare and prepareAsync; zero means no measurement is pending, and onPrepared only
     * recomputes playoutTime when it is nonzero.
     */
    public long prepareStartTime;

    /**
     * Milliseconds from the start of preparation to prepared, measured with
     * SystemClock.elapsedRealtime; for example a start at 10000 and prepared at 10350 gives 350,
     * reported with code 1.
     */
    public long playoutTime = 0L;

    /**
     * Each handler wraps its work in a catch of Exception, so a throwing listener or callback is
     * logged instead of escaping into the platform player's event handling.
     */
    private class MediaPlayerListeners implements android.media.MediaPlayer.OnPreparedListener,
            android.media.MediaPlayer.OnVideoSizeChangedListener, android.media.MediaPlayer.OnInfoListener,
            android.media.MediaPlayer.OnBufferingUpdateListener, android.media.MediaPlayer.OnCompletionListener,
            android.media.MediaPlayer.OnSeekCompleteListener, android.media.MediaPlayer.OnErrorListener {

        /**
         * Passes percent through unchanged and reports nothing to mISqm.
         */
        @Override
        public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
            Logger.i(TAG, "onBufferingUpdate " + percent);
            try {
                final BufferingUpdateListener listener = mOnBufferingUpdateListener;
                if (mCreater != null && mCreater.get() != null && listener != null) {

                    Logger.d(TAG, "notify onBufferingUpdate");
                    listener.onBufferingUpdate(mCreater.get(), percent);
                } else {

                    Logger.d(TAG, "no onBufferingUpdate listener");
                }
            } catch (Exception exp) {
                Logger.e(TAG, "onBufferingUpdate error:" + exp.getMessage());
            }
        }

        @Override
        public void onCompletion(android.media.MediaPlayer mp) {
            Logger.i(TAG, "onCompletion isLooping:" + isLooping);
            try {
                if (mISqm != null) {
                    // Reports code 6 with the looping flag; when mISqm is set and looping is on
                    // the method returns before the listener, but without mISqm the listener is
                    // notified even while looping.
                    mISqm.sqmCountCallback(6, isLooping);
                    if (isLooping) {
                        return;
                    }
                }
                final CompletionListener listener = mOnCompletionListener;
                if (mCreater != null && mCreater.get() != null && listener != null) {

                    Logger.d(TAG, "notify onCompletion");
                    listener.onCompletion(mCreater.get());
                } else {

                    Logger.w(TAG, "no onCompletion listener");
                }
            } catch (Exception exp) {
                Logger.e(TAG, "onCompletion error:" + exp.getMessage());
            }
        }

        @Override
        public boolean onError(android.media.MediaPlayer mp, int whatError, int extra) {
            Logger.e(TAG, "onError  what:" + whatError + " extra:" + extra);
            try {
                // Worked case: what MEDIA_ERROR_SERVER_DIED with extra MEDIA_ERROR_TIMED_OUT
                // yields 101 and 1005, while an unlisted extra yields 1006.
                int errorCode = 102;
                if (ERROR_CODE_MAP.containsKey(whatError)) {
                    errorCode = ERROR_CODE_MAP.get(whatError);
                }
                int extraCode = 1006;
                if (ERROR_CODE_EXTRA_MAP.containsKey(extra)) {
                    extraCode = ERROR_CODE_EXTRA_MAP.get(extra);
                }
                if (mISqm != null) {
                    // When the SDK type value equals "full", an unsupported or malformed extra, or
                    // an unknown what, is reported as 1004 and false is returned at once, so the
                    // error listener is not called; other errors in that mode reach the listener
                    // without a report. Returning false tells the platform the error was not
                    // handled, which under the MediaPlayer contract leads it to call onCompletion.
                    if (Constants.SdkType.FFMPEG.getVal().equals("full")) {
                        if (extraCode == 1004 || extraCode == 1002
                                || whatError == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                            mISqm.sqmCountCallback(7, 1004);
                            return false;
                        }
                    } else {
                        mISqm.sqmCountCallback(7, extraCode);
                    }
                }
                final ErrorListener listener = mOnErrorListener;
                if (mCreater != null && mCreater.get() != null && listener != null) {
                    Logger.e(TAG, "notify onError errorCode:" + errorCode + " extraCode:" + extraCode);
                    // The listener's result becomes the handled flag returned to the platform
                    // player.
                    return listener.onError(mCreater.get(), errorCode, extraCode);
                } else {

                    Logger.w(TAG, "no onError listener");
                }
            } catch (Exception exp) {
                Logger.e(TAG, "onError error:" + exp.getMessage());
            }
            return false;
        }

        @Override
        public boolean onInfo(android.media.MediaPlayer mp, int whatInfo, int extra) {
            Logger.i(TAG, "onInfo what: " + whatInfo + " extra: " + extra);
            try {
                // Buffering start is reported as 3 and end as 4 only while no seek is pending; the
                // first rendered video frame is reported as 10 in every case.
                if (mISqm != null) {
                    if (!isSeeking) {
                        if (whatInfo == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            mISqm.sqmCountCallback(3, "");
                        } else if (whatInfo == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            mISqm.sqmCountCallback(4, "");
                        }
                    }
                    if (whatInfo == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        mISqm.sqmCountCallback(10, "");
                    }
                }
                final InfoListener listener = mOnInfoListener;
                if (mCreater != null && mCreater.get() != null && listener != null) {
                    // Codes are mapped only when a listener exists; extra passes through unchanged
                    // and the fourth argument is always null.
                    int infoCode = 212;
                    if (INFO_CODE_MAP.containsKey(whatInfo)) {
                        infoCode = INFO_CODE_MAP.get(whatInfo);
                    }
                    Logger.d(TAG, "notify onInfo infoCode: " + infoCode);
                    return listener.onInfo(mCreater.get(), infoCode, extra, null);
                } else {

                    Logger.w(TAG, "no onInfo listener");
                }
            } catch (Exception exp) {
                Logger.e(TAG, "onInfo error:" + exp.getMessage());
            }
            return false;
        }

        @Override
        public void onPrepared(android.media.MediaPlayer mp) {
            Logger.i(TAG, "onPrepared");
            try {
                if (mISqm != null) {
                    // When prepareStartTime is zero, for example after prepare() has already
                    // measured and cleared it, the last playoutTime is reported again unchanged.
                    if (prepareStartTime != 0) {
                        playoutTime = SystemClock.elapsedRealtime() - prepareStartTime;
                        prepareStartTime = 0;
                    }
                    mISqm.sqmCountCallback(1, playoutTime);
                }
                final PreparedListener listener = mOnPreparedListener;
                if (mCreater != null && mCreater.get() != null && listener != null) {

                    Logger.d(TAG, "notify onPrepared");
                    listener.onPrepared(mCreater.get());
                } else {

                    Logger.w(TAG, "no onPrepared listener");
                }
            } catch (Exception exp) {
                Logger.e(TAG, "onPrepared error:" + exp.getMessage());
            }
        }

        @Override
        public void onSeekComplete(android.media.MediaPlayer mp) {
            Logger.i(TAG, "onSeekComplete");
            try {
                // Cleared first, so onInfo resumes buffering reports even if the report or the
                // listener below throws.
                isSeeking = false;
                if (mISqm != null) {
                    mISqm.sqmCountCallback(2, "");
                }
                final SeekCompleteListener listener = mOnSeekCompleteListener;
                if (mCreater != null && mCreater.get() != null && listener != null) {

                    Logger.d(TAG, "notify onSeekComplete");
                    listener.onSeekComplete(mCreater.get());
                } else {

                    Logger.w(TAG, "no onSeekComplete listener");
                }
            } catch (Exception exp) {
                Logger.e(TAG, "onSeekComplete error:" + exp.getMessage());
            }
        }

        @Override
        public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
            Logger.i(TAG, "onVideoSizeChanged width:" + width + ", height:" + height);
            try {
                // Width and height reach the listener unchanged.
                final VideoSizeChangedListener listener = mOnVideoSizeChangedListener;
                if (mCreater != null && mCreater.get() != null && listener != null) {

                    Logger.d(TAG, "notify onVideoSizeChanged");
                    listener.onVideoSizeChanged(mCreater.get(), width, height);
                } else {

                    Logger.w(TAG, "no onVideoSizeChanged listener");
                }
            } catch (Exception exp) {
                Logger.e(TAG, "onVideoSizeChanged error:" + exp.getMessage());
            }
        }
    }

    /**
     * Mirrors the value last passed to setLooping; onCompletion reads it to decide whether to hold
     * back the completion listener.
     */
    public boolean isLooping = false;

    /**
     * 创建 AndroidMediaPlayer
     *
     * @param creater 播放器内核
     */
    public AndroidMediaPlayer(IMediaPlayer creater) {
        Logger.i(TAG, "AndroidMediaPlayer created");
        // The platform listeners are attached here, so events that arrive before the caller
        // registers its own listeners are only logged.
        mCreater = new WeakReference<>(creater);
        mMediaPlayer = new MediaPlayer();
        setListeners();
    }

    /**
     * Parses the string as a Uri and asks StringTool for its type; the setDataSource overloads use
     * this to reject DASH sources with IllegalArgumentException before the platform player sees
     * them.
     */
    private boolean isDash(String videoUrl) {
        return Constants.VideoType.DASH == StringTool.getVideoType(Uri.parse(videoUrl));
    }

    private void setListeners() {
        mMediaPlayer.setOnBufferingUpdateListener(mMpListeners);
        mMediaPlayer.setOnPreparedListener(mMpListeners);
        mMediaPlayer.setOnCompletionListener(mMpListeners);
        mMediaPlayer.setOnSeekCompleteListener(mMpListeners);
        mMediaPlayer.setOnInfoListener(mMpListeners);
        mMediaPlayer.setOnErrorListener(mMpListeners);
        mMediaPlayer.setOnVideoSizeChangedListener(mMpListeners);
    }

    @Override
    public void addSubtitleSource(String path) {
        /**
         * android平台不支持字幕还没设置监听
         */
        Logger.i(TAG, "addSubtitleSource");
    }

    @Override
    public int getCurrentPosition() {
        Logger.d(TAG, "getCurrentPosition");
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        Logger.i(TAG, "getDuration");
        return mMediaPlayer.getDuration();
    }

    @Override
    public PersistableBundle getMetrics() {
        Logger.i(TAG, "getMedtrics");
        // getMetrics exists only from Android O; older versions get null, which callers must
        // handle.
        if (SdkToolUtils.isLeastOVersion()) {
            return mMediaPlayer.getMetrics();
        }
        Logger.w(TAG, " current android sdk unsupport getMedtrics ");
        return null;
    }

    @Override
    public float getPlaySpeed() throws IllegalStateException {
        Logger.i(TAG, "getPlaySpeed");
        // Below Android M this reports 1.0 whatever speed was asked for, because setPlaySpeed only
        // logs there.
        if (SdkToolUtils.isLeastMVersion()) {
            return mMediaPlayer.getPlaybackParams().getSpeed();
        }
        Logger.w(TAG, " current android sdk unsupport getPlaybackParams ");
        return DEFAULT_PLAY_SPEED;
    }

    @Override
    public Object getProperties(int key) {
        Logger.i(TAG, " getProperties " + key);
        // Only key 5006 is recognised, returning playMode boxed as an Integer; every other key
        // gives null.
        if (5006 == key) {
            return playMode;
        }
        return null;
    }

    @Override
    public int getVideoHeight() {
        Logger.i(TAG, "getVideoHeight");
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        Logger.i(TAG, "getVideoWidth");
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public boolean isLooping() {
        // Returns the cached flag rather than asking the platform player.
        return isLooping;
    }

    @Override
    public boolean isPlaying() throws IllegalStateException {
        Logger.i(TAG, "isPlaying ?");
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void pause() throws IllegalStateException {
        Logger.i(TAG, "pause");
        mMediaPlayer.pause();
    }

    @Override
    public void prepare() throws IllegalStateException, IOException {
        // Times the blocking call itself and clears prepareStartTime afterwards, so a following
        // onPrepared does not recompute playoutTime.
        prepareStartTime = SystemClock.elapsedRealtime();
        Logger.i(TAG, "prepare");
        mMediaPlayer.prepare();
        playoutTime = SystemClock.elapsedRealtime() - prepareStartTime;
        prepareStartTime = 0L;
        if (mISqm != null) {
            mISqm.sqmCountCallback(1, playoutTime);
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        Logger.i(TAG, "prepareAsync");
        // The start time is stored before the asynchronous call so onPrepared can compute the
        // delay.
        prepareStartTime = SystemClock.elapsedRealtime();
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void release() {
        Logger.i(TAG, "release");
        mMediaPlayer.release();
    }

    @Override
    public void reset() {
        Logger.i(TAG, "reset");
        mMediaPlayer.reset();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        Logger.i(TAG, "seekTo time :" + msec);
        // Set before forwarding, so buffering info caused by this seek is already excluded from
        // reporting.
        isSeeking = true;
        mMediaPlayer.seekTo(msec);
    }

    @Override
    public void setDataSource(String path)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        Logger.i(TAG, "setDataSource path");
        if (isDash(path)) {
            throw new IllegalArgumentException("not support dash");
        }
        mMediaPlayer.setDataSource(path);
    }

    @Override
    public void setDataSource(String name, String value, int mediaSourceType)
            throws IllegalStateException, IllegalArgumentException, SecurityException {
        // Accepts the arguments and does nothing besides logging.
        Logger.i(TAG, "unSupport " + "setDataSource playParam");
    }

    @Override
    public void setDataSource(String[] urlArray)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        Logger.i(TAG, "setDataSource urlArray");
        // Only the first URL is used; an empty array throws ArrayIndexOutOfBoundsException.
        if (isDash(urlArray[0])) {
            throw new IllegalArgumentException("not support dash");
        }

        mMediaPlayer.setDataSource(urlArray[0]);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) throws IllegalStateException {
        Logger.i(TAG, "setDisplay");
        // A null holder is ignored and the previous surface stays; the holder's surface is saved
        // even in audio-only mode so leaving that mode can attach it.
        if (sh != null) {
            saveSurface = sh.getSurface();
            if (playMode != PlayModeConst.PLAY_MODE_AUDIO_ONLY) {
                mMediaPlayer.setDisplay(sh);
            }
        }
    }

    @Override
    public void setLooping(boolean looping) {
        Logger.i(TAG, "setLooping " + "looping:" + looping);
        isLooping = looping;
        mMediaPlayer.setLooping(looping);
    }

    @Override
    public void setNextMediaPlayer(IMediaPlayer next) throws IllegalArgumentException {
        // Chaining needs the other adapter's platform player, so only another AndroidMediaPlayer
        // is accepted; anything else, null included, throws.
        if (!(next instanceof AndroidMediaPlayer)) {
            Logger.w(TAG, "wrong next media player type");
            throw new IllegalArgumentException("wrong next media player type");
        }
        AndroidMediaPlayer player = (AndroidMediaPlayer) next;
        mMediaPlayer.setNextMediaPlayer(player.mMediaPlayer);
    }

    @Override
    public void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnSubtitleUpdateListener(SubtitleListener listener) {
        /**
         * android平台不支持字幕还没设置监听
         */
        Logger.i(TAG, "setNextMediaPlayer");
    }

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setPlaySpeed(float speed) throws IllegalStateException, IllegalArgumentException {
        Logger.i(TAG, "setPlaySpeed");
        // Below Android M the request is only logged; allowDefaults lets unset parameters such as
        // pitch take their defaults.
        if (SdkToolUtils.isLeastMVersion()) {
            PlaybackParams params = new PlaybackParams();
            params.allowDefaults();
            params.setSpeed(speed);
            mMediaPlayer.setPlaybackParams(params);
        } else {
            Logger.w(TAG, " current android sdk unsupport " + "setPlaybackParams ");
        }
    }

    @Override
    public void setPlayView(View playView) {
        Logger.i(TAG, "setPlayView");
    }

    @Override
    public int setProperties(int key, Object... values) {
        Logger.i(TAG, "setProperties " + key + " saveSurface:" + saveSurface);
        // Returns 0 whenever the key is 5006 with exactly one value, even if that value is not an
        // Integer and nothing changes; every other call returns 1. Audio-only mode detaches the
        // surface, any other mode attaches saveSurface if one is stored, and the synchronized
        // block makes concurrent setProperties calls apply one at a time.
        if (values != null && 5006 == key && values.length == 1) {
            if (values[0] instanceof Integer) {
                synchronized (this) {
                    playMode = (int) values[0];
                    if (playMode == PlayModeConst.PLAY_MODE_AUDIO_ONLY) {
                        mMediaPlayer.setSurface(null);
                    } else {
                        if (saveSurface != null) {
                            mMediaPlayer.setSurface(saveSurface);
                        }
                    }
                }
            }
            return 0;
        }
        return 1;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        Logger.i(TAG, "setScreenOnWhilePlaying : " + screenOn);
        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setSqm(SqmCallback callback) {
        Logger.i(TAG, "setSqm");
        mISqm = callback;
    }

    @Override
    public void setSurface(Surface surface) throws IllegalStateException {
        Logger.i(TAG, "setSurface");
        // Same rule as setDisplay: null is ignored, and in audio-only mode the surface is only
        // stored.
        if (surface != null) {
            saveSurface = surface;
            if (playMode != PlayModeConst.PLAY_MODE_AUDIO_ONLY) {
                mMediaPlayer.setSurface(surface);
            }
        }
    }

    @Override
    public void setVideoScalingMode(int mode) {
        Logger.i(TAG, "setVideoScalingMode : " + mode);
        int scalingMode;
        // Only codes 301 and 302 reach the platform; any other code is logged and ignored.
        if (VIDEO_SCALING_CODE_MAP.containsKey(mode)) {
            scalingMode = VIDEO_SCALING_CODE_MAP.get(mode);
            Logger.i(TAG, "setVideoScalingMode scalingMode: " + scalingMode);
            mMediaPlayer.setVideoScalingMode(scalingMode);
        } else {
            Logger.d(TAG, " no VideoScalingMode");
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {

        Logger.i(TAG, "setVolume : leftVolume: " + leftVolume + ", rightVolume: " + rightVolume);

        // Each channel is clamped to 0..1 before forwarding, for example 1.5 becomes 1 and -0.2
        // becomes 0.
        float left = getFloatVolume(leftVolume);
        float right = getFloatVolume(rightVolume);
        mMediaPlayer.setVolume(left, right);
    }

    /**
     * NaN passes through unchanged, since both comparisons are false for it.
     */
    private float getFloatVolume(float leftvolume) {
        float left = leftvolume;
        if (left > 1) {
            left = 1;
        }
        if (left < 0) {
            left = 0;
        }
        return left;
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        Logger.i(TAG, "setWakeMode : " + mode);
        mMediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public void start() throws IllegalStateException {
        Logger.i(TAG, "start");
        mMediaPlayer.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        Logger.i(TAG, "stop");
        mMediaPlayer.stop();
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        Logger.i(TAG, "setDataSource uri");
        if (isDash(uri.toString())) {
            throw new IllegalArgumentException("not support dash");
        }
        // Headers and cookies need Android O; before it they are dropped and only the URI is
        // passed on.
        if (SdkToolUtils.isLeastOVersion()) {
            mMediaPlayer.setDataSource(context, uri, headers, cookies);
        } else {
            Logger.w(TAG, " current android sdk unsupport " + "setDataSource with headers and cookies");
            mMediaPlayer.setDataSource(context, uri);
        }
    }
}
