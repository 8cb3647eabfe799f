/*
 * Wraps a native media engine behind the IMediaPlayer interface, with playback, seeking, speed,
 * track and subtitle control. Public calls check that the library is loaded and, for most of them,
 * that the player has not been stopped, then forward to native_* methods with the mNativeContext
 * handle. Native code reports events through the static postEventFromNative, which posts Messages
 * to EventHandler; the handler turns them into listener callbacks that name the weakly held
 * creator as the source. Replacing an attached surface rebuilds the native player. Position,
 * speed, audio track and subtitle are saved first, then restored step by step in handlePrepared
 * and handleSeekComplete. The expected order of calls is setDataSource, setSurface or setDisplay,
 * prepare or prepareAsync, then start.
 */
package com.huawei.wisevideo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.huawei.wisevideo.entity.TrackType;
import com.huawei.wisevideo.util.common.FfmpegLibLoader;
import com.huawei.wisevideo.util.common.SharedUriConverter;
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

public class FFVPlayer implements IMediaPlayer {

    /**
     * setPlaySpeed silently drops any speed outside [MIN_PLAY_SPEED_RATE, MAX_PLAY_SPEED_RATE].
     * getPlaySpeed falls back to DEFAULT_PLAY_SPEED when the library is not loaded.
     */
    public static final float DEFAULT_PLAY_SPEED = 1.0F;
    public static final float MAX_PLAY_SPEED_RATE = 2.0F;
    public static final float MIN_PLAY_SPEED_RATE = 0.5F;

    /**
     * Maps a native error code, carried as "extra" in a MEDIA_ERROR message, to the code given to
     * OnErrorListener. handleError uses 1006 for any code not listed here. For example, native
     * -106 is reported as 1001, and -101 as 100101000.
     */
    public static final Map<Integer, Integer> ERROR_CODE_EXTRA_MAP = new HashMap<Integer, Integer>() {
        {
            put(NO_INIT, 1006);
            put(INVALID_OPERATION, 1006);
            put(ERROR_URL_RESOURCE_NOT_AVAILABLE, 100101000);
            put(ERROR_DECODER_NOT_FOUND, 1004);
            put(ERROR_DECODE, 1004);
            put(ERROR_NETWORK, 1001);
            put(ERROR_NATIVE_WINDOW_LOCK, 1006);
            put(ERROR_FILE_FORMAT_NOT_SUPPORT, 1004);
        }
    };

    /**
     * Maps a decoder-not-found info code, used as the Message.what, to the code given to
     * OnInfoListener. handleInfoSubcode falls back to 212 for anything else.
     */
    public static final Map<Integer, Integer> INFO_CODE_EXTRA_MAP = new HashMap<Integer, Integer>() {
        {
            put(MEDIA_INFO_VIDEO_DECODER_NOT_FOUND, 202);
            put(MEDIA_INFO_AUDIO_DECODER_NOT_FOUND, 201);
        }
    };

    /**
     * Each listener is set by its setter. Every EventHandler path that uses one checks it for null
     * first, so leaving a listener unset only drops that notification.
     */
    public IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    public IMediaPlayer.OnCompletionListener mOnCompletionListener;
    public IMediaPlayer.OnPreparedListener mOnPreparedListener;
    public IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    public IMediaPlayer.SubtitleListener subtitleListener = null;
    public IMediaPlayer.OnInfoListener mOnInfoListener;
    public IMediaPlayer.OnErrorListener mOnErrorListener;
    public IMediaPlayer.SeekCompleteListener mOnSeekCompleteListener;
    /**
     * Read only in handlePlayComplete, where it receives a looping count instead of the completion
     * listener being called.
     */
    public SqmCallback mISqm;
    /**
     * Created fresh by prepare/prepareAsync and started by the first start() after that.
     * stopAudioThread interrupts it and sets it to null, so each prepare must follow a stop to get
     * a thread that can be started again.
     */
    public FfmpegAudioThread mAudioThread = null;
    /**
     * Handle passed to every instance native call. Java code in this class never writes it; it is
     * only logged after native_setup and then read.
     */
    public long mNativeContext;
    /**
     * Path last given to native_setDataSource. setNativeSurface reuses it to reload the source
     * into a rebuilt native player.
     */
    public String playUrl;
    /**
     * Null until the first surface arrives. After that, a non-null value makes setNativeSurface
     * take the rebuild path instead of simply attaching.
     */
    public Surface mSurface;
    /**
     * Both constructors set TYPE_PLAYER. postEventFromNative drops every event when this is
     * TYPE_RETRIEVER.
     */
    public int mServiceType; // 2 retriever
    public EventHandler mEventHandler = null;
    /**
     * Weak reference to the wrapping player, used as the source argument of every listener
     * callback. Once it has been collected, every EventHandler method returns without notifying.
     */
    public WeakReference<IMediaPlayer> mCreater;
    public boolean isLooping = false;
    /**
     * True until start() launches the audio thread. stop() and a pending startPosition set it
     * back, so the next start takes the launch branch again.
     */
    public boolean bFirst = true;
    /**
     * Self reference. release() clears it; nothing else in this class reads it.
     */
    public FFVPlayer mFFVPlayer;
    public SharedUriConverter mSharedUriCvter;
    /**
     * Set by stop(), which makes isFFVPlayerRunning false so most native-backed calls only log.
     * Only setNativeSurface clears it again, after building a new native player.
     */
    public boolean mIsStoped = false;
    /**
     * Nonzero only while a surface-triggered rebuild is restoring state. start() defers instead of
     * starting, and handlePrepared seeks here instead of reporting prepared. handleSeekComplete
     * and handlePlayComplete reset it to 0.
     */
    public int lastPosition = 0;
    public float lastSpeed = DEFAULT_PLAY_SPEED;
    /**
     * Audio track saved before a rebuild; -1 means none to restore. It is saved only when more
     * than one audio track exists.
     */
    public int selectTrack = -1;
    /**
     * Subtitle id saved before a rebuild and reselected after the restoring seek; -1 means none.
     */
    public int lastSubtitleId = -1;
    /**
     * Marks that the next seek completion belongs to the rebuild restore rather than to a caller's
     * seekTo.
     */
    public boolean needSeek = false;
    /**
     * Records a start() that arrived during a rebuild. handleSeekComplete replays it once
     * restoring is done.
     */
    public boolean needStart = false;
    /**
     * Initial seek target from the second constructor. start() applies it once before the first
     * native_start, then zeroes it.
     */
    public int startPosition = 0;

    /**
     * native 方法错误码
     */
    public static final int NO_INIT = -10;
    public static final int INVALID_OPERATION = -100;
    public static final int ERROR_URL_RESOURCE_NOT_AVAILABLE = -101;
    public static final int ERROR_DECODER_NOT_FOUND = -104;
    public static final int ERROR_DECODE = -105;
    public static final int ERROR_NETWORK = -106;
    public static final int ERROR_NATIVE_WINDOW_LOCK = -107;
    public static final int ERROR_FILE_FORMAT_NOT_SUPPORT = -108;

