/*
 * Wraps a native subtitle decoder. addSubtitleSource registers an external subtitle file by
 * storing its canonical path in saveExternalSubtitlePath with the decoded flag cleared.
 * switchSubtitle later hands that path to native code, or just re-enables it if it was already
 * decoded. Native code reports back through postEventFromNative with a weak reference to the
 * instance; events are queued on EventHandler, which forwards subtitle lists and parse failures to
 * the listeners and player set by the two setters. Every native call is guarded by
 * isFFVPlayerRunning, so nothing reaches native code after the library failed to load or after
 * release.
 */
package com.huawei.wisevideo;

import android.icu.math.BigDecimal;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.huawei.wisevideo.entity.TrackInfo;
import com.huawei.wisevideo.entity.TrackType;
import com.huawei.wisevideo.util.common.FfmpegLibLoader;
import com.huawei.wisevideo.util.common.StringTool;
import com.huawei.wisevideo.util.log.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.FileUtils;
import unnamed.IMediaPlayer;

public class ExternalSubtitleDecodeUtil {
    public static final String ERR_LIB_NOT_LOAD = "library has not been loaded";

    public static final int FILE_SIZE = 100;

    public static final int MEDIA_ERROR = 100;

    public static final int MEDIA_INFO = 200;

    public static final int MEDIA_INFO_SUBTITLE_LIST = 805;

    public static final int MEDIA_INFO_SUBTITLE_PARSE_FAILED = 806;

    public static final String TAG = "ExternalSubtitleDecodeUtil";

    /**
     * Native-side handle passed to every native_ method; it is never assigned in the Java code
     * here and is read only after native_setup.
     */
    public long mNativeContext;

    /**
     * Set only by release; once true, isFFVPlayerRunning returns false and all later guarded
     * native calls are skipped.
     */
    public boolean mIsStoped = false;

    /**
     * Set to 3 by the constructor; postEventFromNative drops every event while this field equals
     * 2.
     */
    public int mServiceType;

    /**
     * Created in the constructor before native_setup runs, so it already exists when events are
     * posted.
     */
    public EventHandler mEventHandler = null;

    public IMediaPlayer player;

    public IMediaPlayer.OnInfoListener infoListener = null;

    public IMediaPlayer.SubtitleListener listener = null;

    /**
     * Holds the single pending external subtitle path and whether it has already been sent for
     * decoding.
     */
    public ExternalSubtitlePath saveExternalSubtitlePath = new ExternalSubtitlePath();

    static {
        // Binds the class to native code once per class load, and only when the FFmpeg libraries
        // loaded; otherwise instances skip all native calls through the same check.
        if (FfmpegLibLoader.getIsLibLoadSuccess()) {
            native_init("com/huawei/wisevideo/ExternalSubtitleDecodeUtil");
        } else {
            Logger.w(TAG, "static/isLibHttpError(),library has not been loaded");
        }
    }

    public ExternalSubtitleDecodeUtil() {
        this.mEventHandler = new EventHandler();
        if (FfmpegLibLoader.getIsLibLoadSuccess()) {
            this.mServiceType = 3;
            // Native code gets only a weak reference, so the instance can still be collected;
            // postEventFromNative then sees null and drops the event.
            native_setup(this.mServiceType, new WeakReference<>(this));
            Logger.i(TAG, " create mNativeContext:" + this.mNativeContext);
        } else {
            Logger.w(TAG, "library has not been loaded");
        }
    }

    /**
     * Turns a native info code into a handler message: 805 carries obj, which handleSubtitleUpdate
     * later casts to Parcelable[], and 806 carries nothing; any other code is ignored.
     */
    public static void handleInfo(int what, ExternalSubtitleDecodeUtil player, Object obj) {
        if (player == null)
            return;
        if (player.mEventHandler == null)
            return;
        String fakeOut = null;
        Message msg;
        switch (what) {
            case MEDIA_INFO_SUBTITLE_LIST:
                Logger.i(TAG, "MEDIA_INFO_SUBTITLE_LIST..");
                msg = player.mEventHandler.obtainMessage(what);
                msg.obj = obj;
                player.mEventHandler.sendMessage(msg);
                break;
            case MEDIA_INFO_SUBTITLE_PARSE_FAILED:
                fakeOut = "Subtitle parse failed";
                msg = player.mEventHandler.obtainMessage(what);
                player.mEventHandler.sendMessage(msg);
                break;
        }
        if (fakeOut != null)
            Logger.d(TAG, "postEventFromNative()/Info: " + fakeOut);
    }

