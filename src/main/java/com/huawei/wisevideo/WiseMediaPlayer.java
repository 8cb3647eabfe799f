/*
 * Wraps a DmpPlayer engine so it can be driven through the IMediaPlayer interface. Client calls
 * are logged and forwarded to mDmpPlayer, and integer keys are often first translated through the
 * static tables into HAGetParam or HASetParam values. Engine events come back through the inner
 * DmpPlayerListeners, which setListeners registers. Each handler turns engine codes into client
 * codes, reports counters to the optional SqmCallback and passes the creator held in mCreater to
 * the client's listener. Flags such as hasPaused, isComplete, isSeeking, actionCauseBuffer and
 * isWakeOn, along with last_buffer_percent, are shared by the forwarding methods and the handlers,
 * so a change on one side alters what the other reports.
 */
package com.huawei.wisevideo;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.huawei.PEPlayerInterface.PEBitrateInfo;
import com.huawei.PEPlayerInterface.PEBitrateRange;
import com.huawei.PEPlayerInterface.PECdnInfo;
import com.huawei.PEPlayerInterface.PEVolume;
import com.huawei.dmpbase.DmpLog;
import com.huawei.loadlibrary.DmpLibLoader;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.MediaFactory;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.IMediaPlayer;
import unnamed.SqmCallback;

/**
 * Playback itself happens only in the engine; every public method dereferences mDmpPlayer, so
 * calling one requires that construction received a non-null engine.
 */
public class WiseMediaPlayer implements IMediaPlayer {
    public static final String TAG = "WiseMediaPlayer";

    /**
     * Tag given to each wake lock that acquireWakeLock creates.
     */
    public static final String WAKELOCK_TAG = "WiseMediaPlayer Lock";

    /**
     * Added to an engine error's extra value before the NET or CA table lookup in onError; for
     * example extra 404 becomes key 1404.
     */
    public static final int MAP_DEFAULT_KEY_VALUE = 1000;

    /**
     * Returned by getPlaySpeed below Android M, or when the engine reports no speed.
     */
    public static final float DEFAULT_PLAY_SPEED = 1.0f;

    /**
     * Scale used by setVolume: a client volume of 0.5 becomes engine volume 50.
     */
    public static final int MAX_VOLUME = 100;

    /**
     * Separates cluster id from reason in the CDN report string that onInfo builds.
     */
    public static final String STRING_VERTICAL = "|";

    /**
     * Separates time, url and reason in the CDN report string that onInfo builds.
     */
    public static final String STRING_DOLLAR = "$";

    /**
     * Gives the first code passed to ErrorListener.onError; onError uses 102 for any engine error
     * not listed, so only what 100 yields 101.
     */
    public static final Map<Integer, Integer> ERROR_CODE_MAP = new HashMap<Integer, Integer>() {
        {
            put(100, 101);
            put(0, 102);
        }
    };

    /**
     * Fixed extra codes by engine error kind; onError checks this table first, and 105 and 107 are
     * absent so they fall through to the network and CA tables.
     */
    public static final Map<Integer, Integer> ERROR_CODE_EXTRA_MAP = new HashMap<Integer, Integer>() {
        {
            put(2, 100101000);
            put(3, 100102000);
            put(101, 1004);
            put(102, 1004);
            put(103, 1001);
            put(104, 1005);
            put(106, 100301000);
            put(108, 100501000);
            put(109, 100502000);
            put(110, 100601000);
            put(111, 100701000);
            put(112, 100801000);
            put(113, 100901000);
            put(114, 100902000);
            put(115, 100903000);
            put(116, 101001000);
            put(117, 101101000);
            put(118, 101102000);
            put(119, 101103000);
            put(120, 101201000);
            put(121, 101301000);
            put(122, 101302000);
            put(124, 100802000);
            put(126, 101401000);
            put(127, 101402000);
            put(128, 101403000);
            put(129, 101501000);
            put(132, 101601000);
            put(133, 100803000);
            put(134, 101701000);
            put(135, 101702000);
            put(200, 101801000);
            put(200001, 101901000);
            put(201001, 102001000);
            put(201002, 102002000);
            put(136, 102101000);
            put(137, 102102000);
        }
    };

    /**
     * Used when the engine error is 105, keyed by extra plus MAP_DEFAULT_KEY_VALUE; extra 0 gives
     * key 1000, and keys not listed fall back to 100201000.
     */
    public static final Map<Integer, Integer> NET_ERROR_CODE_MAP = new HashMap<Integer, Integer>() {
        {
            put(1000, 100201000);
            put(1400, 100201400);
            put(1401, 100201401);
            put(1402, 100201402);
            put(1403, 100201403);
            put(1404, 100201404);
            put(1405, 100201405);
            put(1406, 100201406);
            put(1407, 100201407);
            put(1408, 100201408);
            put(1409, 100201409);
            put(1410, 100201410);
            put(1411, 100201411);
            put(1412, 100201412);
            put(1413, 100201413);
            put(1414, 100201414);
            put(1415, 100201415);
            put(1416, 100201416);
            put(1417, 100201417);
            put(1423, 100201423);
            put(1500, 100201500);
            put(1501, 100201501);
            put(1502, 100201502);
            put(1503, 100201503);
            put(1504, 100201504);
            put(1505, 100201505);
        }
    };