    /**
     * Subcodes that arrive as arg1 of a MEDIA_INFO event. handleInfo re-posts several of them as
     * the Message.what, which works because they do not overlap the MEDIA_* event codes below.
     */
    public static final int MEDIA_INFO_VIDEO_DECODER_NOT_FOUND = 820;
    public static final int MEDIA_INFO_AUDIO_DECODER_NOT_FOUND = 821;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 703;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_SUBTITLE_LIST = 805;
    public static final int MEDIA_INFO_SUBTITLE_PARSE_FAILED = 806;
    public static final int MEDIA_INFO_SUBTITLE_SELECT_FAILED = 807;
    public static final int MEDIA_INFO_SUBTITLE_DESELECT_FAILED = 808;
    public static final String TAG = "FFVPlayer";
    public static final String ERR_LIB_NOT_LOAD = "library has not been loaded";
    /**
     * Event kinds passed as `what` to postEventFromNative. MEDIA_ERROR and MEDIA_DOWNLOAD_ERROR
     * also reach EventHandler as message codes.
     */
    public static final int MEDIA_ERROR = 100;
    public static final int MEDIA_INFO = 200;
    public static final int MEDIA_DOWNLOAD_ERROR = 618;
    /**
     * Service type handed to native_setup.
     */
    public static final int TYPE_PLAYER = 1;
    public static final int TYPE_RETRIEVER = 2;
    /**
     * Track types for native_getSelectedTrack. setNativeSurface passes the literal 2, which equals
     * MEDIA_TRACK_TYPE_AUDIO.
     */
    public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
    public static final int MEDIA_TRACK_TYPE_AUDIO = 2;
    /**
     * Event codes posted unchanged as the Message.what to EventHandler, which dispatches on them.
     */
    public static final int MEDIA_PREPARED = 1;
    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    public static final int MEDIA_BUFFERING_UPDATE = 3;
    public static final int MEDIA_SEEK_COMPLETE = 4;
    public static final int MEDIA_SET_DISPLAY_SIZE = 5;
    public static final int MEDIA_SWITCH_TRACK_COMPLETE = 6;
    static {
        if (FfmpegLibLoader.getIsLibLoadSuccess()) {
            native_init("com/huawei/wisevideo/FFVPlayer");
        } else {
            Logger.e(TAG, "static/isLibHttpError()," + ERR_LIB_NOT_LOAD);
        }
    }

    /**
     * Splits MEDIA_INFO subcodes. Buffering start/end, rendering start and decoder-not-found are
     * re-posted with the subcode as the Message.what. Subtitle codes go to subtitleMessageProcess.
     * Codes 1, 700 and 800-802 are only logged, and unknown codes are dropped. Nothing happens
     * when the player or its handler is null.
     */
    public static void handleInfo(int what, FFVPlayer ffPlayer, Object obj) {
        if (ffPlayer != null && ffPlayer.mEventHandler != null) {
            String infoDescription = null;
            switch (what) {
                case 1:
                    infoDescription = "Unspecified mediakey player info.";
                    break;
                case 800:
                    infoDescription = "Bad interleaving means that a mediakey has been improperly interleaved or not interleaved at all, "
                                      + "e.g has all the video samples first then all the audio ones.";
                    break;
                case 801:
                    infoDescription = "The mediakey cannot be seeked (e.g live stream)";
                    break;
                case 802:
                    infoDescription = "A new set of metadata is available.";
                    break;
                case 700:
                    infoDescription = "The video is too complex for the decoder: it can't decode frames fast enough.";
                    break;
                case MEDIA_INFO_BUFFERING_START: {
                    Message msgStart = ffPlayer.mEventHandler.obtainMessage(what);
                    ffPlayer.mEventHandler.sendMessage(msgStart);
                    infoDescription = "MediaPlayer is temporarily pausing playback internally in order to buffer more data.";
                    break;
                }
                case MEDIA_INFO_VIDEO_RENDERING_START: {
                    Message msgStart = ffPlayer.mEventHandler.obtainMessage(what);
                    ffPlayer.mEventHandler.sendMessage(msgStart);
                    infoDescription = "MediaPlayer is just pushed the very first video frame for rendering.";
                    break;
                }
                case MEDIA_INFO_BUFFERING_END: {
                    Message msgEnd = ffPlayer.mEventHandler.obtainMessage(what);
                    ffPlayer.mEventHandler.sendMessage(msgEnd);
                    infoDescription = "MediaPlayer is resuming playback after filling buffers.";
                    break;
                }
                case MEDIA_INFO_SUBTITLE_LIST:
                case MEDIA_INFO_SUBTITLE_PARSE_FAILED:
                case MEDIA_INFO_SUBTITLE_SELECT_FAILED:
                case MEDIA_INFO_SUBTITLE_DESELECT_FAILED: {
                    subtitleMessageProcess(what, ffPlayer, obj);
                    break;
                }
                case MEDIA_INFO_VIDEO_DECODER_NOT_FOUND:
                case MEDIA_INFO_AUDIO_DECODER_NOT_FOUND: {
                    Message msgStart = ffPlayer.mEventHandler.obtainMessage(what);
                    ffPlayer.mEventHandler.sendMessage(msgStart);
                    break;
                }
                default:
                    break;
            }
            // The description is only logged. For subtitle and decoder codes it stays null, and
            // those cases log nothing here.
            if (infoDescription != null) {
                Logger.d(TAG, "postEventFromNative()/Info: " + infoDescription);
            }
        }
    }

    /**
     * Called only from handleInfo after its null checks on the player and handler, so it does not
     * check them again. The three failure codes post an empty message, and the list code forwards
     * obj.
     */
    public static void subtitleMessageProcess(int what, FFVPlayer ffPlayer, Object obj) {
        String infoDescription = null;
        switch (what) {
            case MEDIA_INFO_SUBTITLE_PARSE_FAILED: {
                Message msgStart = ffPlayer.mEventHandler.obtainMessage(what);
                ffPlayer.mEventHandler.sendMessage(msgStart);
                infoDescription = "Subtitle parse failed";
                break;
            }
            case MEDIA_INFO_SUBTITLE_SELECT_FAILED: {
                Message msgStart = ffPlayer.mEventHandler.obtainMessage(what);
                ffPlayer.mEventHandler.sendMessage(msgStart);
                infoDescription = "Subtitle select failed";
                break;
            }
            case MEDIA_INFO_SUBTITLE_DESELECT_FAILED: {
                Message msgStart = ffPlayer.mEventHandler.obtainMessage(what);
                ffPlayer.mEventHandler.sendMessage(msgStart);
                infoDescription = "Subtitle deselect failed";
                break;
            }
            case MEDIA_INFO_SUBTITLE_LIST: {
                Message msgList = ffPlayer.mEventHandler.obtainMessage(what);
                // obj passes through untouched. handleSubtitleUpdate later casts it to
                // Parcelable[], so the native side must send that type.
                msgList.obj = obj;
                ffPlayer.mEventHandler.sendMessage(msgList);
                break;
            }
            default:
                break;
        }
        if (infoDescription != null) {
            Logger.d(TAG, "postEventFromNative()/Info: " + infoDescription);
        }
    }