    /**
     * Reports a parse failure to infoListener as info code 215 with extra 0; does nothing when no
     * listener is set.
     */
    private void handleSubTitleParseFailed() {
        Logger.i(TAG, "handleBufferingEnd recv MEDIA_INFO_SUBTITLE_PARSE_FAILED");
        if (this.infoListener != null)
            this.infoListener.onInfo(this.player, 215, 0, null);
    }

    /**
     * msg.obj must be a Parcelable array, as queued by handleInfo for code 805, or the cast
     * throws.
     */
    private void handleSubtitleUpdate(Message msg) {
        Logger.d(TAG, "handleSubtitleUpdate start");
        if (this.listener != null)
            this.listener.onSubtitleUpdate(this.player, (Parcelable[]) msg.obj);
    }

    private boolean isFFVPlayerRunning() {
        return (isLibLoaded() && !this.mIsStoped);
    }

    private boolean isLibLoaded() {
        return FfmpegLibLoader.getIsLibLoadSuccess();
    }

    /**
     * Entry point for native events, with the weak reference as first argument. Code 100 is
     * wrapped in a map with keys "what" and "extra" (arg1) and queued, though EventHandler ignores
     * it; code 200 goes to handleInfo, which uses arg1 as the info code.
     */
    public static void postEventFromNative(Object weakThiz, int what, int arg1, int arg2, Object obj) {
        Message msg;
        ExternalSubtitleDecodeUtil player = (ExternalSubtitleDecodeUtil) ((WeakReference) weakThiz).get();
        Logger.i(TAG, "postEventFromNative()...tplayer = " + player);
        if (player == null)
            return;
        if (player.mServiceType == 2)
            return;
        switch (what) {
            case 100:
                msg = player.mEventHandler.obtainMessage(what);
                Map<String, Integer> map = new HashMap<>();
                map.put("what", Integer.valueOf(what));
                map.put("extra", Integer.valueOf(arg1));
                msg.obj = map;
                player.mEventHandler.sendMessage(msg);
                break;
            case MEDIA_INFO:
                handleInfo(arg1, player, obj);
                break;
        }
    }

    /**
     * Rejects files without read access or larger than 100 MiB. An accepted path replaces any
     * earlier one and clears the decoded flag, so the next switchSubtitle decodes the new file.
     */
    public void addSubtitleSource(String path) {
        Logger.d(TAG, "addSubtitleSource");
        File file = new File(path);
        String filePath = FileUtils.getCanonicalPath(file);
        if (!FileUtils.hasReadAccess(filePath)) {
            Logger.d(TAG, "external subtitle file have not  readPermissions or existes");
            return;
        }
        if (!file.canRead()) {
            Logger.d(TAG, "file can not read");
            return;
        }
        // Integer division truncates to whole MiB: a 150.7 MiB file gives 150 and is rejected,
        // while a 100.9 MiB file gives 100 and passes the check below.
        long size = (file.length() / 1024L / 1024L);
        // Scaling a whole number to two places with half-up rounding (mode 4) leaves its value
        // unchanged, so 150 stays 150.0.
        double result = (new BigDecimal(size)).setScale(2, 4).doubleValue();
        if (result > 100.0D) {
            this.infoListener.onInfo(this.player, 215, 0, "file size greater than 100M");
            Logger.d(TAG, "file size greater than 100M");
            return;
        }
        this.saveExternalSubtitlePath.setPath(filePath);
        this.saveExternalSubtitlePath.setDecode(false);
    }

    public boolean getDecodeStatus() {
        Logger.d(TAG, "getDecodeStatus");
        if (isFFVPlayerRunning())
            return native_getDecodeStatus(this.mNativeContext);
        Logger.w(TAG, "switchSubtitle library has not been loaded");
        return false;
    }

    public boolean getExternalSubtitleStatus() {
        Logger.d(TAG, "getUsingStatus");
        if (isFFVPlayerRunning())
            return native_getExternalSubtitleStatus(this.mNativeContext);
        Logger.w(TAG, "switchSubtitle library has not been loaded");
        return false;
    }

    /**
     * Builds a synthetic subtitle track for the stored path, with fixed id 100000 and subtype 1,
     * described by the file name; returns null when no path is stored.
     */
    public TrackInfo getExternalTrackInfo() {
        Logger.d(TAG, "getExternalTrackInfo start");
        if (StringTool.isEmpty(this.saveExternalSubtitlePath.getPath()))
            return null;
        TrackInfo external = new TrackInfo();
        external.setId(100000);
        external.setSubtype(1);
        external.setType(TrackType.SUBTITLE_TYPE);
        external.setDesc((new File(this.saveExternalSubtitlePath.getPath().trim())).getName());
        return external;
    }

    public static native void native_init(String paramString);

    private native boolean native_getDecodeStatus(long paramLong);