    /**
     * Used when the engine error is 107, keyed by extra plus MAP_DEFAULT_KEY_VALUE; keys not
     * listed fall back to 100401000.
     */
    public static final Map<Integer, Integer> CA_ERROR_CODE_MAP = new HashMap<Integer, Integer>() {
        {
            put(1000, 100401000);
            put(1002, 100401002);
            put(1003, 100401003);
            put(1004, 100401004);
            put(1005, 100401005);
            put(1006, 100401006);
            put(1007, 100401007);
            put(1008, 100401008);
            put(1009, 100401009);
            put(1010, 100401010);
            put(1011, 100401011);
            put(1012, 100401012);
            put(1013, 100401013);
            put(1014, 100401014);
            put(1015, 100401015);
            put(1016, 100401016);
            put(1017, 100401017);
            put(1018, 100401018);
            put(1019, 100401019);
            put(1020, 100401020);
            put(1021, 100401021);
            put(1022, 100401022);
        }
    };

    /**
     * Engine info code to client info code in onInfo; unlisted codes become 212, the value also
     * listed for code 1, and 806 and 807 both give 218.
     */
    public static final Map<Integer, Integer> INFO_CODE_MAP = new HashMap<Integer, Integer>() {
        {
            put(1, 212);
            put(700, 208);
            put(701, 204);
            put(702, 205);
            put(800, 203);
            put(801, 206);
            put(703, 207);
            put(1200, 213);
            put(811, 214);
            put(806, 218);
            put(807, 218);
        }
    };

    /**
     * Client scaling mode to engine SCALE_MODE value; setVideoScalingMode only logs modes not
     * listed here.
     */
    public static final Map<Integer, Integer> VIDEO_SCALING_CODE_MAP = new HashMap<Integer, Integer>() {
        {
            put(301, 1);
            put(302, 0);
        }
    };

    /**
     * Keys accepted by getProperties; 5006 is also in WP_HA_SET_PARAM_MAP, so the play mode can be
     * both read and written with the same key.
     */
    public static final Map<Integer, HAGetParam> WP_HA_GET_PARAM_MAP = new HashMap<Integer, HAGetParam>() {
        {
            put(5000, HAGetParam.VIDEO_FLOW_LIST);
            put(5005, HAGetParam.PLAY_BITRATE);
            put(5006, HAGetParam.GET_PLAY_MODE);
        }
    };

    /**
     * Keys accepted by setProperties, each naming one engine parameter; the argument count then
     * decides what value object is built.
     */
    public static final Map<Integer, HASetParam> WP_HA_SET_PARAM_MAP = new HashMap<Integer, HASetParam>() {
        {
            put(5001, HASetParam.SWITCH_BANDWIDTH_SMOOTH);
            put(5002, HASetParam.RANGE_PLAYER_BITRATE);
            put(5003, HASetParam.SWITCH_BANDWIDTH_MODE);
            put(5004, HASetParam.DESIGNATED_BITRATE);
            put(5006, HASetParam.SET_PLAY_MODE);
            put(5009, HASetParam.INIT_BITRATE);
            put(5010, HASetParam.VIDEO_TYPE);
            put(5011, HASetParam.REFRESH_URL);
            put(5012, HASetParam.SET_PLAY_BUFFER_PARA);
            put(5013, HASetParam.PROTOCOL_MODE);
            put(5014, HASetParam.VOD_INFO);
        }
    };

    /**
     * Unlike the two-argument constructor, it returns null rather than throwing when context or
     * creator is null.
     */
    public static IMediaPlayer newWiseMediaPlayer(Context context, IMediaPlayer creator) {
        DmpPlayer player = MediaFactory.create(context, 0, null);
        if (context == null || creator == null) {
            return null;
        }
        return new WiseMediaPlayer(context, creator, player);
    }

    /**
     * Uses an engine the caller supplies; a null media leaves listeners unregistered and
     * mPowerManager unset.
     */
    public WiseMediaPlayer(Context context, IMediaPlayer creater, DmpPlayer media) {
        DmpLog.i(TAG, "WiseMediaPlayer created contain DmpPlayer");
        init(context, creater, media);
    }

    /**
     * Builds its own engine through MediaFactory and throws IllegalArgumentException when context
     * or creater is null.
     */
    public WiseMediaPlayer(Context context, IMediaPlayer creater)
            throws IllegalArgumentException {
        DmpLog.i(TAG, "WiseMediaPlayer created");
        DmpPlayer mediaFactory = MediaFactory.create(context,
                0, null);
        if (context == null || creater == null) {
            DmpLog.eLogcat(TAG, "create failed");
            throw new IllegalArgumentException("create failed");
        }
        init(context, creater, mediaFactory);
    }

    /**
     * Engine that every call is forwarded to; it is set only in init.
     */
    public DmpPlayer mDmpPlayer;

    /**
     * Engine of the player given to setNextMediaPlayer, which onCompletion starts after the
     * client's completion listener returns.
     */
    public DmpPlayer nextDmpPlayer;

    /**
     * Weak, so this wrapper does not keep the client player alive; each handler skips notification
     * once the referent is gone.
     */
    public WeakReference<IMediaPlayer> mCreater;

    /**
     * One object registered for all seven engine listener slots in setListeners.
     */
    public DmpPlayerListeners mMpListeners = new DmpPlayerListeners();

    /**
     * Client listeners stored by their setters; each handler reads its field when the event
     * arrives, and a null field skips that notification.
     */
    public BufferingUpdateListener bufferingUpdateListener;

    public CompletionListener completionListener;

    public ErrorListener errorListener;

    public InfoListener infoListener;

    public PreparedListener preparedListener;

    public SeekCompleteListener seekCompleteListener;

    public VideoSizeChangedListener videoSizeChangedListener;

    /**
     * Optional statistics sink. Handlers report to it by small integer ids, for example 1 with the
     * startup time in onPrepared and 7 with the extra code in onError.
     */
    public SqmCallback mISqm;

    /**
     * Set in init only when an engine exists; while it is null, acquireWakeLock creates no lock.
     */
    public PowerManager mPowerManager;

    /**
     * Set by setNextMediaPlayer and checked together with nextDmpPlayer in onCompletion.
     */
    public boolean isNextPlayer = false;

