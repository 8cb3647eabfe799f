/*
 * Wraps a native media-probing context that reads stream properties and decodes frames from one
 * video source, plus a preview-image helper that tries the system media store before decoding a
 * frame itself. The constructor hands native code a weak reference to this object, and
 * mNativeContext is the handle passed to every native call. init must set the data source before
 * the queries are useful, and release stops and then finalizes the native context. Every native
 * query is synchronized and guarded by the library-loaded check and the mIsStoped flag, returning
 * a fallback of 0, -1 or null when either fails. getPreviewImg chains getMediaStoreThumbnail,
 * which may read the duration through MediaMetadataRetriever, with the native getFrameAtTime.
 */
package com.huawei.wisevideo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.huawei.wisevideo.util.common.CloseUtils;
import com.huawei.wisevideo.util.common.FfmpegLibLoader;
import com.huawei.wisevideo.util.common.SharedUriConverter;
import com.huawei.wisevideo.util.common.StringTool;
import com.huawei.wisevideo.util.log.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;

import unnamed.PermissionHelper;

public class VideoInfoUtil {
    /**
     * Size of the blank ARGB_8888 bitmap that getPreviewImg hands to the native decoder when the
     * media store gives no thumbnail; width is 512 and height 384.
     */
    public static final int DEFAULT_THUMB_HEIGHT = 384;

    public static final int DEFAULT_THUMB_WIDTH = 512;

    /**
     * Fraction of the duration that getFrameAtTime caps a requested time to; for a 10000 ms video,
     * any request from 9500 ms up to 9999 ms becomes 9500 ms.
     */
    public static final double DURATION_SCALE = 0.95;

    public static final String ERR_LIB_NOT_LOAD = "library has not been loaded";

    /**
     * Scales milliseconds by 1000 before the native frame call, whose time parameter is named
     * timeUs; a 1000 ms request is sent as 1000000.
     */
    public static final int SECONDS_UNIT = 1000;

    public static final String TAG = "VideoInfoUtil";

    public static final int TIME_MS = 1000;

    /**
     * Native handle passed as the first argument of every native query, stop and finalize call.
     */
    public long mNativeContext;
    /**
     * Turns shared URIs into file paths in init; release sets it to null.
     */
    public SharedUriConverter mSharedUriCvter;

    public static native void native_init(String name);

    private native void native_setup(int tag, Object clientWeakRef);

    private native void native_setDataSource(long nativectx, String dataSource) throws IOException, IllegalArgumentException, IllegalStateException;

    private native int native_getVideoStreamFPS(long nativectx) throws IllegalStateException;

    private native long native_getDuration(long nativectx) throws IllegalStateException;

    private native int native_getVideoWidth(long nativectx) throws IllegalStateException;

    private native int native_getVideoHeight(long nativectx) throws IllegalStateException;

    private native int native_getFrameAtTime(long nativectx, Bitmap bitmap, long timeUs, boolean removeIfFail) throws IllegalStateException;

    private native int native_getAudioChannels(long nativectx, int streamhandle) throws IllegalStateException;

    private native String native_getAudioCodec(long nativectx, int streamhandle) throws IllegalStateException;

    private native int native_getAudioSampleRateInHertz(long nativectx, int streamhandle) throws IllegalStateException;

    private native String native_getVideoCodec(long nativectx) throws IllegalStateException;

    private native void native_stop(long nativectx) throws IllegalStateException;

    private native int native_getBitRate(long nativectx) throws IllegalStateException;

    private native void native_finalize(long nativectx) throws IllegalStateException;

    private native Object native_getBmpFrame(long nativectx, int frame, long times, boolean removeIfFail, int type);

    public Context mContext = null;

    /**
     * Set to true by release, after which every guarded query returns its fallback; being
     * volatile, the write is also seen by the unsynchronized getFrameAtTime path.
     */
    public volatile boolean mIsStoped = false;

    /**
     * Set to 2 only when the library loaded, then passed to native_setup and compared in
     * postEventFromNative; otherwise it stays 0.
     */
    public int mServiceType;

    static {
        // Registers the class path with the native library once per class load, and only when the
        // FFmpeg library loaded; without it every native query is later skipped by isLibLoaded.
        if (FfmpegLibLoader.getIsLibLoadSuccess()) {
            native_init("com/huawei/wisevideo/VideoInfoUtil");
        } else {
            Logger.w(TAG, "static/isLibHttpError()," + ERR_LIB_NOT_LOAD);
        }
    }

