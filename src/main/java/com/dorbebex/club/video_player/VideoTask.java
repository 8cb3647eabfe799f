/*
 * Wraps one WisePlayer in a small state machine driven by initPlayer, doPrepare, doStart, doPause,
 * doSeekTo, doStop, doRelease and doReload, and relays player events to an external
 * IVideoCallback. Every state change goes through the inner mIVideoCallback, which updates the
 * boolean flags, logs timing and then forwards to iVideoCallback when one is set. Calls must
 * follow an order: initPlayer builds the player and registers this object as its listener,
 * doPrepare starts asynchronous preparation, and only after the player reports onPrepared do
 * start, pause, seek and stop act; before that they return early. doRelease tears everything down
 * and drops the external callback, and doReload releases and then re-initializes with reload set
 * to true.
 */
package com.dorbebex.club.video_player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.view.SurfaceHolder;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.StringUtil;
import com.huawei.wiseplayerimp.IMediaPlayer;
import com.huawei.wisevideo.WisePlayer;

import java.io.IOException;
import java.util.Map;

/*
 * 类/接口描述 视频任务处理
 */
public class VideoTask implements IVideoTask, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener {

    /**
     * Sentinel for "no pending seek": doStart seeks only when lastPosition is greater than -1, and
     * doSeekTo ignores positions that are not, so 0 is a valid target.
     */
    public static final int AUTO_POSITION = -1;
    /**
     * 是否自动播放
     */
    private boolean autoPlay = true;

    /**
     * 视频信息
     */
    private VideoShow videoShow;

    /**
     * Pending seek target applied once on the next successful doStart and then reset to
     * AUTO_POSITION, so later starts do not jump back.
     */
    private int lastPosition = AUTO_POSITION;

    /**
     * 视频播放器
     */
    private WisePlayer wisePlayer;

    /**
     * 显示时间日志
     */
    private LogUtil.TimeLog mTimeLog = new LogUtil.TimeLog(false);
    public LogUtil.TimeLog mTimeLog2 = new LogUtil.TimeLog();

    /**
     * 播放信息key-value
     */
    private Map<Integer, PlayerConstance.Info> infoMap = PlayerConstance.getInfoMap();

    /**
     * 播放错误key-value
     */
    private Map<String, PlayerConstance.Error> errorMap = PlayerConstance.Error.getErrorMap();

    /**
     * 渲染显示的target
     */
    private SurfaceHolder surfaceHolder;

    /**
     * 回调，用于给调用 VideoTask 的外部对象或方法 回调数据
     */
    private IVideoCallback iVideoCallback;

    /**
     * Looked up again from the application context each time initPlayer builds a player.
     */
    private AudioManager mAudioManager;
    private AudioAttributes mAudioAttributes;
    private int mAudioFocusType = AudioManager.AUDIOFOCUS_GAIN;

    /** 播放器是否初始化完毕 */
    private boolean playerInited;

    /** 播放器是否在初始化中 */
    private boolean playerIniting;

    /** 播放器是否在准备中 */
    private boolean playerPreparing;

    /** 播放器是否准备完毕 */
    private boolean playerPrepared;

    /** 播放器是否在播放中 */
    private boolean playerPlaying;

    /** 是否在缓冲中 */
    private boolean buffering;

    /**
     * When true, doPause returns before even firing onTryToPausePlay. Within this class it is only
     * ever cleared, by initPlayer and doRelease; onError does not set it.
     */
    private boolean error;

    /**
     * 内部回调类，用于给回调播放的信息
     */
    private final IVideoCallback mIVideoCallback = new IVideoCallback() {

        /** 播放的视频的宽 */
        private int videoWidth;

        /** 播放的视频的高 */
        private int videoHeight;

        // Zeroes the inner size fields before the new player is built, then relays.
        @Override
        public void onPlayerIniting(final IVideoTask task, final VideoShow videoShow) {
            videoWidth = 0;
            videoHeight = 0;

            mTimeLog.logTime("1----------->onPlayerIniting\t", true);

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerIniting(task, videoShow);
            }
        }