    /**
     * Set by setWakeMode or setScreenOnWhilePlaying(true); releaseWakeLock and start act on the
     * lock only while it is true.
     */
    public boolean isWakeOn = false;

    /**
     * Set by onCompletion; start then restarts with seekTo(0, 1) instead of start, and seekTo
     * sends flag 0 and clears it.
     */
    public boolean isComplete = false;

    /**
     * Replaced on each acquireWakeLock call; start reacquires it when it exists but is not held.
     */
    public PowerManager.WakeLock wakeLock = null;

    /**
     * Last buffering percent sent to the client, or -1 when unknown. The polling handler never
     * sends less than this, and once it reaches 100 onBufferingUpdate stops forwarding. stop,
     * reset, onCompletion and some seeks set it back to -1.
     */
    public int last_buffer_percent = -1;

    /**
     * Makes onStartPlaying report the cluster id only once per playback; onCompletion clears it.
     */
    public boolean hasStarted = false;

    /**
     * Set by pause and not cleared anywhere in this class; while it is true, setDisplay and
     * setSurface suspend and resume the engine around the surface change.
     */
    public boolean hasPaused = false;

    /**
     * True from seekTo until onSeekComplete; while it is true, onInfo does not report buffering
     * counters 3 and 4.
     */
    public boolean isSeeking = false;

    /**
     * Elapsed-realtime stamp written by both prepare methods; onPrepared turns it into playoutTime
     * and zeroes it.
     */
    public long prepareStartTime;

    /**
     * Startup time in milliseconds reported as counter 1; it keeps its last value if onPrepared
     * runs again without a new prepare.
     */
    public long playoutTime = 0;

    /**
     * Returned by isLooping and read by onCompletion, which with an SqmCallback set returns early
     * without notifying the client.
     */
    public boolean isLooping = false;

    /**
     * Set when setProperties selects play mode 0 or a designated bitrate, so onInfo skips counters
     * 3 and 4 for the buffering that follows; onBufferingUpdate clears it when percent reaches
     * 100.
     */
    public boolean actionCauseBuffer = false;

    /**
     * Everything engine-related is skipped when media is null, so mPowerManager is fetched and
     * listeners are registered only for a real engine.
     */
    private void init(Context context, IMediaPlayer creater, DmpPlayer media) {
        try {
            mCreater = new WeakReference<>(creater);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "WiseMediaPlayer: " + e.getMessage());
        }

