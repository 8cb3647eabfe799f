/*
 * Wraps one media player behind a task-style interface. initPlayer builds a WisePlayerIMP for a
 * VideoShow's URL and surface and registers this object for every player event, and doPrepare,
 * doStart, doPause, doStop and doSeekTo then drive it only when the player's state allows. Each
 * lifecycle step and raw player event goes through the mIVideoCallback forwarder, which logs it
 * and hands it on to the optional outer iVideoCallback. doContinue chooses the next step from the
 * player's state, and FocusListener calls it, doPause or setVolume as audio focus shifts. doReload
 * saves the current position in lastPosition, releases and reinitializes, and the next successful
 * start seeks back to that position once.
 */
package com.dorbebex.club.video_player.imp;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.PersistableBundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.video_player.PlayerConstance;
import com.huawei.wisevideo.WisePlayer;

import java.io.IOException;
import java.util.Map;

import unnamed.IMediaPlayer;
import unnamed.Logger2;
import unnamed.StringUtils;

public class VideoTaskIMP implements IVideoTaskIMP,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.SeekCompleteListener,
        IMediaPlayer.OnErrorListener {

    public AudioAttributes mAudioAttributes;

    /**
     * Maps audio focus changes onto the task. Regaining focus restores full volume when a player
     * exists and resumes through doContinue. A permanent loss pauses, a transient loss lowers both
     * channels to 0.1, and a duckable loss sets both to 1.0. initPlayer creates one listener per
     * player and passes it into WisePlayerIMP.
     */
    public static class FocusListener implements AudioManager.OnAudioFocusChangeListener {

        /**
         * The task this listener drives; the null checks below cover a null passed to the
         * constructor.
         */
        public final VideoTaskIMP videoTaskIMP;

        public FocusListener(VideoTaskIMP videoTaskIMP) {
            this.videoTaskIMP = videoTaskIMP;
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (videoTaskIMP != null) {
                        // Volume is only touched when a player exists because setVolume uses
                        // mWisePlayer without a check; doContinue itself returns false when there
                        // is no player.
                        if (videoTaskIMP.isPlayerInited()) {
                            videoTaskIMP.setVolume(1.0f, 1.0f);
                        }
                        videoTaskIMP.doContinue();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (videoTaskIMP != null) {
                        videoTaskIMP.doPause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (videoTaskIMP != null) {
                        videoTaskIMP.setVolume(0.1f, 0.1f);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (videoTaskIMP != null) {
                        videoTaskIMP.setVolume(1.0f, 1.0f);
                    }
                    break;
            }
        }
    }

    /**
     * Passes the left and right channel volumes straight to the player, so initPlayer must have
     * succeeded before this is called.
     */
    public void setVolume(float vol1, float vol2) {
        VideoTaskIMP.logCurrentMethod();
        mWisePlayer.setVolume(vol1, vol2);
    }

    public int mAudioFocusType = AudioManager.AUDIOFOCUS_GAIN;

    /**
     * Marks that no resume position is saved: seekTo ignores any position at or below it, and
     * start seeks only when lastPosition is above it, then resets lastPosition back to it.
     */
    public static final int AUTO_POSITION = -1;
    /**
     * Lookup tables from PlayerConstance: infoMap is keyed by the raw info code, and errorMap is
     * keyed by the "what_extra" string built in onError.
     */
    public Map<Integer, PlayerConstance.Info> infoMap = PlayerConstance.getInfoMap();
    public Map<String, PlayerConstance.Error> errorMap = PlayerConstance.Error.getErrorMap();

    public static void logCurrentMethod() {
        Logger2.Debug.logCurrentMethod();
    }

    /**
     * One-shot resume position, set by doReload or setLastPosition and consumed and reset by the
     * next start.
     */
    public int lastPosition = AUTO_POSITION;

    /**
     * Shared by the forwarder and the raw listener methods below, so every step is written to the
     * same timing log.
     */
    public Logger2.TimeLogger mTimeLog = new Logger2.TimeLogger(false);
    /**
     * Outer listener, may be null; initPlayer replaces it with its own argument and release clears
     * it.
     */
    public IVideoCallbackIMP iVideoCallback;

    /**
     * Each lifecycle step first passes through this forwarder, which logs a numbered step and then
     * calls iVideoCallback if one is set. Because iVideoCallback is read at call time, a callback
     * installed by initPlayer receives events from that point on. onTryToStopPlayer is the one
     * step that is only logged and not forwarded.
     */
    public final IVideoCallbackIMP mIVideoCallback = new IVideoCallbackIMP() {

        public int videoWidth;
        public int videoHeight;
        @Override
        public void onPlayerIniting(final IVideoTaskIMP videoTask, final VideoShow videoShow) {
            VideoTaskIMP.logCurrentMethod();
            // Size fields start again from zero for each new player.
            videoWidth = 0;
            videoHeight = 0;
            mTimeLog.logStep("1----------->onPlayerIniting\t", true);
            if (iVideoCallback != null) iVideoCallback.onPlayerIniting(videoTask, videoShow);
        }
        @Override
        public void onPlayerInited(final IVideoTaskIMP videoTask) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("2----------->onPlayerInited\t", true);
            if (iVideoCallback != null) iVideoCallback.onPlayerInited(videoTask);
        }
        @Override
        public void onPlayerInitFailed(final IVideoTaskIMP videoTask, final Exception exception, final Object extra) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("3----------->onPlayerInitFailed\t", true);
            if (iVideoCallback != null)
                iVideoCallback.onPlayerInitFailed(videoTask, exception, extra);
        }
        @Override
        public void onPreparing(final IVideoTaskIMP videoTask) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("4----------->onPreparing\t", true);
            if (iVideoCallback != null) iVideoCallback.onPreparing(videoTask);
        }

        @Override
        public void onPrepared(final IVideoTaskIMP videoTask) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("5----------->onPrepared\t", true);
            if (iVideoCallback != null) iVideoCallback.onPrepared(videoTask);
        }

        @Override
        public void onPrepareFailed(final IVideoTaskIMP videoTask, final Exception exception, final Object extra) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("6----------->onPrepareFailed\t", true);
            if (iVideoCallback != null) iVideoCallback.onPrepareFailed(videoTask, exception, extra);
        }

        @Override
        public void onTryToStartPlay(final IVideoTaskIMP videoTask) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("7----------->onTryToStartPlay\t", true);
            if (iVideoCallback != null) iVideoCallback.onTryToStartPlay(videoTask);
        }

        @Override
        public void onPlayerStarted(final IVideoTaskIMP videoTask) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("8----------->onPlayerStarted\t", true);
            if (iVideoCallback != null) iVideoCallback.onPlayerStarted(videoTask);
        }

        @Override
        public void onPlayerStartFailed(final IVideoTaskIMP videoTask, final Exception exception, final Object extra) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("9----------->onPlayerStartFailed\t", true);
            if (iVideoCallback != null)
                iVideoCallback.onPlayerStartFailed(videoTask, exception, extra);
        }

        @Override
        public void onTryToPausePlay(final IVideoTaskIMP videoTask) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("10----------->onTryToPausePlay\t", true);
            if (iVideoCallback != null) iVideoCallback.onTryToPausePlay(videoTask);
        }

        @Override
        public void onPlayerPaused(final IVideoTaskIMP videoTask) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("11----------->onPlayerPaused\t", true);
            if (iVideoCallback != null) iVideoCallback.onPlayerPaused(videoTask);
        }

        @Override
        public void onPlayerPauseFailed(final IVideoTaskIMP videoTask, final Exception exception, final Object extra) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("12----------->onPlayerPauseFailed\t", true);
            if (iVideoCallback != null)
                iVideoCallback.onPlayerPauseFailed(videoTask, exception, extra);
        }

        @Override
        public void onTryToStopPlayer(final IVideoTaskIMP videoTask) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("13----------->onTryToStopPlayer\t", true);
        }

        @Override
        public void onPlayerStoped(final IVideoTaskIMP videoTask) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("14----------->onPlayerStoped\t", true);
            if (iVideoCallback != null) iVideoCallback.onPlayerStoped(videoTask);
        }

        @Override
        public void onPlayerStopFailed(final IVideoTaskIMP videoTask, final Exception exception, final Object extra) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("15----------->onPlayerStopFailed\t", true);
            if (iVideoCallback != null)
                iVideoCallback.onPlayerStopFailed(videoTask, exception, extra);
        }

        @Override
        public void onPlayerReleased(final IVideoTaskIMP videoTask) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("16----------->onPlayerReleased\t", true);
            if (iVideoCallback != null) iVideoCallback.onPlayerReleased(videoTask);
        }

        @Override
        public void onStartPlayerReload(final IVideoTaskIMP videoTask, final int currentPosition) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("17----------->onStartPlayerReload\t", true);
            if (iVideoCallback != null)
                iVideoCallback.onStartPlayerReload(videoTask, currentPosition);
        }

        @Override
        public void onBufferingUpdate(final IVideoTaskIMP videoTask, final int percent) {
            VideoTaskIMP.logCurrentMethod();
            // The buffered percentage is appended so each progress update shows up separately in
            // the log.
            mTimeLog.logStep("18----------->onBufferingUpdate\t" + percent, true);
            if (iVideoCallback != null) iVideoCallback.onBufferingUpdate(videoTask, percent);
        }

        @Override
        public void onVideoCompletedPlay(final IVideoTaskIMP videoTask) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logStep("19----------->onVideoCompletedPlay\t", true);
            if (iVideoCallback != null) iVideoCallback.onVideoCompletedPlay(videoTask);
        }

        @Override
        public void onInfoChanged(final IVideoTaskIMP videoTask, final PlayerConstance.Info infoChanged) {
            VideoTaskIMP.logCurrentMethod();
            // infoChanged is dereferenced here; onInfo always substitutes MEDIA_INFO_OTHER_UNKNOWN
            // for unmapped codes, so it is non-null on that path.
            mTimeLog.logStep("20----------->onInfoChanged\t" + infoChanged.code + "\t" + infoChanged.msg, true);
            if (iVideoCallback != null) iVideoCallback.onInfoChanged(videoTask, infoChanged);
        }

        @Override
        public void onVideoSizeChanged(final IVideoTaskIMP videoTask, final int width, final int height) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logTime("22----------->onVideoSizeChanged\t" + "width\t" + width + "\t" + "height\t" + height + "\t");
            if (iVideoCallback != null) iVideoCallback.onVideoSizeChanged(videoTask, width, height);
        }

        @Override
        public void onError(final IVideoTaskIMP videoTask, final PlayerConstance.Error errorChanged) {
            VideoTaskIMP.logCurrentMethod();
            mTimeLog.logTime("21----------->onError\t");
            // The error can be null when errorMap has no entry for the code pair; only the detail
            // line is skipped, and the null is still forwarded.
            if (errorChanged != null)
                mTimeLog.logTime("\t\t\t" + errorChanged.errorGroupCode + "_" + errorChanged.playErrorCode + "\t" + errorChanged.errorMsg + "\n" + errorChanged.dealMsg);
            if (iVideoCallback != null) iVideoCallback.onError(videoTask, errorChanged);
        }

    };

    /**
     * Null means there is no player; isPlayerInited and every state query check this before
     * touching it.
     */
    public WisePlayerIMP mWisePlayer;

    /**
     * Kept so setDisplay can rebind the surface on an existing player.
     */
    public SurfaceHolder surfaceHolder;
    public SurfaceView surfaceView;


    /**
     * The item currently loaded, set by a successful initPlayer and cleared by release.
     */
    public VideoShow videoShow;

    @Override
    public boolean isPlayerInited() {
        return (mWisePlayer != null);
    }

    /**
     * Each state query returns false when there is no player instead of throwing.
     */
    private boolean isPreparing() {
        return (isPlayerInited()) && mWisePlayer.isPreparing();
    }

    private boolean isPreparable() {
        return (isPlayerInited()) && mWisePlayer.isPreparable();
    }

    private boolean isPreparedFailed() {
        return (isPlayerInited()) && mWisePlayer.isPreparedFailed();
    }

    /**
     * Reads metrics without a player check, so it needs an initialized player.
     */
    public PersistableBundle getMetrics() {
        VideoTaskIMP.logCurrentMethod();
        return mWisePlayer.getMetrics();
    }

    @Override
    public IMediaPlayer getWisePlayer() {
        return mWisePlayer;
    }

    public void setVideoCallback(IVideoCallbackIMP videoCallback) {
        this.iVideoCallback = videoCallback;
    }

    /**
     * Resets the player, then releases it, and drops the reference so isPlayerInited turns false.
     * onPlayerReleased is reported even when no player existed.
     */
    private void release() {
        if (isPlayerInited()) {
            mWisePlayer.reset();
            mWisePlayer.release();
            mWisePlayer = null;
        }
        surfaceHolder = null;
        videoShow = null;
        mIVideoCallback.onPlayerReleased(this);
        // The outer callback is cleared only after the forwarder has passed the release on.
        iVideoCallback = null;
    }

    /**
     * Stops by pausing and rewinding to 0 instead of stopping the player, so it stays prepared and
     * a later start plays from the beginning. Nothing happens unless prepare succeeded.
     */
    private void stop() {
        if (isPreparedSuccess()) {
            mIVideoCallback.onTryToStopPlayer(this);
            try {
                mWisePlayer.pause();
                mWisePlayer.seekTo(0);
                mIVideoCallback.onPlayerStoped(this);
            } catch (IllegalArgumentException exception) {
                mIVideoCallback.onPlayerStopFailed(this, exception, null);
            } catch (Exception exception) {
                mIVideoCallback.onPlayerStopFailed(this, exception, null);
            }
        }
    }
    /**
     * Acts only after prepare succeeded; otherwise it is a silent no-op. For example, after
     * doReload saved 15000, start seeks to 15000, sets lastPosition back to -1, turns looping on
     * and starts. If the player is already playing, it only applies any saved position and reports
     * started again.
     */
    private void start() {
        if (isPreparedSuccess()) {
            mIVideoCallback.onTryToStartPlay(this);
            if (!mWisePlayer.isPlaying()) {

                try {
                    if (lastPosition > AUTO_POSITION) {
                        this.doSeekTo(lastPosition);
                        // Cleared right after the seek so a later pause and start cycle does not
                        // jump back to the old position.
                        lastPosition = AUTO_POSITION;
                    }
                    // Looping is switched on at each start and off again in pause.
                    mWisePlayer.setLooping(true);
                    mWisePlayer.start();
                    mIVideoCallback.onPlayerStarted(this);
                } catch (IllegalArgumentException exception) {
                    mIVideoCallback.onPlayerStartFailed(this, exception, null);
                } catch (Exception exception) {
                    mIVideoCallback.onPlayerStartFailed(this, exception, null);
                }
            } else {
                if (lastPosition > AUTO_POSITION) {
                    this.doSeekTo(lastPosition);
                    lastPosition = AUTO_POSITION;
                }
                mIVideoCallback.onPlayerStarted(this);
            }
        }

    }

    /**
     * Turns looping off before pausing and reports paused or failed; it does nothing unless
     * prepare succeeded.
     */
    private void pause() {
        if (isPreparedSuccess()) {
            mIVideoCallback.onTryToPausePlay(this);
            try {
                mWisePlayer.setLooping(false);
                mWisePlayer.pause();
                mIVideoCallback.onPlayerPaused(this);
            } catch (IllegalArgumentException exception) {
                mIVideoCallback.onPlayerPauseFailed(this, exception, null);
            } catch (Exception exception) {
                mIVideoCallback.onPlayerPauseFailed(this, exception, null);
            }
        }
    }

    /**
     * Runs only when the player reports it can be prepared. Success arrives later through
     * onPrepared, while exceptions thrown during the call are reported right away as
     * onPrepareFailed.
     */
    private void preparePlayer() {
        if (isPreparable()) {
            mIVideoCallback.onPreparing(this);
            // 通过异步的方式装载媒体资源
            try {
                mWisePlayer.prepareAsync();
            } catch (IllegalStateException exception) {
                mIVideoCallback.onPrepareFailed(this, exception, null);
            } catch (IOException exception) {
                mIVideoCallback.onPrepareFailed(this, exception, null);
            } catch (Exception exception) {
                mIVideoCallback.onPrepareFailed(this, exception, null);
            }
        }
    }

    /**
     * Ignores the request before a successful prepare or for positions at or below AUTO_POSITION,
     * and any player exception is swallowed without a callback.
     */
    private void seekTo(final int position) {
        if (isPreparedSuccess() && position > AUTO_POSITION) {
            try {
                mWisePlayer.seekTo(position);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Gate for start, pause, stop and seek: true only when a player exists and reports a
     * successful prepare.
     */
    public boolean isPreparedSuccess() {
        return (isPlayerInited()) && mWisePlayer.isPreparedSuccess();
    }

    public VideoTaskIMP() {
    }

    /**
     * Sets the outer callback early; initPlayer later overwrites it with its own callbackIMP
     * argument.
     */
    public VideoTaskIMP(IVideoCallbackIMP callbackIMP) {
        this.iVideoCallback = callbackIMP;
    }

    /**
     * Any existing player is released first, so a null VideoShow or an empty URL leaves the task
     * with no player. Otherwise the callback, item and surface are stored before onPlayerIniting
     * so it reaches the new callback. The data source, display and listeners are all set before
     * onPlayerInited is reported. If any step throws, mWisePlayer is set back to null so
     * isPlayerInited is false, while the stored callback, item and surface stay set.
     */
    private void initPlayer(final VideoShow videoShowTemp, final SurfaceHolder surfaceHolder, final boolean isReload, final IVideoCallbackIMP callbackIMP) {
        VideoTaskIMP.logCurrentMethod();
        if (isPlayerInited()) {
            // Any existing player is released before it is replaced, also one whose prepare
            // failed.
            doRelease();
        }
        if (videoShowTemp != null && !StringUtils.isEmpty(videoShowTemp.getVideourl())) {
            this.iVideoCallback = callbackIMP;
            this.videoShow = videoShowTemp;
            this.surfaceHolder = surfaceHolder;
            mIVideoCallback.onPlayerIniting(this, videoShow);
            try {
                String videoUrl = videoShow.getVideourl();
                WisePlayer wisePlayer = new WisePlayer();
                // Each new player gets its own FocusListener bound to this task.
                mWisePlayer = new WisePlayerIMP(wisePlayer, new FocusListener(this));
                mWisePlayer.setDataSource(videoUrl);
                mWisePlayer.setDisplay(this.surfaceHolder);
                // This object receives all the raw player events and converts them in the listener
                // methods at the end of the class.
                mWisePlayer.setOnPreparedListener(this);
                mWisePlayer.setOnVideoSizeChangedListener(this);
                mWisePlayer.setOnBufferingUpdateListener(this);
                mWisePlayer.setOnCompletionListener(this);
                mWisePlayer.setOnInfoListener(this);
                mWisePlayer.setOnSeekCompleteListener(this);
                mWisePlayer.setOnErrorListener(this);
                mWisePlayer.setScreenOnWhilePlaying(true);
                mIVideoCallback.onPlayerInited(this);
            } catch (IllegalArgumentException exception) {
                mWisePlayer = null;
                mIVideoCallback.onPlayerInitFailed(this, exception, null);
            } catch (Exception exception) {
                mWisePlayer = null;
                mIVideoCallback.onPlayerInitFailed(this, exception, null);
            }
        }
    }

    /**
     * Any value above -1 is applied by the next successful start, then reset.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    @Override
    public void initPlayer(VideoShow videoShow, SurfaceHolder surfaceHolder, final IVideoCallbackIMP callbackIMP) {
        initPlayer(videoShow, surfaceHolder, false, callbackIMP);
    }

    @Override
    public void doRelease() {
        Logger2.Debug.i("--------------------------------------------------->doRelease()");
        release();
    }

    @Override
    public void doStop() {
        Logger2.Debug.i("--------------------------------------------------->doStop()");
        stop();
    }

    @Override
    public void doStart() {
        Logger2.Debug.i("--------------------------------------------------->doStart()");
        start();
    }

    @Override
    public void doPause() {
        Logger2.Debug.i("--------------------------------------------------->doPause()");
        pause();
    }

    @Override
    public void doPrepare() {
        Logger2.Debug.i("--------------------------------------------------->doPrepare()");
        preparePlayer();
    }

    @Override
    public void doSeekTo(final int position) {
        Logger2.Debug.i("--------------------------------------------------->doSeekTo()");
        seekTo(position);
    }

    /**
     * Returns true when playback is under way or a prepare has been requested, and false when
     * there is no player or prepare failed. While preparing it returns true without acting, since
     * onPrepared will follow. If prepare succeeded it starts playback. Otherwise it calls
     * doPrepare, which only acts when the player can be prepared, and still returns true.
     */
    @Override
    public boolean doContinue() {
        Logger2.Debug.i("--------------------------------------------------->doContinue()");
        boolean playerInitied = this.isPlayerInited();
        if (playerInitied) {
            boolean preparing = this.isPreparing();
            if (preparing) {
                return true;
            }
            boolean preparedFailed = this.isPreparedFailed();
            if (preparedFailed) {
                return false;
            }
            boolean preparedSuccess = this.isPreparedSuccess();
            if (preparedSuccess) {
                this.doStart();
                return true;
            }
            this.doPrepare();
        } else {
            return false;
        }

        return true;
    }

    /**
     * Reports 0 when there is no player and logs every value it returns.
     */
    @Override
    public int getDuration() {
        int duration = 0;

        if (isPlayerInited()) {
            duration = mWisePlayer.getDuration();
        }
        mTimeLog.logTime("\t\t\t----------->getDuration\t" + duration);
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        // Defaults to 0 without a player; doReload depends on reading this before the release.
        int currentPosition = 0;
        if (isPlayerInited()) {
            currentPosition = mWisePlayer.getCurrentPosition();
        }
        return currentPosition;
    }

    @Override
    public void doReload(VideoShow videoShow, final SurfaceHolder surfaceHolder, final IVideoCallbackIMP callbackIMP) {
        // The saved position is taken before release, because doRelease nulls the player and
        // getCurrentPosition would then report 0. start applies it with one seek once the new
        // player is prepared.
        this.lastPosition = getCurrentPosition();
        // Listeners learn the saved position before the release and re-init events that follow.
        mIVideoCallback.onStartPlayerReload(this, lastPosition);
        doRelease();
        initPlayer(videoShow, surfaceHolder, true, callbackIMP);
    }

    /**
     * Raw prepared event from the player, turned into the task-level onPrepared for the callbacks.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        mIVideoCallback.onPrepared(this);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
        mIVideoCallback.onVideoSizeChanged(this, width, height);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        mIVideoCallback.onBufferingUpdate(this, percent);
    }

    /**
     * Completion is forwarded as onVideoCompletedPlay; start turns looping on, so whether it fires
     * during looped play depends on the player.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        mIVideoCallback.onVideoCompletedPlay(this);
    }

    /**
     * Converts the raw info code through infoMap and falls back to MEDIA_INFO_OTHER_UNKNOWN so the
     * forwarder never gets null. Returns false to the player.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra, Object obj) {
        PlayerConstance.Info info = this.infoMap.get(what);
        if (info == null) {
            info = PlayerConstance.Info.MEDIA_INFO_OTHER_UNKNOWN;
        }
        mTimeLog.logTime(info.code + ":" + info.msg);
        mIVideoCallback.onInfoChanged(this, info);
        return false;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        // Seek completion is only logged; seekTo gives callers no completion callback.
        mTimeLog.logTime("----------->onSeekComplete");
    }

    /**
     * Builds the key from both codes, so what 1 with extra 2 looks up "1_2". An unmapped pair
     * yields a null error, which is still forwarded. Returns false to the player.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        PlayerConstance.Error error = this.errorMap.get(what + "_" + extra);
        mIVideoCallback.onError(this, error);
        return false;
    }

    /**
     * False without a player; otherwise the player's own error flag.
     */
    public boolean isError() {
        return isPlayerInited() && mWisePlayer.isError();
    }

    /**
     * Stores the holder even when there is no player and applies it at once only to an existing
     * one; initPlayer uses its own surfaceHolder argument instead of this stored value.
     */
    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        if (isPlayerInited()) {
            mWisePlayer.setDisplay(this.surfaceHolder);
        }
    }

}