    public VideoInfoUtil(Context context) {
        this.mContext = context;
        mSharedUriCvter = new SharedUriConverter();
        // Without the library, native_setup is skipped and init will throw IllegalStateException.
        if (FfmpegLibLoader.getIsLibLoadSuccess()) {
            mServiceType = 2;
            // The weak reference lets native callbacks reach this object without keeping it alive;
            // postEventFromNative unwraps it.
            native_setup(mServiceType, new WeakReference<VideoInfoUtil>(this));
        } else {
            Logger.w(TAG, ERR_LIB_NOT_LOAD);
        }
    }

    /**
     * Callback entry for native code; tplayer_ref must be the WeakReference given to native_setup,
     * since any other type makes the cast throw ClassCastException, and get() yields null once the
     * object has been collected.
     */
    public static void postEventFromNative(Object tplayer_ref, int arg1, int arg2, int arg3, Object obj) {
        Logger.i(TAG, "postEventFromNative()..." + arg1 + ", " + arg2 + ", " + arg3);
        Logger.e(TAG, "postEventFromNative()...tPlayerServerRef = " + tplayer_ref);
        @SuppressWarnings("unchecked")
        VideoInfoUtil tPlayerServer = ((WeakReference<VideoInfoUtil>) tplayer_ref).get();
        Logger.i(TAG, "postEventFromNative()...tplayer = " + tPlayerServer);
        if (tPlayerServer != null && tPlayerServer.mServiceType == 2) {
        }
    }

    /**
     * True only while the library is loaded and release has not yet run; every native query is
     * gated on it.
     */
    private boolean isFFVPlayerRunning() {
        return isLibLoaded() && !mIsStoped;
    }

    /**
     * Returns -1 when the gate is closed; streamIndex is passed to native unchanged.
     */
    public synchronized int getAudioChannels(int streamIndex) {
        if (isFFVPlayerRunning()) {
            return native_getAudioChannels(mNativeContext, streamIndex);
        }
        Logger.w(TAG, "getAudioChannels()/" + ERR_LIB_NOT_LOAD);
        return -1;
    }

    public synchronized String getAudioCodecName(int streamIndex) {
        if (isFFVPlayerRunning()) {
            return native_getAudioCodec(mNativeContext, streamIndex);
        }
        Logger.w(TAG, "getAudioCodecName()/" + ERR_LIB_NOT_LOAD);
        return null;
    }

    public synchronized int getAudioSampleRateInHertz(int streamIndex) {
        if (isFFVPlayerRunning()) {
            return native_getAudioSampleRateInHertz(mNativeContext, streamIndex);
        }
        Logger.w(TAG, "getAudioSampleRateInHertz()/" + ERR_LIB_NOT_LOAD);
        return -1;
    }

    /**
     * Checks that the library loaded and mIsStoped, so calling this after release returns 0
     * without reaching the native context.
     */
    public synchronized int getBitrate() throws IllegalStateException {
        if (isFFVPlayerRunning()) {
            return native_getBitRate(mNativeContext);
        }
        Logger.w(TAG, "getDuration()/library has not been loaded");
        return 0;
    }

    /**
     * <p>用途：获取媒体文件指定帧的数据</p>
     */
    public synchronized Bitmap getBmpFrame(int streamIndex, long times, boolean removeIfFail, int type) {
        if (!isFFVPlayerRunning()) {
            Logger.w(TAG, "getBmpFrame()/" + ERR_LIB_NOT_LOAD);
            return null;
        }
        Object object = native_getBmpFrame(mNativeContext, streamIndex, times, removeIfFail, type);
        Bitmap bitmap = null;
        // Native returns a plain Object; anything that is not a Bitmap, null included, yields
        // null.
        if (object instanceof Bitmap) {
            bitmap = (Bitmap)object;
        }

        return bitmap;
    }

    /**
     * Native exceptions are caught and logged, so callers such as getFrameAtTime see 0 both on
     * failure and when the library is unloaded or released.
     */
    public synchronized long getDuration() {
        if (isFFVPlayerRunning()) {
            try {
                return native_getDuration(mNativeContext);
            } catch (Exception e) {
                Logger.e(TAG, "getDuration", e);
            }
        } else {
            Logger.w(TAG, "getDuration()/library has not been loaded or mIsStoped=" + mIsStoped);
        }
        return 0;
    }