        mDmpPlayer = media;
        if (mDmpPlayer != null) {
            mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mDmpPlayer.setProperties(HASetParam.SET_ABILITY_TYPE, 1);
            setListeners();
        }
    }

    /**
     * Every engine callback goes to mMpListeners, which reads the client listener fields at event
     * time, so client setters may be called before or after this runs.
     */
    private void setListeners() {
        mDmpPlayer.setOnBufferingUpdateListener(mMpListeners);
        mDmpPlayer.setOnPreparedListener(mMpListeners);
        mDmpPlayer.setOnCompletionListener(mMpListeners);
        mDmpPlayer.setOnSeekListener(mMpListeners);
        mDmpPlayer.setOnInfoListener(mMpListeners);
        mDmpPlayer.setOnErrorListener(mMpListeners);
        mDmpPlayer.setOnVideoSizeChangedListener(mMpListeners);
    }

    /**
     * A held lock is released and replaced with a new one of the requested mode, so a later call
     * with a different mode takes effect. The new lock is acquired only if the engine is already
     * playing; otherwise start acquires it. Reference counting is turned off so one release frees
     * it however often it was acquired.
     */
    private void acquireWakeLock(int mode) {
        try {
            if (mPowerManager != null) {
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                wakeLock = mPowerManager.newWakeLock(mode, WAKELOCK_TAG);
            }
            if (wakeLock != null && (!wakeLock.isHeld()) && mDmpPlayer.isPlaying()) {
                DmpLog.dLogcat(TAG, "acquireWakeLock");
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "acquireWakeLock e:" + e.getMessage());
        }
    }

    /**
     * Does nothing unless isWakeOn is set. The lock object is kept so start can acquire it again.
     */
    private void releaseWakeLock() {
        try {
            if (isWakeOn && wakeLock != null && (wakeLock.isHeld())) {
                DmpLog.dLogcat(TAG, "releaseWakeLock");
                wakeLock.release();
            }
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "releaseWakeLock e:" + e.getMessage());
        }
    }

    /**
     * Fixed version string that setSqm reports as counter 0.
     */
    private String getDmpVersion() {
        return String.valueOf(10210301);
    }

    /**
     * Reads each engine property and stores it under its MediaPlayer metric key only when it is
     * non-null, so absent values are left out rather than stored as zero. The casts expect
     * Integer, String or String[]; any other type throws ClassCastException to the caller of
     * getMetrics.
     */
    private PersistableBundle getPersistableBundle() {
        String codecType;
        Integer mediaDuration;
        Integer droppedFrames;
        Integer height;
        Integer width;
        Integer getLastErr;
        Integer playingPosition;

        PersistableBundle bundle = new PersistableBundle();

        codecType = (String) mDmpPlayer.getProperties(HAGetParam.MEDIA_CODEC_TYPE);
        if (codecType != null) {
            bundle.putString("android.media.mediaplayer.video.codec", codecType);
        }

        mediaDuration = (Integer) mDmpPlayer.getProperties(HAGetParam.MEDIA_DURATION);
        if (mediaDuration != null) {
            bundle.putInt("android.media.mediaplayer.durationMs", mediaDuration);
        }

        getLastErr = (Integer) mDmpPlayer.getProperties(HAGetParam.LAST_ERROR);
        if (getLastErr != null) {
            bundle.putInt("android.media.mediaplayer.errcode", getLastErr);
        }

        droppedFrames = (Integer) mDmpPlayer.getProperties(HAGetParam.VIDEO_DROPPED_FRAMES);
        if (droppedFrames != null) {
            bundle.putInt("android.media.mediaplayer.dropped", droppedFrames);
        }

        height = (Integer) mDmpPlayer.getProperties(HAGetParam.MEDIA_HEIGHT);
        if (height != null) {
            bundle.putInt("android.media.mediaplayer.height", height);
        }

        width = (Integer) mDmpPlayer.getProperties(HAGetParam.MEDIA_WIDTH);
        if (width != null) {
            bundle.putInt("android.media.mediaplayer.width", width);
        }

        String[] types = (String[]) mDmpPlayer.getProperties(HAGetParam.AUDIO_TRACK_INFO);
        if (types != null) {
            bundle.putString("android.media.mediaplayer.audio.mime", String.valueOf(types));
        }

        playingPosition = (Integer) mDmpPlayer.getProperties(HAGetParam.CURRENT_POSITION);
        if (playingPosition != null) {
            bundle.putInt("android.media.mediaplayer.playingMs", playingPosition);
        }

        return bundle;

    }

    /**
     * Runs after a surface is attached. The play mode is reset to 0 unless the engine reports 1,
     * and a non-Integer reply counts as 0, which also causes the reset.
     */
    private void setNormalMode() {
        int getMode = 0;
        Object obj = mDmpPlayer.getProperties(HAGetParam.GET_PLAY_MODE);
        if (obj instanceof Integer) {
            getMode = (int) obj;
        }
        // mode 1 is audio-only playback
        if (getMode != 1) {
            mDmpPlayer.setProperties(HASetParam.SET_PLAY_MODE, 0);
        }
    }

    /**
     * Runs when the surface is removed. If the engine refuses mode 1 with -1, the error listener
     * receives 102 and 102101000, the same pair onError produces for engine error 136.
     */
    private void setAudioMode() {
        int isAudio = mDmpPlayer.setProperties(HASetParam.SET_PLAY_MODE, 1);
        final ErrorListener listener = errorListener;
        if (isAudio == -1 && listener != null) {
            listener.onError(mCreater.get(), 102, 102101000);
        }
    }

    @Override
    public void addSubtitleSource(String path) {
        DmpLog.iLogcat(TAG, "unSupport addSubtitleSource");
    }

    @Override
    public int getCurrentPosition() {
        DmpLog.iLogcat(TAG, "getCurrentPosition");
        return mDmpPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        DmpLog.iLogcat(TAG, "getDuration");
        return mDmpPlayer.getDuration();
    }

    @Override
    public PersistableBundle getMetrics() {
        DmpLog.iLogcat(TAG, "getMetrics");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getPersistableBundle();
        } else {
            DmpLog.wLogcat(TAG, " current android sdk unsupport getMetrics ");
            return null;
        }
    }

    @Override
    public float getPlaySpeed() throws IllegalStateException {
        DmpLog.iLogcat(TAG, "getPlaySpeed");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Double speedTemp = (Double) mDmpPlayer.getProperties(HAGetParam.GET_PLAY_SPEED);
            return speedTemp == null ? DEFAULT_PLAY_SPEED : speedTemp.floatValue();
        } else {
            DmpLog.wLogcat(TAG, " current android sdk unsupport getPlaySpeed");
            return DEFAULT_PLAY_SPEED;
        }
    }

    @Override
    public Object getProperties(int key) {
        DmpLog.iLogcat(TAG, "getProperties key: " + key);
        if (WP_HA_GET_PARAM_MAP.containsKey(key)) {
            DmpLog.iLogcat(TAG, "getProperties value: " + String.valueOf(WP_HA_GET_PARAM_MAP.get(key)));
            return mDmpPlayer.getProperties(WP_HA_GET_PARAM_MAP.get(key));
        } else {
            DmpLog.iLogcat(TAG, "map exclude key " + key);
        }
        return null;
    }

    @Override
    public int getVideoHeight() {
        DmpLog.iLogcat(TAG, "getVideoHeight");
        return mDmpPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        DmpLog.iLogcat(TAG, "getVideoWidth");
        return mDmpPlayer.getVideoWidth();
    }

    @Override
    public boolean isLooping() {
        return isLooping;
    }

    @Override
    public boolean isPlaying() throws IllegalStateException {
        DmpLog.iLogcat(TAG, "isPlaying");
        return mDmpPlayer.isPlaying();
    }

    @Override
    public void pause() throws IllegalStateException {
        DmpLog.iLogcat(TAG, "pause");
        hasPaused = true;
        releaseWakeLock();
        mDmpPlayer.pause();
    }

    @Override
    public void prepare() throws IllegalStateException, IOException {
        DmpLog.iLogcat(TAG, "prepare");
        prepareStartTime = SystemClock.elapsedRealtime();
        mDmpPlayer.prepare();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        DmpLog.iLogcat(TAG, "prepareAsync");
        prepareStartTime = SystemClock.elapsedRealtime();
        mDmpPlayer.prepare();
    }

    @Override
    public void release() {
        DmpLog.iLogcat(TAG, "release");
        releaseWakeLock();
        mDmpPlayer.release();
    }

    @Override
    public void reset() {
        DmpLog.iLogcat(TAG, "reset");
        last_buffer_percent = -1;
        releaseWakeLock();
        mDmpPlayer.stop();
        mDmpPlayer.release();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        DmpLog.iLogcat(TAG, "seekTo isComplete:" + isComplete);
        isSeeking = true;
        if (isComplete) {
            isComplete = false;
            mDmpPlayer.seekTo(msec, 0);
        } else {
            int getCurrent = getCurrentPosition();
            if (last_buffer_percent != 100
                    || getCurrent >= msec) {
                last_buffer_percent = -1;
            }
            mDmpPlayer.seekTo(msec, -1);
        }
    }

    @Override
    public void setDataSource(String path) throws IllegalStateException,
            IllegalArgumentException, IOException, SecurityException {
        DmpLog.iLogcat(TAG, "setDataSource path");
        mDmpPlayer.setDataSource(path);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) throws IllegalStateException {
        DmpLog.iLogcat(TAG, "setDisplay hasPaused = " + hasPaused);
        if (sh != null) {
            if (hasPaused) {
                mDmpPlayer.suspend();
                mDmpPlayer.setSurfaceSize(sh.getSurface(), sh.getSurfaceFrame(), 0);
                mDmpPlayer.resume(-1);
            } else {
                mDmpPlayer.setSurfaceSize(sh.getSurface(), sh.getSurfaceFrame(), 0);
            }
            setNormalMode();
        } else {
            setAudioMode();
            DmpLog.eLogcat(TAG, "SurfaceHolder is null");
        }
    }

    @Override
    public void setLooping(boolean looping) {
        DmpLog.iLogcat(TAG, "setLooping looping:" + looping);
        isLooping = looping;
        mDmpPlayer.setProperties(
                HASetParam.LOAD_PLAY_CACHE,
                looping ? 1 : 0);
    }

    @Override
    public void setNextMediaPlayer(IMediaPlayer next) throws IllegalArgumentException {
        if (!(next instanceof WiseMediaPlayer)) {
            DmpLog.wLogcat(TAG, "wrong next media player type");
            throw new IllegalArgumentException("wrong next media player type");
        }
        nextDmpPlayer = ((WiseMediaPlayer) next).mDmpPlayer;
        isNextPlayer = true;
    }

    @Override
    public void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    @Override
    public void setOnSubtitleUpdateListener(SubtitleListener listener) {
        DmpLog.iLogcat(TAG, "unSupport setOnSubtitleUpdateListener");
    }

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    @Override
    public void setPlaySpeed(float speedRate) throws
            IllegalStateException, IllegalArgumentException {
        DmpLog.iLogcat(TAG, "setPlaySpeed");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mDmpPlayer.setProperties(HASetParam.SET_PLAY_SPEED, (double) speedRate);
        } else {
            DmpLog.wLogcat(TAG, " current android sdk unsupport setPlaySpeed");
        }
    }

    @Override
    public void setPlayView(View videoview) throws IllegalStateException {
        DmpLog.iLogcat(TAG, "setPlayView");
    }

    @Override
    public int setProperties(int key, Object... object) {
        DmpLog.iLogcat(TAG, "setProperties key:" + key);
        if (WP_HA_SET_PARAM_MAP.containsKey(key) && object != null) {
            DmpLog.iLogcat(TAG, "setProperties value:" + String.valueOf(WP_HA_SET_PARAM_MAP.get(key)));
            switch (object.length) {
                case VariableParamNumber.PARAM_LENGTH_ONE:
                    if (object[0] instanceof Integer) {
                        int mode = (Integer) object[0];
                        // Selecting play mode 0 or a designated bitrate marks the buffering that
                        // follows as caused by this call, so onInfo does not count it as counters
                        // 3 and 4.
                        if (WP_HA_SET_PARAM_MAP.get(key) == HASetParam.SET_PLAY_MODE
                                && mode == 0) {
                            actionCauseBuffer = true;
                        }
                        if (WP_HA_SET_PARAM_MAP.get(key) == HASetParam.DESIGNATED_BITRATE) {
                            actionCauseBuffer = true;
                        }
                        DmpLog.dLogcat(TAG, "actionCauseBuffer = " + actionCauseBuffer);
                        return mDmpPlayer.setProperties(WP_HA_SET_PARAM_MAP.get(key), mode);
                    } else if (object[0] instanceof String) {
                        String mode = (String) object[0];
                        return mDmpPlayer.setProperties(WP_HA_SET_PARAM_MAP.get(key), mode);
                    }
                    break;
                case VariableParamNumber.PARAM_LENGTH_TWO:
                    if (WP_HA_SET_PARAM_MAP.get(key) == HASetParam.RANGE_PLAYER_BITRATE) {
                        int i = 0;
                        int j = 0;
                        // If either value is not an Integer, both bounds stay 0 and that range is
                        // still sent.
                        if (object.length == 2 && object[0] instanceof Integer && object[1] instanceof Integer) {
                            i = (Integer) object[0];
                            j = (Integer) object[1];
                        }
                        PEBitrateRange range = new PEBitrateRange(i, j);
                        return mDmpPlayer.setProperties(WP_HA_SET_PARAM_MAP.get(key), range);
                    }
                    break;
                case VariableParamNumber.PARAM_LENGTH_FOUR:
                    // All four values must be Integers, in the order type, bitrate, width, height,
                    // or the call falls through to -1.
                    if (WP_HA_SET_PARAM_MAP.get(key) == HASetParam.INIT_BITRATE
                            && object[0] instanceof Integer && object[1] instanceof Integer
                            && object[2] instanceof Integer && object[3] instanceof Integer) {
                        PEBitrateInfo bitrateInfo = new PEBitrateInfo();
                        bitrateInfo.setType((Integer) object[0]);
                        bitrateInfo.setBitrate((Integer) object[1]);
                        bitrateInfo.setWidth((Integer) object[2]);
                        bitrateInfo.setHeight((Integer) object[3]);
                        DmpLog.dLogcat(TAG, "bitrateInfo Type: " + (Integer) object[0] + " Bitrate: " + object[1] + " Width: " + (Integer) object[2] + " Height: " + (Integer) object[3]);
                        return mDmpPlayer.setProperties(WP_HA_SET_PARAM_MAP.get(key), bitrateInfo);
                    }
                    break;
                default:
                    break;
            }
        }

        return -1;
    }

    /**
     * Names the argument counts that setProperties switches on.
     */
    private static class VariableParamNumber {

        public static final int PARAM_LENGTH_ONE = 1;

        public static final int PARAM_LENGTH_TWO = 2;

        public static final int PARAM_LENGTH_FOUR = 4;

        public VariableParamNumber() {
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        DmpLog.iLogcat(TAG, "setScreenOnWhilePlaying screeOn = " + screenOn);
        if (screenOn) {
            isWakeOn = true;
            acquireWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE);
        } else {
            releaseWakeLock();
            isWakeOn = false;
        }
    }

    @Override
    public void setSqm(SqmCallback iSqm) {
        DmpLog.iLogcat(TAG, "setSqm");
        mISqm = iSqm;
        if (mISqm != null) {
            mISqm.sqmCountCallback(0, getDmpVersion());
        }
    }

    @Override
    public void setSurface(Surface surface) throws IllegalStateException {
        DmpLog.iLogcat(TAG, "setSurface hasPaused = " + hasPaused);
        if (surface != null) {
            if (hasPaused) {
                mDmpPlayer.suspend();
                mDmpPlayer.setSurfaceView(surface);
                mDmpPlayer.resume(-1);
            } else {
                mDmpPlayer.setSurfaceView(surface);
            }
            setNormalMode();
        } else {
            setAudioMode();
            DmpLog.eLogcat(TAG, "surface is null");
        }
    }

    @Override
    public void setVideoScalingMode(int mode) {
        DmpLog.iLogcat(TAG, "setVideoScalingMode");
        if (VIDEO_SCALING_CODE_MAP.containsKey(mode)) {
            int scalingModeTemp = VIDEO_SCALING_CODE_MAP.get(mode);
            mDmpPlayer.setProperties(HASetParam.SCALE_MODE, scalingModeTemp);
        } else {
            DmpLog.dLogcat(TAG, " no VideoScalingMode");
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        DmpLog.iLogcat(TAG, "setVolume : leftVolume " + leftVolume + ", rightVolume " + rightVolume);
        PEVolume volume = new PEVolume();
        volume.setMute(false);
        volume.setVolume((int) (leftVolume * MAX_VOLUME));
        mDmpPlayer.setProperties(HASetParam.SET_VOLUME, volume);
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        DmpLog.iLogcat(TAG, "setWakeMode");
        isWakeOn = true;
        acquireWakeLock(mode);
    }

    @Override
    public void start() throws IllegalStateException {
        DmpLog.iLogcat(TAG, "start isComplete = " + isComplete);
        try {
            if (isWakeOn && wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire();
            }
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "start e:" + e.getMessage());
        }
        if (isComplete) {
            mDmpPlayer.seekTo(0, 1);
            isComplete = false;
        } else {
            mDmpPlayer.start();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        DmpLog.iLogcat(TAG, "stop");
        last_buffer_percent = -1;
        releaseWakeLock();
        mDmpPlayer.stop();
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        DmpLog.iLogcat(TAG, "setDataSource uri");
        mDmpPlayer.setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(String[] urlArray) throws IllegalStateException,
            IllegalArgumentException, IOException, SecurityException {
        DmpLog.iLogcat(TAG, "setDataSource urlArray length:" + urlArray.length);
        mDmpPlayer.setMultiDataSource(urlArray);
    }

    @Override
    public void setDataSource(String path, String playParam, int flags) throws
            IllegalStateException, IllegalArgumentException, SecurityException {
        DmpLog.iLogcat(TAG, "unSupport setDataSource playParam");
    }

    /**
     * Turns engine events into client events. Each handler copies the client listener field into a
     * local, checks that the creator is still reachable, and catches exceptions so that a failing
     * client listener does not propagate back into the engine callback.
     */
    private class DmpPlayerListeners implements DmpPlayer.OnPreparedListener, DmpPlayer.OnVideoSizeChangedListener,
            DmpPlayer.OnInfoListener, DmpPlayer.OnBufferingUpdateListener, DmpPlayer.OnCompletionListener,
            DmpPlayer.OnSeekListener, DmpPlayer.OnErrorListener {
        /**
         * Id of the delayed buffering poll; onBufferingUpdate queues one only when none is
         * pending.
         */
        public static final int MSG_WHAT = 100001;

        /**
         * Delay before a buffering poll runs, so the client receives at most one computed percent
         * per 500 milliseconds.
         */
        public static final int MSG_DELAY_TIME = 500;

        public static final int BUFFER_END = 1000; // percent value reported when buffering has reached the end

        /**
         * Runs on the main looper, so buffering updates sent from here reach the client on the
         * main thread. The percent is computed from the engine state: (position + buffered length)
         * / duration. For example, position 30000, buffer 15000 and duration 60000 give 75;
         * results above 100 are capped.
         */
        public Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg == null) {
                    return;
                }
                try {
                    if (msg.what == MSG_WHAT
                            && msg.obj != null) {
                        DmpPlayer player = (DmpPlayer) msg.obj;

                        Object object = player.getProperties(HAGetParam.BUFFER_LENTH);
                        int bufferLength = 0;
                        if (object instanceof Integer) {
                            bufferLength = (Integer) object;
                        }

                        int currentBufferDuration = player.getCurrentPosition() + bufferLength;
                        // A zero duration would make the division meaningless, so the poll is
                        // dropped without a report.
                        if (player.getDuration() == 0) {
                            DmpLog.eLogcat(TAG, "getDuration(): 0");
                            return;
                        }
                        int currentPercent = (int) (((float) currentBufferDuration / (float) player
                                .getDuration()) * 100);
                        if (currentPercent > 100) {
                            currentPercent = 100;
                        }
                        DmpLog.dLogcat(TAG, "handleMessage currentPercent:" + currentPercent + " last_buffer_percent:" + last_buffer_percent + " currentBufferDuration:" + currentBufferDuration + " bufferLength:" + bufferLength);
                        final BufferingUpdateListener listener = bufferingUpdateListener;
                        if (mCreater != null && mCreater.get() != null
                                && listener != null) {
                            // Keeps the reported percent from going down: if 80 was sent and the
                            // new figure is 60, 80 is sent again.
                            if (last_buffer_percent != -1 && last_buffer_percent > currentPercent) {
                                currentPercent = last_buffer_percent;
                            }
                            listener.onBufferingUpdate(
                                    mCreater.get(), currentPercent);
                            last_buffer_percent = currentPercent;
                        } else {
                            DmpLog.dLogcat(TAG, "no onBufferingUpdate listener");
                        }

                    }
                } catch (Exception e) {
                    DmpLog.eLogcat(TAG, "handleMessage deal error:" + e.getMessage());
                }
            }
        };

        @Override
        public void onBufferingUpdate(DmpPlayer player, int percent) {
            DmpLog.dLogcat(TAG, "onBufferingUpdate percent:" + percent);
            try {
                if (last_buffer_percent == 100) {
                    actionCauseBuffer = false;
                    DmpLog.dLogcat(TAG, "actionCauseBuffer:" + actionCauseBuffer);
                    return;
                }
                final BufferingUpdateListener listener = bufferingUpdateListener;
                if (mCreater != null && mCreater.get() != null
                        && listener != null) {
                    DmpLog.iLogcat(TAG, "notify onBufferingUpdate");
                    // Reaching 100 ends a buffering period caused by setProperties, but the value
                    // is not reported here; it still falls through to schedule a poll.
                    if (percent == 100) {
                        actionCauseBuffer = false;
                        DmpLog.dLogcat(TAG, "actionCauseBuffer:" + actionCauseBuffer);
                    }
                    if (percent == BUFFER_END) {
                        mHandler.removeCallbacksAndMessages(null);
                        listener.onBufferingUpdate(mCreater.get(), 100);
                        last_buffer_percent = 100;
                    } else if (mHandler != null && !mHandler.hasMessages(MSG_WHAT)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_WHAT;
                        msg.obj = player;
                        mHandler.sendMessageDelayed(msg, MSG_DELAY_TIME);
                    }

                } else {
                    DmpLog.iLogcat(TAG, "no onBufferingUpdate listener");
                }
            } catch (Exception e) {
                DmpLog.eLogcat(TAG, "onBufferingUpdate error:" + e.getMessage());
            }
        }

        @Override
        public void onCompletion(DmpPlayer player) {
            DmpLog.iLogcat(TAG, "onCompletion");
            try {
                last_buffer_percent = -1;
                isComplete = true;
                hasStarted = false;
                releaseWakeLock();
                if (mISqm != null) {
                    mISqm.sqmCountCallback(6, isLooping);
                    if (isLooping) {
                        return;
                    }
                }
                final CompletionListener listener = completionListener;
                if (mCreater != null && mCreater.get() != null
                        && listener != null) {
                    DmpLog.dLogcat(TAG, "notify onCompletion");
                    listener.onCompletion(mCreater.get());
                    if (isNextPlayer && nextDmpPlayer != null) {
                        nextDmpPlayer.start();
                    }
                } else {
                    DmpLog.wLogcat(TAG, "no onCompletion listener");
                }
            } catch (Exception e) {
                DmpLog.eLogcat(TAG, "onCompletion error:" + e.getMessage());
            }
        }

        @Override
        public boolean onError(DmpPlayer mp, int what, int extra, Object obj) {
            int errorCode;
            int extraCode;
            int tempCode = extra + MAP_DEFAULT_KEY_VALUE;
            DmpLog.eLogcat(TAG, "onError  what:" + what + " extra:" + extra + " obj:" + obj + " tempCode:" + tempCode);
            try {
                if (ERROR_CODE_EXTRA_MAP.containsKey(what)) {
                    extraCode = ERROR_CODE_EXTRA_MAP.get(what);

                    // For error 116, the engine's library-load message is copied into DmpLibLoader
                    // before the error is reported.
                    if (what == 116) {
                        Object loadSoErrorMessage = mDmpPlayer.getProperties(HAGetParam.LOAD_SO_ERROR_MESSAGE);
                        if (loadSoErrorMessage instanceof String) {
                            DmpLibLoader.setLoadSoErrorMessage((String) (loadSoErrorMessage));
                        } else {
                            DmpLog.wLogcat(TAG, "tempErrorMsg is not String type");
                        }
                    }
                } else if (what == 105) {
                    if (NET_ERROR_CODE_MAP.containsKey(tempCode)) {
                        extraCode = NET_ERROR_CODE_MAP.get(tempCode);
                    } else {
                        extraCode = 100201000;
                    }
                } else if (what == 107) {
                    if (CA_ERROR_CODE_MAP.containsKey(tempCode)) {
                        extraCode = CA_ERROR_CODE_MAP.get(tempCode);
                    } else {
                        extraCode = 100401000;
                    }
                } else {
                    extraCode = 1006;
                }
                // Counter 7 is sent even when no client listener is set.
                if (mISqm != null) {
                    mISqm.sqmCountCallback(7, extraCode);
                }
                final ErrorListener listener = errorListener;
                if (mCreater != null && mCreater.get() != null
                        && listener != null) {
                    DmpLog.dLogcat(TAG, "notify onError");
                    if (ERROR_CODE_MAP.containsKey(what)) {
                        errorCode = ERROR_CODE_MAP.get(what);
                    } else {
                        errorCode = 102;
                    }
                    DmpLog.eLogcat(TAG, "errorCode:" + errorCode + " extraCode:" + extraCode);
                    return listener.onError(mCreater.get(), errorCode,
                            extraCode);
                } else {
                    DmpLog.wLogcat(TAG, "no onError listener");
                }
            } catch (RuntimeException e) {
                DmpLog.eLogcat(TAG, "onError RuntimeException:" + e.getMessage());
            } catch (final Exception e) {
                DmpLog.eLogcat(TAG, "onError error:" + e.getMessage());
            }

            return false;
        }

        @Override
        public boolean onInfo(DmpPlayer mp, int what, int extra, Object o) {
            int infoCode;
            DmpLog.dLogcat(TAG, "onInfo what:" + what + " extra:" + extra
                    + " o:" + o);
            try {
                if (mISqm != null) {

                    if (!isSeeking) {
                        if (!actionCauseBuffer) {
                            if (what == 701) {
                                mISqm.sqmCountCallback(3, "");
                            } else if (what == 702) {
                                mISqm.sqmCountCallback(4, "");
                            }
                        }
                    }
                    // CDN switch: report time, url, reason and cluster id
                    if (what == 1200) {
                        // Assumes the engine sends a PECdnInfo with code 1200; any other type
                        // throws, which the catch below handles, so the client listener is
                        // skipped. The report reads like 1700000000000$url$2|clusterId.
                        PECdnInfo info = (PECdnInfo) o;
                        String url = info.cdnUrl;
                        int reason = info.switchReason;
                        String clusterId = info.clusterId;
                        long systemTime = System.currentTimeMillis();
                        mISqm.sqmCountCallback(8, systemTime + STRING_DOLLAR + url + STRING_DOLLAR + reason + STRING_VERTICAL + clusterId);
                    } else if (what == 703) {
                        mISqm.sqmCountCallback(10, "");
                    } else if (what == 806
                            || what == 807) {
                        mISqm.sqmCountCallback(11, "");
                    }
                }
                final InfoListener listener = infoListener;
                if (mCreater != null && mCreater.get() != null
                        && listener != null) {
                    if (INFO_CODE_MAP.containsKey(what)) {
                        infoCode = INFO_CODE_MAP.get(what);
                    } else {
                        infoCode = 212;
                    }
                    DmpLog.dLogcat(TAG, "notify onInfo infoCode:" + infoCode);
                    return listener.onInfo(mCreater.get(), infoCode,
                            extra, null);
                } else {
                    DmpLog.wLogcat(TAG, "no onInfo listener");
                }
            } catch (RuntimeException e) {
                DmpLog.eLogcat(TAG, "onInfo RuntimeException:" + e.getMessage());
            } catch (Exception e) {
                DmpLog.eLogcat(TAG, "onInfo error:" + e.getMessage());
            }
            return false;
        }

        @Override
        public void onPrepared(DmpPlayer player) {
            DmpLog.iLogcat(TAG, "onPrepared");
            try {
                if (mISqm != null) {
                    if (prepareStartTime != 0) {
                        playoutTime = SystemClock.elapsedRealtime() - prepareStartTime;
                        prepareStartTime = 0;
                    }
                    mISqm.sqmCountCallback(1, playoutTime);
                }
                final PreparedListener listener = preparedListener;
                if (mCreater != null && mCreater.get() != null
                        && listener != null) {
                    DmpLog.dLogcat(TAG, "notify onPrepared");
                    listener.onPrepared(mCreater.get());
                } else {
                    DmpLog.wLogcat(TAG, "no onPrepared listener");
                }
            } catch (Exception e) {
                DmpLog.eLogcat(TAG, "onPrepared error:" + e.getMessage());
            }
        }

        @Override
        public void onSeekComplete(DmpPlayer player) {
            DmpLog.iLogcat(TAG, "onSeekComplete");
            isSeeking = false;
            try {
                if (mISqm != null) {
                    mISqm.sqmCountCallback(2, "");
                }
                final SeekCompleteListener listener = seekCompleteListener;
                if (mCreater != null && mCreater.get() != null
                        && listener != null) {
                    DmpLog.dLogcat(TAG, "notify onSeekComplete");
                    listener.onSeekComplete(mCreater.get());
                } else {
                    DmpLog.wLogcat(TAG, "no onSeekComplete listener");
                }
            } catch (Exception e) {
                DmpLog.eLogcat(TAG, "onSeekComplete error:" + e.getMessage());
            }
        }

        @Override
        public void onSeekStart(DmpPlayer player) {

        }

        @Override
        public void onStartPlaying(DmpPlayer player) {
            DmpLog.iLogcat(TAG, "onStartPlaying");
            try {
                if (!hasStarted && mISqm != null) {
                    String cluterId = (String) player.getProperties(HAGetParam.GET_CLUSTER_ID);
                    mISqm.sqmCountCallback(5, cluterId);
                    hasStarted = true;
                }
            } catch (Exception e) {
                DmpLog.eLogcat(TAG, "onStartPlaying error:" + e.getMessage());
            }

        }

        @Override
        public void onVideoSizeChanged(DmpPlayer player, int width, int height) {
            DmpLog.iLogcat(TAG, "onVideoSizeChanged width:" + width + "height:" + height);
            try {
                final VideoSizeChangedListener listener = videoSizeChangedListener;
                if (mCreater != null && mCreater.get() != null
                        && listener != null) {
                    DmpLog.dLogcat(TAG, "notify onVideoSizeChanged");
                    listener.onVideoSizeChanged(mCreater.get(), width,
                            height);
                } else {
                    DmpLog.wLogcat(TAG, "no onVideoSizeChanged listener");
                }
            } catch (Exception e) {
                DmpLog.eLogcat(TAG, "onVideoSizeChanged error:" + e.getMessage());
            }

        }
    }
}