    /**
     * Entry point for native events, which may run on any thread. It hands each event to
     * mEventHandler, so listeners run on the Looper that the handler was created on. weakThis is
     * the WeakReference given to native_setup. If the player has already been collected, the event
     * is dropped.
     */
    public static void postEventFromNative(Object weakThis, int what, int arg1, int arg2, Object obj) {
        Logger.i(TAG, "postEventFromNative()..." + what + ", " + arg1 + ", " + arg2);

        // Unchecked cast; any object other than a WeakReference would throw ClassCastException
        // here.
        FFVPlayer ffPlayer = ((WeakReference<FFVPlayer>) weakThis).get();
        if (ffPlayer == null) {
            return;
        }

        if (ffPlayer.mServiceType == TYPE_RETRIEVER) {
            return;
        }

        switch (what) {
            // Packs what=100 and the native error code as extra. handleError maps extra through
            // ERROR_CODE_EXTRA_MAP; for example, arg1 -105 becomes 1004.
            case MEDIA_ERROR: {
                Message msg = ffPlayer.mEventHandler.obtainMessage(what);
                Map<String, Integer> msgBody = new HashMap<>();
                msgBody.put("what", what);
                msgBody.put("extra", arg1);
                msg.obj = msgBody;
                ffPlayer.mEventHandler.sendMessage(msg);
                break;
            }
            case MEDIA_INFO: {
                handleInfo(arg1, ffPlayer, obj);
                break;
            }
            // Ignores arg1 and arg2 and always sends what=102 with extra=1001. Since 1001 is not a
            // key of ERROR_CODE_EXTRA_MAP, handleError reports error code 1006 for this path.
            case MEDIA_DOWNLOAD_ERROR: {
                Message msgDownload = ffPlayer.mEventHandler.obtainMessage(what);
                Map<String, Integer> msgDownloadBody = new HashMap<>();
                msgDownloadBody.put("what", 102);
                msgDownloadBody.put("extra", 1001);
                msgDownload.obj = msgDownloadBody;
                ffPlayer.mEventHandler.sendMessage(msgDownload);
                break;
            }
            // Width and height travel in a map. handleSizeChange reports only when both are
            // present.
            case MEDIA_SET_DISPLAY_SIZE: {
                Logger.i(TAG, "MEDIA_SET_DISPLAY_SIZE");
                Message msg = ffPlayer.mEventHandler.obtainMessage(what);
                Map<String, Integer> msgBody = new HashMap<>();
                msgBody.put("width", arg1);
                msgBody.put("height", arg2);
                msg.obj = msgBody;
                Logger.i(TAG, "MEDIA_SET_DISPLAY_SIZE width:" + arg1 + ", height:" + arg2);
                ffPlayer.mEventHandler.sendMessage(msg);
                break;
            }
            // Prepared and completion carry no payload; EventHandler separates them by what.
            case MEDIA_PREPARED:
            case MEDIA_PLAYBACK_COMPLETE:
                Logger.i(TAG, "MEDIA_PREPARED what:" + what);
                Message msgPrepare = ffPlayer.mEventHandler.obtainMessage(what);
                ffPlayer.mEventHandler.sendMessage(msgPrepare);
                break;
            // The percentage in arg1 is boxed into obj. EventHandler's MEDIA_BUFFERING_UPDATE case
            // does nothing with it.
            case MEDIA_BUFFERING_UPDATE: {
                Message msgUpdate = ffPlayer.mEventHandler.obtainMessage(what);
                msgUpdate.obj = arg1;
                ffPlayer.mEventHandler.sendMessage(msgUpdate);
                break;
            }
            // arg1 is boxed as an Integer. handleSeekComplete notifies its listener only when obj
            // is an Integer, which this path guarantees.
            case MEDIA_SEEK_COMPLETE: {
                Message msgSeek = ffPlayer.mEventHandler.obtainMessage(what);
                msgSeek.obj = arg1;
                ffPlayer.mEventHandler.sendMessage(msgSeek);
                break;
            }
            // handleMessage has no case for this code, so it reaches handleSelectTrackComplete
            // through the default branch.
            case MEDIA_SWITCH_TRACK_COMPLETE: {
                Message msgSeek = ffPlayer.mEventHandler.obtainMessage(what);
                ffPlayer.mEventHandler.sendMessage(msgSeek);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 获取帧数据
     */
    public int getAudioData(byte[] buffer, int size) {
        // Returns -1 when the library is not loaded or the player has been stopped; otherwise it
        // returns the native result unchanged.
        if (isFFVPlayerRunning()) {
            return native_getAudioData(mNativeContext, buffer, size);
        } else {
            Logger.e(TAG, "getAudioData()/" + ERR_LIB_NOT_LOAD);
            return -1;
        }
    }

    /**
     * 获取音频流信息
     */
    public boolean getAudioStreamInfo(int stream, int[] sampleRate, int[] channels, byte[] sampleFormat) {
        // Returns false without calling native code when the player is not running, so the output
        // arrays are not touched in that case.
        if (isFFVPlayerRunning()) {
            return native_getAudioStreamInfo(mNativeContext, stream, sampleRate, channels, sampleFormat);
        }
        Logger.e(TAG, "getAudioStreamInfo()/" + ERR_LIB_NOT_LOAD);
        return false;
    }

    /* ------------------------- Player公共接口 -------------------------- */

    public FFVPlayer(IMediaPlayer creater) {
        Logger.i(TAG, "FFVPlayer create");
        mServiceType = TYPE_PLAYER;
        // Handler's no-argument constructor binds to the Looper of the constructing thread, so an
        // FFVPlayer must be created on a thread that has one.
        mEventHandler = new EventHandler();
        mCreater = new WeakReference<>(creater);
        mFFVPlayer = this;
        if (FfmpegLibLoader.getIsLibLoadSuccess()) {
            // Passes a weak reference, so the native side's copy does not keep this object
            // reachable. postEventFromNative unwraps it again.
            native_setup(mServiceType, new WeakReference<>(this));
            Logger.i(TAG, " create mNativeContext:" + mNativeContext);
        } else {
            Logger.e(TAG, ERR_LIB_NOT_LOAD);
        }

        // A converter is always created, even when the library failed to load, so the Uri overload
        // of setDataSource can use it.
        mSharedUriCvter = new SharedUriConverter();
    }

    public FFVPlayer(IMediaPlayer creater, int startPosition) {
        mServiceType = TYPE_PLAYER;
        // Applied by start() through seekTo before native_start. A value of 0 or less means no
        // initial seek.
        this.startPosition = startPosition;
        mSharedUriCvter = new SharedUriConverter();
        mEventHandler = new EventHandler();
        mCreater = new WeakReference<>(creater);

        mFFVPlayer = this;
        if (FfmpegLibLoader.getIsLibLoadSuccess()) {
            native_setup(mServiceType, new WeakReference<>(this));
            Logger.i(TAG, " create mNativeContext:" + mNativeContext);
        } else {
            Logger.e(TAG, ERR_LIB_NOT_LOAD);
        }
    }

    @Override
    public PersistableBundle getMetrics() {
        Logger.i(TAG, "getMetrics");
        return null;
    }

    @Override
    public void setSurface(Surface surface) throws IllegalStateException {
        Logger.i(TAG, "setSurface");
        // A null surface is logged and ignored. It does not detach the current surface.
        if (surface != null) {
            setNativeSurface(surface);
        } else {
            Logger.e(TAG, "setSurface surface is null");
        }
    }

    @Override
    public float getPlaySpeed() throws IllegalStateException {
        float rate;
        Logger.i(TAG, "getPlaySpeed");
        if (isLibLoaded()) {
            // The native rate is in thousandths; for example, 1500 becomes 1.5. setPlaySpeed uses
            // the same scale.
            rate = native_getPlayRate(mNativeContext) / 1000f;
        } else {
            Logger.e(TAG, "getPlayRate()/" + ERR_LIB_NOT_LOAD);
            rate = DEFAULT_PLAY_SPEED;
        }

        return rate;
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        Logger.i(TAG, "setWakeMode : " + mode);
    }

    @Override
    public void setLooping(boolean isLooping) {
        Logger.i(TAG, "setLooping");
        // Only stored. handlePlayComplete reads it to decide between the SQM callback and the
        // completion listener; it is not passed to native code here.
        this.isLooping = isLooping;
    }

    @Override
    public boolean isLooping() {
        return isLooping;
    }

    @Override
    public void setVideoScalingMode(int mode) {
        Logger.i(TAG, "setVideoScalingMode : " + mode);
    }

    @Override
    public void setNextMediaPlayer(IMediaPlayer nextPlayer) throws IllegalArgumentException {
        Logger.i(TAG, "setNextMediaPlayer");
    }

    @Override
    public void setDataSource(String path) throws IllegalStateException, IllegalArgumentException, IOException,
            SecurityException {
        Logger.i(TAG, "setDataSource path");

        // Unlike most calls, this one throws when the library is missing. It does not check
        // mIsStoped.
        if (!isLibLoaded()) {
            Logger.e(TAG, "setDataSource()/" + ERR_LIB_NOT_LOAD);
            throw new IllegalStateException(ERR_LIB_NOT_LOAD);
        } else {
            // Remembered so that setNativeSurface can reload the same source after a rebuild.
            playUrl = path;
            native_setDataSource(mNativeContext, path);
            Logger.d(TAG, "native_setDataSource:" + path);
        }
    }

    @Override
    public void setDataSource(String[] path) throws IllegalStateException, IllegalArgumentException, IOException,
            SecurityException {
        Logger.i(TAG, "setDataSource uri");

        if (!isLibLoaded()) {
            Logger.e(TAG, "setDataSource()/" + ERR_LIB_NOT_LOAD);
            throw new IllegalStateException(ERR_LIB_NOT_LOAD);
        } else {
            // Only the first element is used. An empty array throws ArrayIndexOutOfBoundsException
            // before anything reaches native code.
            playUrl = path[0];
            native_setDataSource(mNativeContext, path[0]);
            Logger.d(TAG, "native_setDataSource:" + path[0]);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        Logger.i(TAG, "setDataSource uri");

        if (!isLibLoaded()) {
            Logger.e(TAG, "setDataSource()/" + ERR_LIB_NOT_LOAD);
            throw new IllegalStateException(ERR_LIB_NOT_LOAD);
        } else {
            playUrl = "";
            // Shared content URIs are resolved to a file path. After release() the converter is
            // null, so every URI falls through to uri.toString().
            if (mSharedUriCvter != null && mSharedUriCvter.isSharedUri(uri)) {
                try {
                    playUrl = mSharedUriCvter.getFilePathFromSharedUri(context, uri);
                } catch (SecurityException e) {
                    throw e;
                }
            } else {
                playUrl = uri.toString();
            }

            native_setDataSource(mNativeContext, playUrl);
            Logger.d(TAG, "native_setDataSource:" + playUrl);
        }
    }

    @Override
    public void setDataSource(String path, String playParam, int SSTStartTime) throws IllegalStateException,
        IllegalArgumentException, SecurityException {
        // Only logs; the source and playParam never reach the native player.
        Logger.w(TAG, "unSupport setDataSource playParam");
    }

    @Override
    public void setDisplay(SurfaceHolder sh) throws IllegalStateException {
        Logger.i(TAG, "setDisplay sh:" + sh + " mSurface:" + mSurface);
        // A null holder is ignored. Otherwise this takes the same path as setSurface, including
        // the rebuild when a surface is already attached.
        if (sh != null) {
            setNativeSurface(sh.getSurface());
        } else {
            Logger.e(TAG, "setDisplay surface is null");
        }
    }

    @Override
    public void start() throws IllegalStateException {
        Logger.i(TAG, "start");
        // A rebuild is still restoring state. The start is only flagged here, and
        // handleSeekComplete calls start() again once the saved position, speed and tracks are
        // back.
        if (lastPosition != 0) {
            needStart = true;
            return;
        }

        // The initial seek is applied once. bFirst is forced true so the audio-thread launch
        // branch runs below.
        if (startPosition > 0) {
            seekTo(startPosition);
            bFirst = true;
            startPosition = 0;
        }
        if (isLibLoaded()) {
            native_start(mNativeContext);

            // Only the first start after a prepare launches the audio thread; later starts only
            // resume it. A null thread, meaning no prepare yet, is skipped.
            if (bFirst) {
                bFirst = false;
                Logger.i(TAG, "start() / try mAudioThread.start()");

                if (mAudioThread != null) {
                    mAudioThread.start();
                    mAudioThread.resumeAudio();
                }

                Logger.i(TAG, "start() / mAudioThread.start() OK");
            } else {
                if (null != mAudioThread) {
                    mAudioThread.resumeAudio();
                }
            }

        } else {
            Logger.e(TAG, "start()/" + ERR_LIB_NOT_LOAD);
        }

    }

    @Override
    public void stop() throws IllegalStateException {
        Logger.i(TAG, "stop");
        if (!isFFVPlayerRunning()) {
            Logger.e(TAG, "stop()/" + ERR_LIB_NOT_LOAD);
        } else {
            bFirst = true;
            mIsStoped = true;
            stopAudioThread();
            native_stop(mNativeContext);
            Logger.d(TAG, "stop()/native_stop end.");
            native_finalize(mNativeContext);
            Logger.d(TAG, "stop()/native_finalize end.");
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        Logger.i(TAG, "pause");
        if (isFFVPlayerRunning()) {
            // Only the native player is paused here.
            native_pause(mNativeContext);
        } else {
            Logger.e(TAG, "pause()/" + ERR_LIB_NOT_LOAD);
        }

    }

    @Override
    public void prepare() throws IllegalStateException, IOException {
        Logger.i(TAG, "prepare");
        if (isLibLoaded()) {
            mAudioThread = new FfmpegAudioThread(this);
            mAudioThread.setPriority(Thread.MAX_PRIORITY);
            native_prepare(mNativeContext);
        } else {
            Logger.e(TAG, "prepare()/" + ERR_LIB_NOT_LOAD);
        }
    }

    @Override
    public void prepareAsync() throws IOException, IllegalStateException {
        Logger.i(TAG, "prepareAsync");
        if (isLibLoaded()) {
            mAudioThread = new FfmpegAudioThread(this);
            mAudioThread.setPriority(Thread.MAX_PRIORITY);
            native_prepare(mNativeContext);
        } else {
            Logger.e(TAG, "prepare()/" + ERR_LIB_NOT_LOAD);
        }
    }

    @Override
    public boolean isPlaying() throws IllegalStateException {
        Logger.i(TAG, "isPlaying ?");
        // Stays false when the player is not running, or when the native call throws, since the
        // exception is only logged.
        boolean isClay = false;

        if (isFFVPlayerRunning()) {

            try {
                isClay = native_isPlaying(mNativeContext);
            } catch (Exception e) {
                Logger.e(TAG, "isPlaying:" + e.getMessage());
            }
        } else {
            Logger.e(TAG, "isPlaying()/" + ERR_LIB_NOT_LOAD);
        }
        return isClay;
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        Logger.i(TAG, "seekTo msec:" + msec);
        if (isFFVPlayerRunning()) {
            // Completion arrives later as MEDIA_SEEK_COMPLETE and goes to handleSeekComplete,
            // which may treat it as part of a rebuild restore.
            native_seekTo(mNativeContext, msec);
        } else {
            Logger.e(TAG, "seekTo()/" + ERR_LIB_NOT_LOAD);
        }
    }

    @Override
    public int getCurrentPosition() {
        Logger.d(TAG, "getCurrentPosition");
        int position = 0;
        if (isFFVPlayerRunning()) {
            try {
                // The native long is narrowed to int. The result is 0 when the player is not
                // running or the native call throws.
                position = (int) native_getPosition(mNativeContext);
            } catch (Exception e) {
                Logger.e(TAG, "getCurrentPosition:" + e.getMessage());
            }
        } else {
            Logger.e(TAG, "getCurrentPosition()/" + ERR_LIB_NOT_LOAD + " or mIsStoped=" + mIsStoped);
        }
        return position;
    }

    @Override
    public int getDuration() {
        Logger.i(TAG, "getDuration");
        int duration = 0;
        if (isFFVPlayerRunning()) {
            try {
                // Narrowed to int as in getCurrentPosition. The result is 0 when not running or on
                // an exception.
                duration = (int) native_getDuration(mNativeContext);
            } catch (Exception e) {
                Logger.e(TAG, "getDuration:" + e.getMessage());
            }
        } else {
            Logger.d(TAG, "getDuration()/" + ERR_LIB_NOT_LOAD + " or mIsStoped=" + mIsStoped);
        }

        return duration;
    }

    @Override
    public int getVideoWidth() {
        Logger.i(TAG, "getVideoWidth");
        int vWidth = 0;
        // 0 means not running, or whatever the native side reports before the size is known.
        if (isFFVPlayerRunning()) {
            vWidth = native_getVideoWidth(mNativeContext);
            Logger.d(TAG, "getVideoSourceWidth: " + vWidth);
        } else {
            Logger.e(TAG, "getVideoSourceWidth()/" + ERR_LIB_NOT_LOAD);
        }
        return vWidth;
    }

    @Override
    public int getVideoHeight() {
        Logger.i(TAG, "getVideoHeight");
        int vHeight = 0;
        // 0 means not running, matching getVideoWidth.
        if (isFFVPlayerRunning()) {
            vHeight = native_getVideoHeight(mNativeContext);
            Logger.d(TAG, "getVideoSourceHeight: " + vHeight);
        } else {
            Logger.e(TAG, "getVideoSourceHeight()/" + ERR_LIB_NOT_LOAD);
        }
        return vHeight;
    }

    @Override
    public void release() {
        Logger.i(TAG, "release");
        // Only drops the self reference and the URI converter. The native player is stopped and
        // finalized only by stop().
        mFFVPlayer = null;
        mSharedUriCvter = null;
    }

    @Override
    public void reset() {
        // Only logs; no field is cleared.
        Logger.i(TAG, "reset");
    }

    @Override
    public void setPlaySpeed(float speed) throws IllegalStateException, IllegalArgumentException {
        Logger.i(TAG, "setPlaySpeed");
        // Out-of-range speeds are ignored without an exception. For example, 0.4 is dropped, while
        // 1.25 is sent as 1250.
        if ((speed < MIN_PLAY_SPEED_RATE) || (speed > MAX_PLAY_SPEED_RATE)) {
            Logger.d(TAG, "Call setPlayRate but rate is not audioeffect. Rate:" + speed);
            return;
        }
        if (isFFVPlayerRunning()) {
            try {
                native_setPlayRate(mNativeContext, (int) (speed * 1000));
            } catch (Exception e) {
                Logger.e(TAG, "setPlayRate:" + e.getMessage());
            }
        } else {
            Logger.e(TAG, "setPlayRate()/" + ERR_LIB_NOT_LOAD);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Only logs; the volume is not forwarded to native code.
        Logger.i(TAG, "setVolume : leftVolume: " + leftVolume + ", rightVolume: " + rightVolume);
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.SeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnSubtitleUpdateListener(IMediaPlayer.SubtitleListener listener) {
        subtitleListener = listener;
    }

    @Override
    public void addSubtitleSource(String path) {
    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        Logger.i(TAG, "setScreenOnWhilePlaying : " + screenOn);
    }

    @Override
    public void setPlayView(View playView) {
        Logger.w(TAG, "unSupport setPlayView");
    }

    @Override
    public int setProperties(int id, Object... agr) {
        Logger.i(TAG, " setProperties");
        switch (id) {
            case 6000:
                if (agr[0] instanceof Integer) {
                    if (agr.length != 1 || (Integer) agr[0] == 100000) {
                        deletePlaySubtitle();
                    } else {
                        switchSubtitle((Integer) agr[0]);
                    }
                }
                break;
            case 6003:
                if (agr[0] instanceof Integer) {
                    if (agr.length == 1 && (Integer) agr[0] != 100000) {
                        deleteSelectSubtitle((Integer) agr[0]);
                    }
                }
                break;
            case 7002:
                if (agr[0] instanceof Integer) {
                    if (isFFVPlayerRunning()) {
                        // This is the only branch that returns the native result. When not
                        // running, it falls through and returns 1.
                        return native_selectTrack(mNativeContext, (int) agr[0]);
                    } else {
                        Logger.e(TAG, "selectTrack()/" + ERR_LIB_NOT_LOAD);
                    }
                }
                break;
            default:
                break;
        }

        return 1;
    }

    @Override
    public Object getProperties(int id) {
        Logger.i(TAG, " getProperties:" + id);
        Object obj = null;
        switch (id) {
            case 6001:
                obj = getSubtitle();
                break;
            case 6002:
                obj = getSubtitleList();
                break;
            case 7001:
                obj = native_getTrackInfo(mNativeContext);
                break;
            case 7003:
                obj = native_getSelectedTrack(mNativeContext, MEDIA_TRACK_TYPE_VIDEO);
                break;
            case 7004:
                obj = native_getSelectedTrack(mNativeContext, MEDIA_TRACK_TYPE_AUDIO);
                break;
            default:
                break;
        }
        return obj;
    }

    @Override
    public void setSqm(SqmCallback mISqm) {
        Logger.i(TAG, "setSqm");
        this.mISqm = mISqm;
    }

    /**
     * Interrupts the thread only while it is alive and does not wait for it to finish. The
     * reference is cleared either way, so the next prepare builds a new thread.
     */
    private void stopAudioThread() {
        Logger.d(TAG, "stopAudioThread()...");

        if ((mAudioThread != null) && (mAudioThread.isAlive())) {
            Logger.i(TAG, "stopAudioThread() / try mAudioThread.interrupt()");
            mAudioThread.interrupt();
        }
        mAudioThread = null;
    }

    private boolean isFFVPlayerRunning() {
        // Library loaded and not stopped. stop(), pause() and most getters use this stricter
        // check; setDataSource, prepare and start check only the library.
        return isLibLoaded() && !mIsStoped;
    }

    private boolean isLibLoaded() {
        return FfmpegLibLoader.getIsLibLoadSuccess();
    }

    /**
     * The first surface is simply handed to the native player. A later surface rebuilds
     * everything: it saves position, speed, audio track and subtitle, stops and finalizes the
     * native player, then sets up a new one. It reloads playUrl, attaches the surface and prepares
     * again. The restore then runs through handlePrepared and handleSeekComplete. Wrapped failures
     * are rethrown as IllegalStateException.
     */
    private void setNativeSurface(Surface surface) throws IllegalStateException {
        if (!isLibLoaded()) {
            Logger.e(TAG, "setNativeSurface()/" + ERR_LIB_NOT_LOAD);
            throw new IllegalStateException(ERR_LIB_NOT_LOAD);
        }

        // Non-null means a surface is already attached, so this call is a swap that needs a
        // rebuild.
        if (mSurface != null) {
            mSurface = surface;
            // Keeps the position saved by an earlier rebuild that has not finished restoring,
            // instead of overwriting it with the new player's position.
            if (lastPosition == 0) {
                lastPosition = getCurrentPosition();
            }

            lastSpeed = getPlaySpeed();
            // The audio track is saved only when the track info lists more than one audio track.
            // With one or none, selectTrack stays -1 and nothing is reselected.
            if (getTraceInfoSize() > 1) {
                Logger.d(TAG, "get select track");
                selectTrack = native_getSelectedTrack(mNativeContext, 2);
            }
            Logger.d(TAG, "setNativeSurface lastPosition:" + lastPosition + " lastSpeed:" + lastSpeed);

            // The selected-subtitle string is split on "|" and its first field is parsed as the
            // id; for example, "3|..." gives 3. A non-numeric first field throws
            // NumberFormatException.
            Object msgSubtitleId = getProperties(6001);
            if (msgSubtitleId instanceof String) {
                String subTitleMsg = (String) msgSubtitleId;
                if (!subTitleMsg.isEmpty()) {
                    String[] params = subTitleMsg.split("\\|");
                    if (params.length > 0) {
                        lastSubtitleId = (Integer.parseInt(params[0]));
                    }
                    Logger.d(TAG, "lastSubtitleId: " + lastSubtitleId);
                }
            }
            // These reads must happen before stop(), because stop() sets mIsStoped and the getters
            // would then return defaults. mIsStoped is cleared straight after, so the rebuild's
            // native calls and later public calls run again.
            stop();
            mIsStoped = false;
            native_init("com/huawei/wisevideo/FFVPlayer");
            // Creates a fresh native player for the same instance. mNativeContext is read again by
            // the calls that follow.
            native_setup(TYPE_PLAYER, new WeakReference<>(this));
            try {
                native_setDataSource(mNativeContext, playUrl);
                native_setSurface(mNativeContext, mSurface);
                // Makes a new audio thread. bFirst was reset by stop(), so the next start()
                // launches it.
                prepareAsync();
            } catch (Exception e) {
                Logger.e(TAG, "setNativeSurface:" + e.getMessage());
                throw new IllegalStateException(e.getMessage());
            }
        } else {
            // First surface: stored and attached with no state saved and no rebuild.
            mSurface = surface;
            Logger.d(TAG, " setNativeSurface mNativeContext:" + mNativeContext);
            native_setSurface(mNativeContext, mSurface);
        }
    }

    /**
     * Non-static inner Handler that reads and writes the outer player's listener and restore
     * fields. Because it is built with the no-argument constructor, all of its methods run on the
     * creating thread's Looper.
     */
    private class EventHandler extends Handler {

        /**
         * 构造函数
         */
        public EventHandler() {
        }

        /**
         * Fallback for codes that handleMessage does not list. Only MEDIA_SWITCH_TRACK_COMPLETE is
         * acted on, and any other code is ignored.
         */
        private void handlerEventMessage(Message msg) {
            switch (msg.what) {
                case MEDIA_SWITCH_TRACK_COMPLETE:
                    handleSelectTrackComplete();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case MEDIA_PREPARED: {
                    handlePrepared();
                }
                break;
                case MEDIA_SEEK_COMPLETE: {
                    handleSeekComplete(msg);
                }
                break;
                case MEDIA_BUFFERING_UPDATE:
                    break;
                case MEDIA_SET_DISPLAY_SIZE: {
                    handleSizeChange(msg);
                }
                break;
                case MEDIA_PLAYBACK_COMPLETE: {
                    handlePlayComplete();
                }
                break;
                case MEDIA_ERROR:
                case MEDIA_DOWNLOAD_ERROR: {
                    handleError(msg);
                }
                    break;
                case MEDIA_INFO_BUFFERING_START: {
                    handleBufferingStart();
                }
                break;
                case MEDIA_INFO_BUFFERING_END:
                    handleBufferingEnd();
                    break;
                case MEDIA_INFO_VIDEO_RENDERING_START:
                    handleRenderingStart();
                    break;
                case MEDIA_INFO_SUBTITLE_LIST:
                    handleSubtitleUpdate(msg);
                    break;
                case MEDIA_INFO_AUDIO_DECODER_NOT_FOUND:
                case MEDIA_INFO_VIDEO_DECODER_NOT_FOUND:
                    handleInfoSubcode(msg);
                    break;
                case MEDIA_INFO_SUBTITLE_PARSE_FAILED:
                    handleSubTitleParseFailed();
                    break;
                case MEDIA_INFO_SUBTITLE_SELECT_FAILED:
                    handleSubTitleSelectFailed();
                    break;
                case MEDIA_INFO_SUBTITLE_DESELECT_FAILED:
                    handleSubTitleDeselectFailed();
                    break;
                default: {
                    handlerEventMessage(msg);
                }
                break;
            }

        }

        /**
         * Reported to OnInfoListener as code 205, and buffering start as 204, both with extra 0.
         */
        private void handleBufferingEnd() {
            Logger.i(TAG, "handleBufferingEnd recv MEDIA_INFO_BUFFERING_END");
            if (mCreater == null || mCreater.get() == null) {
                return;
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mCreater.get(), 205, 0, null);
            }
        }

        private void handleBufferingStart() {
            Logger.i(TAG, "handleBufferingStart recv MEDIA_INFO_BUFFERING_START");
            if (mCreater == null || mCreater.get() == null) {
                return;
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mCreater.get(), 204, 0, null);
            }
        }

        /**
         * Rendering start is reported as info code 207.
         */
        private void handleRenderingStart() {
            Logger.i(TAG, "handleRenderingStart recv MEDIA_INFO_VIDEO_RENDERING_START");
            if (mCreater == null || mCreater.get() == null) {
                return;
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mCreater.get(), 207, 0, null);
            }
        }

        /**
         * Always reports what=102 to the listener. extra is mapped through ERROR_CODE_EXTRA_MAP
         * with a default of 1006, as in -104 → 1004, or 1001 from a download error → 1006. A
         * message without both map entries is dropped.
         */
        private void handleError(Message msg) {
            Logger.w(TAG, "handleError recv MEDIA_ERROR");
            if (mCreater == null || mCreater.get() == null) {
                return;
            }

            if (mOnErrorListener != null) {
                Integer what = null;
                Integer extra = null;
                Object msgData = msg.obj;
                if (msgData instanceof Map) {
                    Map<String, Integer> msgBody = (Map<String, Integer>) msgData;
                    what = msgBody.get("what");
                    extra = msgBody.get("extra");
                }

                if ((what != null) && (extra != null)) {
                    int errorCode = 1006;
                    if (ERROR_CODE_EXTRA_MAP.containsKey(extra)) {
                        errorCode = (int) ERROR_CODE_EXTRA_MAP.get(extra);
                    }
                    Logger.e(TAG, "handleError errorCode:" + errorCode);
                    mOnErrorListener.onError(mCreater.get(), 102, errorCode);
                }
            }
        }

        /**
         * A finished track switch is reported as info code 219.
         */
        private void handleSelectTrackComplete() {
            Logger.i(TAG, "handleSelectTrackComplete recv MEDIA_SELECT_TRACK_COMPLETE");
            if (mCreater == null || mCreater.get() == null) {
                return;
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mCreater.get(), 219, 0, null);
            }
        }

        /**
         * Decoder-not-found codes become 202 for video (820) and 201 for audio (821); any other
         * code becomes 212.
         */
        private void handleInfoSubcode(Message msg) {
            Logger.w(TAG, "handleInfoSubcode :" + msg.what);
            if (mCreater == null || mCreater.get() == null || mOnInfoListener == null) {
                return;
            }
            int infoCode = 212;
            if (INFO_CODE_EXTRA_MAP.containsKey(msg.what)) {
                infoCode = (int) INFO_CODE_EXTRA_MAP.get(msg.what);
            }
            Logger.d(TAG, "infoCode:" + infoCode);
            mOnInfoListener.onInfo(mCreater.get(), infoCode, 0, null);
        }

        /**
         * Casts obj to Parcelable[], so a payload of another type throws ClassCastException here.
         */
        private void handleSubtitleUpdate(Message msg) {
            if (mCreater == null || mCreater.get() == null || subtitleListener == null) {
                return;
            }

            onSubtitleUpdate(mCreater.get(), (Parcelable[]) msg.obj);
        }

        /**
         * Subtitle parse, select and deselect failures map to info codes 215, 216 and 217
         * respectively.
         */
        private void handleSubTitleParseFailed() {
            Logger.i(TAG, "handleBufferingEnd recv MEDIA_INFO_SUBTITLE_PARSE_FAILED");
            if (mCreater == null || mCreater.get() == null) {
                return;
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mCreater.get(), 215, 0, null);
            }
        }

        private void handleSubTitleSelectFailed() {
            Logger.i(TAG, "handleBufferingEnd recv MEDIA_INFO_SUBTITLE_SELECT_FAILED");
            if (mCreater == null || mCreater.get() == null) {
                return;
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mCreater.get(), 216, 0, null);
            }
        }

        private void handleSubTitleDeselectFailed() {
            Logger.i(TAG, "handleBufferingEnd recv MEDIA_INFO_SUBTITLE_DESELECT_FAILED");
            if (mCreater == null || mCreater.get() == null) {
                return;
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mCreater.get(), 217, 0, null);
            }
        }

        /**
         * Needs the creator, the listener and both dimensions. A message that is not a map, or
         * that lacks a dimension, is dropped.
         */
        private void handleSizeChange(Message msg) {
            Logger.i(TAG, "handleSizeChange recv MEDIA_SET_DISPLAY_SIZE");
            if (mCreater == null || mCreater.get() == null || mOnVideoSizeChangedListener == null) {
                Logger.w(TAG, "no onVideoSizeChanged listener");
                return;
            }

            Logger.d(TAG, "notify onVideoSizeChanged");
            Object msgData = msg.obj;
            if (msgData instanceof Map) {
                Map<String, Integer> msgBody = (Map<String, Integer>) msgData;
                Integer width = msgBody.get("width");
                Integer height = msgBody.get("height");

                Logger.i(TAG, "handleMessage()/width:" + width + ", height:" + height);
                if (width != null && height != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(mCreater.get(), width, height);
                }
            }
        }

        /**
         * Clearing lastPosition keeps a later start() from being deferred. When looping with an
         * SQM callback set, the callback gets count type 6 and the completion listener is skipped.
         */
        private void handlePlayComplete() {
            Logger.i(TAG, "handlePlayComplete recv MEDIA_PLAYBACK_COMPLETE");
            lastPosition = 0;
            if (mISqm != null && isLooping) {
                mISqm.sqmCountCallback(6, isLooping);
                return;
            }
            if (mCreater == null || mCreater.get() == null || mOnCompletionListener == null) {
                Logger.w(TAG, "no onCompletion listener");
                return;
            }
            Logger.d(TAG, "notify onCompletion");
            mOnCompletionListener.onCompletion(mCreater.get());

        }

        /**
         * During a rebuild, prepared does not reach the listener. Instead the player seeks back to
         * lastPosition with needSeek set, and handleSeekComplete finishes the restore.
         */
        private void handlePrepared() {
            Logger.i(TAG, "handlePrepared recv MEDIA_PREPARED");
            if (mCreater == null || mCreater.get() == null) {
                Logger.w(TAG, "no onPrepared listener");
                return;
            }
            Logger.d(TAG, "notify onPrepared");
            if (lastPosition != 0) {
                needSeek = true;
                seekTo(lastPosition);
            } else if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mCreater.get());
            }
        }

        /**
         * Finishes a rebuild. Example: lastPosition 42000, speed 1.5, audio track 1, subtitle 3,
         * and start called meanwhile. Speed 1.5 is set, track 1 is selected and a second seek to
         * 42000 is issued. Subtitle 3 is reselected, then start() runs. When that second seek
         * completes, lastPosition is 0 and needStart is false, so the listener is notified.
         */
        private void handleSeekComplete(Message msg) {
            Logger.i(TAG, "handleSeekComplete recv MEDIA_SEEK_COMPLETE");
            if (mCreater == null || mCreater.get() == null) {
                Logger.w(TAG, "no onSeekComplete listener");
                return;
            }
            if (lastPosition != 0 && needSeek) {
                setPlaySpeed(lastSpeed);
                needSeek = false;
                if (selectTrack > -1) {
                    Logger.d(TAG, "select track with save id");
                    setProperties(7002, selectTrack);
                    seekTo(lastPosition);
                    selectTrack = -1;
                }
                lastPosition = 0;
                lastSpeed = DEFAULT_PLAY_SPEED;
                if (lastSubtitleId != -1) {
                    setProperties(6000, lastSubtitleId);
                    lastSubtitleId = -1;
                }
                // With no deferred start, the restore ends here and the caller's seek listener is
                // not notified.
                if (!needStart) {
                    return;
                }
            }
            // Also covers a start() deferred while lastPosition was set but the restore seek had
            // not yet been issued.
            if (needStart) {
                start();
                needStart = false;
                return;
            }
            Logger.d(TAG, "notify onSeekComplete");
            // Only Integer payloads from MEDIA_SEEK_COMPLETE reach the listener.
            if (msg.obj instanceof Integer && mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(mCreater.get());
            }
        }
    }

    /**
     * Does nothing when no subtitle listener is set.
     */
    public void onSubtitleUpdate(IMediaPlayer mp, Parcelable[] subInfo) {
        if (subtitleListener != null) {
            subtitleListener.onSubtitleUpdate(mp, subInfo);
        }
    }

    /**
     * Reached through setProperties(6000, id), including the subtitle reselected after a rebuild.
     */
    private void switchSubtitle(int subtitleId) {
        Logger.w(TAG, " switchSubtitle id:" + subtitleId);
        if (isFFVPlayerRunning()) {
            native_switchSubtitle(mNativeContext, subtitleId);
        } else {
            Logger.e(TAG, "switchSubtitle()/" + ERR_LIB_NOT_LOAD);
        }
    }

    /**
     * Returns null when not running. The string's first "|"-separated field is the subtitle id, as
     * parsed in setNativeSurface.
     */
    private String getSubtitle() {
        Logger.i(TAG, "getSubtitle");
        String subtitle = null;
        if (isFFVPlayerRunning()) {
            subtitle = native_getSelectSubtitle(mNativeContext);
            Logger.d(TAG, "getSubtitle: " + subtitle);
        } else {
            Logger.e(TAG, "getSubtitle()/" + ERR_LIB_NOT_LOAD);
        }

        return subtitle;
    }

    /**
     * Returns an empty array, not null, when the player is not running.
     */
    private String[] getSubtitleList() {
        Logger.i(TAG, "getSubtitleList");
        if (isFFVPlayerRunning()) {
            return native_getSubtitleList(mNativeContext);
        } else {
            Logger.e(TAG, "getSubtitleList()/" + ERR_LIB_NOT_LOAD);
            return new String[0];
        }
    }
    /**
     * Clears the playing subtitle; reached through setProperties(6000) with id 100000 or more than
     * one argument.
     */
    public void deletePlaySubtitle() {
        Logger.w(TAG, " deletePlaySubtitle start");
        if (isFFVPlayerRunning()) {
            native_deletePlaySubtitle(mNativeContext);
        } else {
            Logger.e(TAG, "deletePlaySubtitle()/" + ERR_LIB_NOT_LOAD);
        }
    }
    /**
     * Reached through setProperties(6003) for any id other than 100000.
     */
    public void deleteSelectSubtitle(int subtitleId) {
        Logger.w(TAG, " deleteSelectSubtitle start");
        if (isFFVPlayerRunning()) {
            native_deSelectSubtitle(mNativeContext, subtitleId);
        } else {
            Logger.e(TAG, "deleteSelectSubtitle()/" + ERR_LIB_NOT_LOAD);
        }
    }

    /**
     * Counts the audio entries that StringTool extracts from the native track info string. It
     * returns 0 when that info is null. setNativeSurface uses the count to decide whether to save
     * the selected audio track.
     */
    private int getTraceInfoSize() {
        int traceSize = 0;
        Object traceInfo = getProperties(7001);
        if (traceInfo != null) {
            String[] audio = StringTool.getTrackInfoInType((String) traceInfo, TrackType.AUDIO_TYPE);
            traceSize = audio.length;
        }
        return traceSize;
    }

    /**
     * Every instance native method takes the handle from mNativeContext as its first argument.
     */
    private native int native_selectTrack(long mNativeContext, int id);

    private native void native_deletePlaySubtitle(long mNativeContext);

    private native void native_deSelectSubtitle(long mNativeContext, int id);

    private native void native_finalize(long mNativeContext) throws IllegalStateException;

    private native String native_getSelectSubtitle(long mNativeContext);

    private native String[] native_getSubtitleList(long mNativeContext);

    private native int native_getSelectedTrack(long mNativeContext, int trackType);

    private native String native_getTrackInfo(long mNativeContext);

    private native int native_getAudioData(long mNativeContext, byte[] buffer, int size) throws IllegalStateException;

    private native boolean native_getAudioStreamInfo(long mNativeContext, int stream, int[] sampleRate, int[] channels,
        byte[] sampleFormat) throws IllegalStateException;

    private native long native_getDuration(long mNativeContext) throws IllegalStateException;

    private native int native_getPlayRate(long mNativeContext) throws IllegalStateException;

    private native long native_getPosition(long mNativeContext) throws IllegalStateException;

    private native int native_getVideoHeight(long mNativeContext) throws IllegalStateException;

    private native int native_getVideoWidth(long mNativeContext) throws IllegalStateException;

    private native boolean native_isPlaying(long mNativeContext) throws IllegalStateException;

    private native void native_pause(long mNativeContext) throws IllegalStateException;

    private native void native_prepare(long mNativeContext) throws IOException, IllegalStateException;

    private native void native_seekTo(long mNativeContext, long msec) throws IllegalStateException;

    private native void native_setDataSource(long mNativeContext, String path) throws IOException,
        IllegalArgumentException, IllegalStateException;

    /**
     * Static, so it can run in the class initializer; setNativeSurface also calls it again before
     * building a new native player.
     */
    public static native void native_init(String playerName);

    /**
     * rate is in thousandths of normal speed, matching native_getPlayRate.
     */
    private native void native_setPlayRate(long mNativeContext, int rate) throws IllegalStateException;

    private native void native_setSurface(long mNativeContext, Surface surface) throws IllegalStateException;

    /**
     * ffplayer_this is the WeakReference that comes back as weakThis in postEventFromNative.
     */
    private native void native_setup(int srvType, Object ffplayer_this);

    private native void native_start(long mNativeContext) throws IllegalStateException;

    private native void native_stop(long mNativeContext) throws IllegalStateException;

    private native void native_switchSubtitle(long mNativeContext, int id);
}