    /**
     * Prefers the media store thumbnail; otherwise it decodes into a new 512x384 bitmap at 1000
     * ms, and that bitmap is returned whether or not decoding succeeded, with only a non-zero
     * result logged as failure.
     */
    public Bitmap getPreviewImg(String path) {
        Bitmap frame = getMediaStoreThumbnail(path);
        if (frame == null) {
            Logger.i(TAG, "getPreviewImg from ffmpeg");
            frame = Bitmap.createBitmap(DEFAULT_THUMB_WIDTH, DEFAULT_THUMB_HEIGHT, Bitmap.Config.ARGB_8888);
            // The 1000 ms request passes through getFrameAtTime's clamping: with a known duration
            // of 800 ms, or an unknown duration of 0, it becomes 0.
            int captureFrameResult = getFrameAtTime(frame, 1000, true);
            if (captureFrameResult == 0) {
                Logger.i(TAG, "tryLoadFromFfmpeg CAPTURE_FRAME OK");
            } else {
                Logger.e(TAG, "tryLoadFromFfmpeg failed");
            }
        }
        return frame;
    }

    public synchronized String getVideoCodecName() {
        if (isFFVPlayerRunning()) {
            return native_getVideoCodec(mNativeContext);
        }
        Logger.w(TAG, "getVideoCodeType()/library has not been loaded");
        return null;
    }

    /**
     * Returns 0, not -1, when the gate is closed, matching getVideoSourceWidth but not the audio
     * and FPS queries.
     */
    public synchronized int getVideoSourceHeight() {
        if (isFFVPlayerRunning()) {
            int height = native_getVideoHeight(mNativeContext);
            Logger.d(TAG, "getVideoSourceHeight: " + height);
            return height;
        }
        Logger.w(TAG, "getVideoSourceHeight()/library has not been loaded");
        return 0;
    }

    public synchronized int getVideoSourceWidth() {
        if (isFFVPlayerRunning()) {
            int width = native_getVideoWidth(mNativeContext);
            Logger.d(TAG, "getVideoSourceWidth: " + width);
            return width;
        }
        Logger.w(TAG, "getVideoSourceWidth()/library has not been loaded");
        return 0;
    }

    /**
     * Checks isLibLoaded and mIsStoped, like the other stream queries.
     */
    public synchronized int getVideoStreamFPS() {
        if (isFFVPlayerRunning()) {
            try {
                return native_getVideoStreamFPS(mNativeContext);
            } catch (Exception e) {
                Logger.e(TAG, "getVideoStreamFPS", e);
            }
        } else {
            Logger.w(TAG, "getStreamFPS()/" + ERR_LIB_NOT_LOAD);
        }
        return -1;
    }

    /**
     * Unlike the queries, this is not synchronized and checks only that the library loaded.
     */
    public void init(String path) throws IOException, IllegalArgumentException, IllegalStateException {
        if (!isLibLoaded()) {
            Logger.w(TAG, "init/" + ERR_LIB_NOT_LOAD);
            throw new IllegalStateException(ERR_LIB_NOT_LOAD);
        }

        Uri uri = Uri.parse(path);
        String dataSource = path;
        // Shared URIs are converted to a file path first; any other string, plain paths included,
        // goes to native as given, and a SecurityException from the conversion reaches the caller.
        if (mSharedUriCvter != null && mSharedUriCvter.isSharedUri(uri)) {
            try {
                dataSource = mSharedUriCvter.getFilePathFromSharedUri(mContext, uri);
            } catch (SecurityException e) {
                throw e;
            }
        }
        native_setDataSource(mNativeContext, dataSource);
        Logger.d(TAG, "native_setDataSource:" + dataSource);
    }

    /**
     * Sets mIsStoped before stopping so that any query arriving afterward returns its fallback;
     * native_stop runs before native_finalize, and a second call finds the gate closed and only
     * logs.
     */
    public synchronized void release() throws IllegalStateException {
        Logger.i(TAG, "release");
        if (isFFVPlayerRunning()) {
            mIsStoped = true;
            native_stop(mNativeContext);
            Logger.w(TAG, "release()/native_stop end.");
            native_finalize(mNativeContext);
            mSharedUriCvter = null;
            Logger.w(TAG, "release()/native_finalize end.");
        }
        else {
            Logger.w(TAG, "release()/" + ERR_LIB_NOT_LOAD);
        }
    }