        @Override
        public void onPlayerInited(final IVideoTask task) {
            mTimeLog.logTime("2----------->onPlayerInited\t", true);

            // isPlayerInited also requires wisePlayer to be non-null, which initPlayer assigns
            // just before firing this event.
            playerInited = true;
            playerIniting = false;

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerInited(task);
            }
        }

        @Override
        public void onPlayerInitFailed(final IVideoTask task, final Exception e, final Object extra) {
            mTimeLog.logTime("3----------->onPlayerInitFailed\t", true);

            // initPlayer has already set wisePlayer to null before this runs, so isPlayerInited
            // returns false either way.
            playerInited = false;

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerInitFailed(task, e, extra);
            }
        }

        @Override
        public void onPreparing(final IVideoTask task) {
            mTimeLog.logTime("4----------->onPreparing\t", true);

            // isPlayerPrepared needs preparing false and prepared true, so from here until the
            // player's onPrepared event, start, pause, seek and stop all return early.
            playerPreparing = true;
            playerPrepared = false;

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onPreparing(task);
            }
        }

        @Override
        public void onPrepared(final IVideoTask task) {
            mTimeLog.logTime("5----------->onPrepared\t", true);

            playerPreparing = false;
            playerPrepared = true;

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onPrepared(task);
            }
        }

        @Override
        public void onPrepareFailed(final IVideoTask task, final Exception e, final Object extra) {
            mTimeLog.logTime("6----------->onPrepareFailed\t", true);

            // With both flags false, the guards in doPrepare pass again, so a later doPrepare call
            // can retry.
            playerPreparing = false;
            playerPrepared = false;

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onPrepareFailed(task, e, extra);
            }
        }

        @Override
        public void onTryToStartPlay(final IVideoTask task) {

            mTimeLog.logTime("7----------->onTryToStartPlay\t", true);

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onTryToStartPlay(task);
            }
        }

        @Override
        public void onPlayerStarted(final IVideoTask task) {
            mTimeLog.logTime("8----------->onPlayerStarted\t", true);

            // The playing flag is sampled from the player, not inferred from which event fired; it
            // is false whenever no player exists.
            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerStarted(task);
            }
        }

        @Override
        public void onPlayerStartFailed(final IVideoTask task, final Exception e, final Object extra) {
            mTimeLog.logTime("9----------->onPlayerStartFailed\t", true);

            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerStartFailed(task, e, extra);
            }
        }

        @Override
        public void onTryToPausePlay(final IVideoTask task) {
            mTimeLog.logTime("10----------->onTryToPausePlay\t", true);

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onTryToPausePlay(task);
            }
        }

        @Override
        public void onPlayerPaused(final IVideoTask task) {
            mTimeLog.logTime("11----------->onPlayerPaused\t", true);

            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerPaused(task);
            }
        }

        @Override
        public void onPlayerPauseFailed(final IVideoTask task, final Exception e, final Object extra) {
            mTimeLog.logTime("12----------->onPlayerPauseFailed\t", true);

            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerPauseFailed(task, e, extra);
            }
        }

        @Override
        public void onTryToStopPlayer(final IVideoTask task) {
            mTimeLog.logTime("13----------->onTryToStopPlayer\t", true);

            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onTryToStopPlayer(task);
            }
        }

        @Override
        public void onPlayerStoped(final IVideoTask task) {
            mTimeLog.logTime("14----------->onPlayerStoped\t", true);

            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerStoped(task);
            }
        }

        @Override
        public void onPlayerStopFailed(final IVideoTask task, final Exception e, final Object extra) {
            mTimeLog.logTime("15----------->onPlayerStopFailed\t", true);

            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerStopFailed(task, e, extra);
            }
        }

        @Override
        public void onPlayerReleased(final IVideoTask task) {
            mTimeLog.logTime("16----------->onPlayerReleased\t", true);

            // doRelease nulls wisePlayer before firing this event, so the flag always ends up
            // false here.
            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onPlayerReleased(task);
            }
        }

        @Override
        public void onStartPlayerReload(final IVideoTask task, final int duration) {
            mTimeLog.logTime("17----------->onStartPlayerReload\t", true);

            // Fired by doReload before doRelease, so the player being replaced still exists when
            // this is sampled.
            playerPlaying = wisePlayer != null && wisePlayer.isPlaying();

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onStartPlayerReload(task, duration);
            }
        }

        @Override
        public void onBufferingUpdate(final IVideoTask task, final int percent) {
            mTimeLog.logTime("18----------->onBufferingUpdate\t" + percent, true);

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onBufferingUpdate(task, percent);
            }
        }

        @Override
        public void onVideoCompletedPlay(final IVideoTask task) {
            mTimeLog.logTime("19----------->onVideoCompletedPlay\t", true);

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onVideoCompletedPlay(task);
            }
        }

        @Override
        public void onInfoChanged(final IVideoTask task, final PlayerConstance.Info info) {
            mTimeLog.logTime("20----------->onInfoChanged\t" + info.code + "\t" + info.msg, true);

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onInfoChanged(task, info);
            }
        }

        @Override
        public void onError(final IVideoTask task, final PlayerConstance.Error error) {
            mTimeLog.logTime("21----------->onError\t");
            // error is null when errorMap has no entry for the reported code pair; the detail line
            // is only logged when an entry was found.
            if (error != null) {
                mTimeLog.logTime("\t\t\t" + error.errorGroupCode + "_" + error.playErrorCode + "\t" + error.errorMsg + "\n" + error.dealMsg);
            }

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onError(task, error);
            }
        }

        @Override
        public void onVideoSizeChanged(final IVideoTask task, final int width, final int height) {
            mTimeLog.logTime("22----------->onVideoSizeChanged\twidth\t" + width + "\theight\t" + height + "\t");

            // 回调外部的同名方法
            if (iVideoCallback != null) {
                iVideoCallback.onVideoSizeChanged(task, width, height);
            }
        }

    };

    /**
     * With no external callback, events still update state and log, but nothing is relayed until
     * setVideoCallback or initPlayer supplies one.
     */
    public VideoTask() {

    }

    public VideoTask(IVideoCallback iVideoCallback) {
        this.iVideoCallback = iVideoCallback;
    }

    /**
     * initPlayer overwrites this callback with its own argument, and doRelease clears it.
     */
    public void setVideoCallback(final IVideoCallback iVideoCallback) {
        this.iVideoCallback = iVideoCallback;
    }

    @Override
    public WisePlayer getWisePlayer() {
        return wisePlayer;
    }

    /**
     * Use AUTO_POSITION to cancel a pending seek.
     */
    public void setLastPosition(final int lastPosition) {
        this.lastPosition = lastPosition;
    }

    @Override
    public void setDisplay(final SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        // Before initialization the holder is only stored, and initPlayer later replaces it with
        // its own argument.
        if (isPlayerInited()) {
            wisePlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void initPlayer(final VideoShow videoShow, final SurfaceHolder surfaceHolder, final IVideoCallback iVideoCallback) {
        // Passes reload as false, so this call is ignored while a player is initializing or
        // already initialized.
        initPlayer(videoShow, surfaceHolder, false, iVideoCallback);
    }

    @Override
    public void initPlayer(final VideoShow videoShow, final SurfaceHolder surfaceHolder, final boolean reload, final IVideoCallback iVideoCallback) {

        // Without reload, a second call is a no-op. Example: initPlayer(v, h, cb) twice returns at
        // the second check on the second call. With reload, an initialized player is released
        // first.
        if (playerIniting && !reload) {
            return;
        }
        if (playerInited && !reload) {
            return;
        }
        // doRelease also clears iVideoCallback, videoShow and surfaceHolder, which is why they are
        // assigned after it.
        if (playerInited) {
            doRelease();
        }
        
        error = false;

        // Set before the URL check, so a null video or empty URL clears it again and returns
        // without firing any event or creating a player.
        playerIniting = true;

        // 1.设置并保存回调
        this.iVideoCallback = iVideoCallback;

        // 2.保存视频信息和显示目标
        this.videoShow = videoShow;
        this.surfaceHolder = surfaceHolder;

        // In this case playerInited stays false, so a later doPrepare returns at once.
        if (videoShow == null || StringUtil.isEmpty(videoShow.getVideourl())) {
            playerIniting = false;
            return;
        }

        // 3.初始化播放器
        mIVideoCallback.onPlayerIniting(this, videoShow);
        // onPlayerIniting fires before the player exists, so the external callback sees the
        // attempt even if construction throws.
        try {
            final String videourl = videoShow.getVideourl();

            // Kept in a local variable and assigned to the field only after all setup succeeds. An
            // exception from setDataSource or setDisplay leaves the field null and isPlayerInited
            // false.
            final WisePlayer wisePlayer = new WisePlayer();
            // 获取当前app的AudioManager实例
            mAudioManager = (AudioManager) HwFansApplication.getContext().getSystemService(Context.AUDIO_SERVICE);

            wisePlayer.setDataSource(videourl);
            wisePlayer.setDisplay(surfaceHolder);
            // This task implements every listener interface, so player events arrive at the onXxx
            // overrides further down.
            wisePlayer.setOnPreparedListener(this);
            wisePlayer.setOnVideoSizeChangedListener(this);
            wisePlayer.setOnBufferingUpdateListener(this);
            wisePlayer.setOnCompletionListener(this);
            wisePlayer.setOnInfoListener(this);
            wisePlayer.setOnSeekCompleteListener(this);
            wisePlayer.setOnErrorListener(this);
            wisePlayer.setScreenOnWhilePlaying(true);// 播放期间屏幕常亮
            wisePlayer.setLooping(true);// 播放到了视频内容末尾可以自动循环播放
            this.wisePlayer = wisePlayer;
            // Only here does playerInited become true, through the inner callback.
            mIVideoCallback.onPlayerInited(this);
        } catch (final IllegalArgumentException e) {
            // Both catch branches behave the same: no player is kept, and the failure is relayed
            // with a null extra.
            this.wisePlayer = null;
            mIVideoCallback.onPlayerInitFailed(this, e, null);
        } catch (final Exception e) {
            this.wisePlayer = null;
            mIVideoCallback.onPlayerInitFailed(this, e, null);
        }

    }

    @Override
    public void doPrepare() {
        // Needs an initialized player and is ignored while preparing or once prepared, so
        // prepareAsync runs at most once per player unless a prepare failure clears both flags.
        if (!isPlayerInited()) {
            return;
        }
        if (playerPreparing) {
            return;
        }

        if (playerPrepared) {
            return;
        }

        // 1.准备播放
        mIVideoCallback.onPreparing(this);
        try {
            // Returns before preparation ends. playerPrepared becomes true only when the player
            // calls onPrepared below.
            wisePlayer.prepareAsync();
        } catch (final IllegalStateException e) {
            mIVideoCallback.onPrepareFailed(this, e, null);
        } catch (final IOException e) {
            mIVideoCallback.onPrepareFailed(this, e, null);
        } catch (final Exception e) {
            mIVideoCallback.onPrepareFailed(this, e, null);
        }

    }

    @Override
    public void doStart() {
        // Fired before the guard, so the external callback sees the attempt even when nothing
        // happens.
        mIVideoCallback.onTryToStartPlay(this);

        // Short-circuit order matters: isPlaying is reached only when isPlayerInited has confirmed
        // wisePlayer is non-null.
        if (!isPlayerInited() || !isPlayerPrepared() || wisePlayer.isPlaying()) {//播放器没准备好或者在播放着
            return;
        }

        // 1.开始播放
        try {
            wisePlayer.start();
            mIVideoCallback.onPlayerStarted(this);
            // Example: setLastPosition(15000) then doStart starts playback, seeks to 15000 and
            // resets to -1, so a second doStart does not seek. If start throws, the pending
            // position is kept for the next attempt.
            if (lastPosition > AUTO_POSITION) {
                doSeekTo(lastPosition);
                lastPosition = AUTO_POSITION;
            }
        } catch (final IllegalArgumentException e) {

            mIVideoCallback.onPlayerStartFailed(this, e, null);

        } catch (final Exception e) {

            mIVideoCallback.onPlayerStartFailed(this, e, null);

        }

    }

    @Override
    public void doPause() {
        if(error) {
            return;
        }
        // Like doStart, the attempt event fires before the readiness check.
        mIVideoCallback.onTryToPausePlay(this);

        if (!isPlayerInited() || !isPlayerPrepared()) {
            return;
        }

        try {
            if (isPlayerPrepared()) {
                wisePlayer.pause();//暂停
                mIVideoCallback.onPlayerPaused(this);
            }
        } catch (final IllegalArgumentException e) {
            mIVideoCallback.onPlayerPauseFailed(this, e, null);
        } catch (final Exception e) {
            mIVideoCallback.onPlayerPauseFailed(this, e, null);
        }
    }

    @Override
    public void doSeekTo(final int position) {

        // Seeks issued before onPrepared are dropped, not queued. Use setLastPosition to defer one
        // until the next start.
        if (!isPlayerInited() || !isPlayerPrepared()) {
            return;
        }

        // Exceptions from seekTo are swallowed with no callback, and onSeekComplete only logs, so
        // callers get no seek result.
        if (position > AUTO_POSITION) {

            try {
                wisePlayer.seekTo(position);
            } catch (final Exception e) {

            }

        }

    }

    @Override
    public void doStop() {

        // The attempt event always fires, but the player is stopped only while it reports playing.
        // A paused player is not stopped and onPlayerStoped does not fire.
        mIVideoCallback.onTryToStopPlayer(this);

        if (!isPlayerInited() || !isPlayerPrepared() || !wisePlayer.isPlaying()) {
            return;
        }

        try {
            wisePlayer.stop();
            mIVideoCallback.onPlayerStoped(this);
        } catch (final IllegalArgumentException e) {
            mIVideoCallback.onPlayerStopFailed(this, e, null);
        } catch (final Exception e) {
            mIVideoCallback.onPlayerStopFailed(this, e, null);
        }

    }

    @Override
    public void doRelease() {
        LogUtil.SubLogUtil.i("--------------------------------------------------->doRelease(");
        // 1.释放播放器并置空
        if (wisePlayer != null) {
            // Stops first when playing; otherwise doStop only fires onTryToStopPlayer and returns
            // before release.
            doStop();
            wisePlayer.release();
            wisePlayer = null;
        }

        // 2.重置参数为初始化状态
        surfaceHolder = null;
        videoShow = null;

        // Returns every flag to its initial value, so the next initPlayer without reload is
        // accepted.
        playerInited = false;
        playerIniting = false;
        playerPreparing = false;
        playerPrepared = false;
        playerPlaying = false;
        setError(false);

        setBuffering(false);

        // 3.回调
        mIVideoCallback.onPlayerReleased(this);
        // Cleared after onPlayerReleased is delivered, so the caller sees the release but no later
        // events until a new callback is set.
        iVideoCallback = null;

    }

    @Override
    public void doReload(final VideoShow videoShow, final SurfaceHolder surfaceHolder, final IVideoCallback iVideoCallback) {
        // 1.获取视频时长
        int duration = 0;
        if (wisePlayer != null) {
            duration = wisePlayer.getDuration();
        }
        mIVideoCallback.onStartPlayerReload(this, duration);

        // 2.释放播放器并置空
        doRelease();

        // 3.初始化播放器
        initPlayer(videoShow, surfaceHolder, true, iVideoCallback);
        // initPlayer already handed the holder to the player. This repeats it when init succeeded
        // and only stores it when init failed.
        setDisplay(surfaceHolder);

    }

    @Override
    public void onBufferingUpdate(final IMediaPlayer iMediaPlayer, final int percent) {
        // The player's raw callbacks below are translated into task-level events on the inner
        // callback.
        mIVideoCallback.onBufferingUpdate(this, percent);
    }

    @Override
    public void onCompletion(final IMediaPlayer iMediaPlayer) {
        mIVideoCallback.onVideoCompletedPlay(this);
    }

    @Override
    public boolean onError(final IMediaPlayer iMediaPlayer, final int errorGroupCode, final int playErrorCode) {
        // The lookup key joins both codes with an underscore. Example: group 1 and code 2 give
        // "1_2", and a missing entry yields null.
        final PlayerConstance.Error error = errorMap.get(errorGroupCode + "_" + playErrorCode);
        // Clears preparing and playing but leaves playerPrepared and the error flag as they were.
        playerPreparing = false;
        playerPlaying = false;
        mIVideoCallback.onError(this, error);
        return false;
    }

    @Override
    public boolean onInfo(final IMediaPlayer iMediaPlayer, final int infoCode, final int localInfo, final Object extraInfo) {
        // Unknown codes map to MEDIA_INFO_OTHER_UNKNOWN, so onInfoChanged, which reads info.code,
        // never receives null. localInfo and extraInfo are not used.
        PlayerConstance.Info info = infoMap.get(infoCode);
        if (info == null) {
            info = PlayerConstance.Info.MEDIA_INFO_OTHER_UNKNOWN;
        }
        mTimeLog.logTime(info.code + ":" + info.msg);
        mIVideoCallback.onInfoChanged(this, info);
        return false;
    }

    @Override
    public void onPrepared(final IMediaPlayer iMediaPlayer) {
        // This player event, not doPrepare, is what marks the task prepared.
        mIVideoCallback.onPrepared(this);
    }

    @Override
    public void onSeekComplete(final IMediaPlayer iMediaPlayer) {
        // Only logged, not relayed to any callback.
        mTimeLog.logTime("----------->onSeekComplete");
    }

    @Override
    public void onVideoSizeChanged(final IMediaPlayer iMediaPlayer, final int width, final int height) {
        mIVideoCallback.onVideoSizeChanged(this, width, height);
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 when no player exists instead of failing.
        int currentPosition = 0;
        if (wisePlayer != null) {
            currentPosition = wisePlayer.getCurrentPosition();
        }
        return currentPosition;
    }

    @Override
    public int getDuration() {
        int duration = 0;
        if (wisePlayer != null) {
            duration = wisePlayer.getDuration();
        }
        mTimeLog.logTime("\t\t\t----------->getDuration\t" + duration);
        return duration;
    }

    @Override
    public boolean isPlayerInited() {
        mTimeLog.logTime("\t\t\t----------->isPlayerInited");
        // Both the flag and a live player are required, so the flag alone cannot make callers
        // touch a null player.
        return playerInited && wisePlayer != null;
    }

    @Override
    public boolean isPlayerPrepared() {
        mTimeLog.logTime("\t\t\t----------->isPlayerPrepared");
        // True only between the player's onPrepared event and the next onPreparing or prepare
        // failure.
        return !playerPreparing && playerPrepared;
    }

    public boolean isPlayerPreparing() {
        mTimeLog.logTime("\t\t\t----------->playerPreparing");
        return playerPreparing;
    }

    public boolean isPlayerPlaying() {
        mTimeLog.logTime("\t\t\t----------->playerPlaying");
        return playerPlaying;
    }
    
    /**
     * Within this class error is only ever set to false, by initPlayer and doRelease.
     */
    public void setError(boolean error) {
        this.error = error;
    }
    
    public boolean isError() {
        return this.error;
    }

    /**
     * Within this class buffering is only ever cleared, in doRelease.
     */
    public void setBuffering(final boolean buffering) {
        this.buffering = buffering;
    }

    public boolean isBuffering() {
        return this.buffering;
    }
}