    private native boolean native_getExternalSubtitleStatus(long paramLong);

    private native void native_setExternalSubtitleStatus(long paramLong, boolean paramBoolean);

    private native void native_setup(int paramInt, Object paramObject);

    private native void native_stop(long paramLong) throws IllegalStateException;

    private native void native_finalize(long arg1) throws IllegalStateException;

    private native void native_switchExternalSubtitleSource(long arg1, String arg2, String arg3) throws IllegalStateException;

    /**
     * Stops, then finalizes, the native context. mIsStoped is set first, so this runs at most once
     * and every later guarded call becomes a no-op; the native calls may throw
     * IllegalStateException.
     */
    public void release() throws IllegalStateException {
        Logger.i(TAG, "release");
        if (isFFVPlayerRunning()) {
            this.mIsStoped = true;
            native_stop(this.mNativeContext);
            Logger.i(TAG, "release()/native_stop end.");
            native_finalize(this.mNativeContext);
            Logger.i(TAG, "release()/native_finalize end.");
        } else {
            Logger.w(TAG, "release()/library has not been loaded");
        }
    }

    public void setExternalSubtitleStatus(boolean isEnable) {
        if (isFFVPlayerRunning()) {
            native_setExternalSubtitleStatus(this.mNativeContext, isEnable);
        } else {
            Logger.w(TAG, "switchSubtitle library has not been loaded");
        }
    }

    public void setInfoListener(IMediaPlayer iMediaPlayer, IMediaPlayer.OnInfoListener listener) {
        Logger.d(TAG, "setInfoListener start");
        this.infoListener = listener;
        this.player = iMediaPlayer;
    }

    public void setSubtitleListener(IMediaPlayer iMediaPlayer, IMediaPlayer.SubtitleListener listener) {
        Logger.d(TAG, "setSubtitleListener start");
        this.listener = listener;
        this.player = iMediaPlayer;
    }

    /**
     * Unlike release, leaves mIsStoped false, so native calls stay enabled afterwards.
     */
    public void stop() throws IllegalStateException {
        Logger.i(TAG, "stop");
        if (isFFVPlayerRunning()) {
            native_stop(this.mNativeContext);
            Logger.d(TAG, "stop()/native_stop end.");
        } else {
            Logger.e(TAG, "stop()/library has not been loaded");
        }
    }

    /**
     * Each added path is decoded once. If the path was already sent and native code reports
     * decoding finished, only the display is re-enabled; otherwise the stored path is sent with
     * the SubRip MIME type and marked decoded. With no stored path nothing happens.
     */
    public void switchSubtitle() {
        Logger.d(TAG, "switchSubtitle");
        boolean isDecode = this.saveExternalSubtitlePath.getDecode();
        if (isFFVPlayerRunning()) {
            boolean isDecodeComplete = getDecodeStatus();
            Logger.d(TAG, "decode is complete: " + isDecodeComplete);
            // If decoding was requested but native code has not finished, control falls to the
            // next branch and the same path is sent again.
            if (isDecode && isDecodeComplete) {
                setExternalSubtitleStatus(true);
                Logger.d(TAG, "external subtitle has decode");
            } else if (!StringTool.isEmpty(this.saveExternalSubtitlePath.getPath())) {
                native_switchExternalSubtitleSource(this.mNativeContext, this.saveExternalSubtitlePath.getPath(), "application/x-subrip");
                this.saveExternalSubtitlePath.setDecode(true);
            }
        } else {
            Logger.w(TAG, "switchSubtitle library has not been loaded");
        }
        Logger.d(TAG, "switchSubtitle path :" + this.saveExternalSubtitlePath.path + "  isdecode:" + this.saveExternalSubtitlePath.isDecode);
    }

    /**
     * Plain holder with no validation; path stays null until addSubtitleSource accepts a file.
     */
    public static class ExternalSubtitlePath {
        public String path;

        public boolean isDecode;

        public void setPath(String path) {
            this.path = path;
        }

        public void setDecode(boolean decode) {
            this.isDecode = decode;
        }

        public String getPath() {
            return this.path;
        }

        public boolean getDecode() {
            return this.isDecode;
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * instance, so listener callbacks run on that thread. Code 100 is accepted and dropped.
     */
    private class EventHandler extends Handler {
        public EventHandler() {}

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    break;
                case MEDIA_INFO_SUBTITLE_PARSE_FAILED:
                    ExternalSubtitleDecodeUtil.this.handleSubTitleParseFailed();
                    break;
                case MEDIA_INFO_SUBTITLE_LIST:
                    ExternalSubtitleDecodeUtil.this.handleSubtitleUpdate(msg);
                    break;
            }
        }
    }
}