    /**
     * Reads the duration through getDuration, clamps the requested time, then asks native to
     * decode into the caller's bitmap; returns the native status, or -1 when the gate is closed or
     * native throws IllegalStateException.
     */
    private int getFrameAtTime(Bitmap bitmap, long frameTimeInMs, boolean removeIfFail) {
        long duration = getDuration();
        // Out-of-range times fall back to 0; times near the end are clamped to 95% of the duration
        if (frameTimeInMs >= 0 && frameTimeInMs < duration) {
            // Example: with a duration of 2000 ms the cap is 1900.0, so a 1950 ms request is sent
            // as 1900 ms and a 1000 ms request is unchanged.
            double maxFrameTime = duration * DURATION_SCALE;
            if (frameTimeInMs >= maxFrameTime) {
                frameTimeInMs = (long) maxFrameTime;
            }
        } else {
            frameTimeInMs = 0;
        }
        if (isFFVPlayerRunning()) {
            try {
                return native_getFrameAtTime(mNativeContext, bitmap, frameTimeInMs * SECONDS_UNIT, removeIfFail);
            } catch (IllegalStateException e) {
                Logger.e(TAG, "IllegalStateException", e);
                return -1;
            }
        }
        return -1;
    }

    /**
     * Reflects only the FFmpeg loader's result; the release state is checked separately in
     * isFFVPlayerRunning.
     */
    private boolean isLibLoaded() {
        return FfmpegLibLoader.getIsLibLoadSuccess();
    }

    /**
     * Looks the path up in the MediaStore external video table by its DATA column and returns the
     * mini thumbnail of the last matching row, or null when there is no context, no storage
     * permission on API 23 and above, no row, or no known duration.
     */
    private Bitmap getMediaStoreThumbnail(String path) {
        Bitmap bitmap = null;
        if (mContext == null) {
            return bitmap;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any result other than 0, which is PERMISSION_GRANTED, ends the lookup here.
            int res = PermissionHelper.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (res != 0) {
                Logger.e(TAG, "No external storage permission,please check");
                return bitmap;
            }
        }
        String[] selectionArgs = { path };
        Cursor cursor = null;
        ContentResolver cr = mContext.getApplicationContext().getContentResolver();

        try {
            cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION },
                MediaStore.Video.Media.DATA + " = ?", selectionArgs, null);
            if (cursor == null || (cursor.getCount() == 0) || !cursor.moveToFirst()) {
                Logger.d(TAG, "cursor = null or no count in MediaStore or moveToFirst failed!");
                return bitmap;
            }

            // Each pass overwrites videoId and duration, so only the last row decides the outcome.
            do {
                int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String videoData = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                Logger.d(TAG, "videoId：" + videoId + ", duration：" + duration + ", videoData：" + videoData);

                // A zero duration in the index is re-read from the file; an empty or null metadata
                // value makes parseInt throw, which is caught and leaves the duration at 0.
                if (duration == 0) {
                    try {
                        duration = Integer.parseInt(extractMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (Exception e) {
                        Logger.e(TAG, "parseInt:" + e.getMessage());
                    }
                }

                if (!cursor.moveToNext()) {
                    if (duration != 0) {
                        Logger.i(TAG, "get getPreviewImg from media store");
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inDither = false;
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // MINI_KIND asks for the smaller system thumbnail; the options request
                        // ARGB_8888 without dithering.
                        bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Video.Thumbnails.MINI_KIND, options);
                        return bitmap;
                    } else {
                        return null;
                    }
                }
            } while (true);
        } catch (SQLException e) {
            Logger.e(TAG, "getMediaStoreThumbnail SQLException:" + e.getMessage());
        } catch (Exception e) {
            Logger.e(TAG, "getMediaStoreThumbnail Exception:" + e.getMessage());
        } finally {
            // Runs on every exit from the try, the early returns included, so the cursor is closed
            // in each case.
            CloseUtils.close(cursor);
        }
        return bitmap;
    }

    /**
     * Returns an empty string for an empty source or on any exception, and otherwise the
     * retriever's value, which can be null when the key is absent; the retriever is released in
     * every case.
     */
    private String extractMetadata(String source, int metaId) {
        String metadata = "";
        if (StringTool.isEmpty(source)) {
            return metadata;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source);
            metadata = retriever.extractMetadata(metaId);
            Logger.d(TAG, "extractMetadata metadataKey-" + metaId + " = " + metadata);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "extractMetadata() IllegalArgumentException:" + e.getMessage());
        } catch (IllegalStateException e) {
            Logger.e(TAG, "extractMetadata() IllegalArgumentException:" + e.getMessage());
        } catch (Exception e) {
            Logger.e(TAG, "extractMetadata Exception:" + e.getMessage());
        } finally {
            retriever.release();
        }
        return metadata;
    }
}
