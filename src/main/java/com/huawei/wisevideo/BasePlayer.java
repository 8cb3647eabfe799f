/*
 * Wraps one IMediaPlayer created at construction by MediaPlayerFactory and forwards each playback
 * call to it, logging most of them. Listeners, the SurfaceHolder and the Surface are also kept in
 * public fields as they are set, so setListeners and the no-argument setSurface can push the same
 * objects onto mIMediaPlayer again later. Position and duration are cached, so a read that hits
 * IllegalStateException still returns the last good value. Calls that a delegate may not implement
 * (subtitles, properties, the three-argument data source) catch AbstractMethodError and fall back
 * to a log line or a default return.
 */
package com.huawei.wisevideo;

import android.content.Context;
import android.net.Uri;
import android.os.PersistableBundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.huawei.wisevideo.util.log.Logger;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

import unnamed.IMediaPlayer;
import unnamed.SqmCallback;

public class BasePlayer implements IMediaPlayer {
    public static final String TAG = "BasePlayer";

    /**
     * Assigned once in the constructor; every forwarding method calls it directly, so it must be
     * set before any other call.
     */
    public IMediaPlayer mIMediaPlayer;

    /**
     * Last Surface given to setSurface(Surface); setSurface() applies it again and
     * releaseSurface() clears it.
     */
    public Surface mSurface;


    /**
     * Last holder given to setDisplay; setSurface() applies it again and releaseSurface() clears
     * it.
     */
    public SurfaceHolder mSurfaceHolder;


    /**
     * setSurface() applies this again when it is non-null; setNextMediaPlayer forwards its
     * argument without storing it here, so this holds only what callers assign to the field
     * directly.
     */
    public IMediaPlayer mNextMediaPlayer;

    /**
     * Last position read from the delegate, returned again when a later read throws
     * IllegalStateException; starts at 0.
     */
    public int lastPosition = 0;

    /**
     * Last duration read from the delegate, kept when a later read fails; starts at 0.
     */
    public int duration = 0;

    public int videoType = 0;

    public OnErrorListener mOnErrorListener;

    public OnPreparedListener mOnPreparedListener;

    public OnBufferingUpdateListener mOnBufferingUpdateListener;

    /**
     * Receives the most recent listener passed to setOnBufferingUpdateListener, while
     * mOnBufferingUpdateListener keeps the first non-null one.
     */
    public OnBufferingUpdateListener mOnPlayBufferListenerList;

    public OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public OnInfoListener mOnInfoListener;

    public OnSeekCompleteListener mOnSeekCompleteListener;

    public OnCompletionListener mOnCompletionListener;

    public SubtitleListener mOnSubtitleUpdateListener;

    /**
     * Stored by setSqm only; the callback handed to the delegate is the one passed to
     * setListeners.
     */
    public SqmCallback iSqm;

    /**
     * Returns the build's numeric version code as a decimal string, the same value DmpInitImp
     * reports.
     */
    public static String getVersionCode() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    /**
     * Catches AbstractMethodError, which the JVM raises when the delegate's class lacks this
     * method, then any other Error or Exception, so a failed subtitle registration is only logged
     * and never reaches the caller.
     */
    private void subtitleUpdateListener(SubtitleListener subtitleListener) {
        Logger.i(TAG, "subtitleUpdateListener");
        try {
            mIMediaPlayer.setOnSubtitleUpdateListener(subtitleListener);
        } catch (AbstractMethodError e) {
            Logger.e(TAG, "setOnSubtitleUpdateListener:" + e.getMessage());
        } catch (Error e) {
            Logger.e(TAG, "setOnSubtitleUpdateListener Error error:" + e.getMessage());
        } catch (Exception e) {
            Logger.e(TAG, "setOnSubtitleUpdateListener Exception e:" + e.getMessage());
        }
    }

    /**
     * 构造方法
     */
    public BasePlayer(int timOutMs) {
        Logger.i(TAG, "constructor contain ENGINE");
        // The timeout goes straight to the factory and nothing else is set up, so listeners and
        // surfaces must be supplied after construction.
        mIMediaPlayer = MediaPlayerFactory.getDefaultMediaPlayer(timOutMs);
    }

    @Override
    public void addSubtitleSource(String s) {
        try {
            mIMediaPlayer.addSubtitleSource(s);
        } catch (AbstractMethodError e) {
            // For a delegate without this method, the log records the subtitle source itself
            // rather than the error message.
            Logger.e(TAG, "addSubtitleSource:" + s);
        } catch (Error e) {
            Logger.e(TAG, "addSubtitleSource Error error:" + e.getMessage());
        } catch (Exception e) {
            Logger.e(TAG, "addSubtitleSource Exception e:" + e.getMessage());
        }
    }

    @Override
    public int getCurrentPosition() {
        try {
            // If the delegate throws IllegalStateException, lastPosition keeps its old value:
            // after a read of 42000 ms, a failing read still returns 42000.
            lastPosition = mIMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            Logger.e(TAG, "getCurrentPosition:" + e.getMessage());
        }
        return lastPosition;
    }

    @Override
    public int getDuration() {
        try {
            // Same pattern as getCurrentPosition: a failing read returns the cached duration,
            // which is 0 if no read has yet succeeded.
            duration = mIMediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            Logger.e(TAG, "getDuration:" + e.getMessage());
        }
        return duration;
    }

    @Override
    public PersistableBundle getMetrics() {
        return mIMediaPlayer.getMetrics();
    }

    @Override
    public float getPlaySpeed() throws IllegalStateException {
        return mIMediaPlayer.getPlaySpeed();
    }

    @Override
    public Object getProperties(int infoType) {
        try {
            // A delegate lacking getProperties yields null, the same value DummyMediaPlayer
            // returns for any key, so callers cannot tell the two cases apart.
            return mIMediaPlayer.getProperties(infoType);
        } catch (AbstractMethodError e) {
            Logger.e(TAG, " unsupport key: " + infoType);
        }
        return null;
    }

    @Override
    public int getVideoHeight() {
        return mIMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return mIMediaPlayer.getVideoWidth();
    }

    @Override
    public boolean isLooping() {
        return mIMediaPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() throws IllegalStateException {
        return mIMediaPlayer.isPlaying();
    }

    @Override
    public void pause() throws IllegalStateException {
        Logger.i(TAG, "pause");
        mIMediaPlayer.pause();
    }

    @Override
    public void prepare() throws IllegalStateException, IOException {
        Logger.i(TAG, "prepare");
        mIMediaPlayer.prepare();
    }

    @Override
    public void prepareAsync() throws IllegalStateException, IOException {
        Logger.i(TAG, "prepareAsync");
        mIMediaPlayer.prepareAsync();
    }

    @Override
    public void release() {
        // Releases only the delegate; the cached surface, holder and listeners stay in their
        // fields until releaseSurface or new setters replace them.
        mIMediaPlayer.release();
    }

    public void releaseSurface() {
        // Drops only the local references so setSurface() will not apply them again; the delegate
        // is not told to detach anything.
        mSurfaceHolder = null;
        mSurface = null;
    }

    @Override
    public void reset() {
        Logger.i(TAG, "reset");
        mIMediaPlayer.reset();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        Logger.i(TAG, "seekTo");
        mIMediaPlayer.seekTo(msec);
    }

    @Override
    public void setDataSource(String path) throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        Logger.i(TAG, "setDataSource path");
        mIMediaPlayer.setDataSource(path);
    }

    @Override
    public void setDisplay(android.view.SurfaceHolder sh) throws IllegalStateException {
        Logger.i(TAG, "setDisplay");
        // Stored before forwarding so setSurface() can hand it to the delegate again later.
        mSurfaceHolder = sh;
        mIMediaPlayer.setDisplay(sh);
    }

    /**
     * setListeners
     *
     * @param sqm sqm
     */
    public void setListeners(SqmCallback sqm) {
        // Passes the sqm argument, not the iSqm field, then registers every cached listener again;
        // any listener field still null is forwarded as null.
        mIMediaPlayer.setSqm(sqm);

        mIMediaPlayer.setOnErrorListener(mOnErrorListener);
        mIMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mIMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mIMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);

        mIMediaPlayer.setOnInfoListener(mOnInfoListener);
        mIMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mIMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        // Goes through the guarded helper because the delegate may not implement the subtitle
        // setter.
        subtitleUpdateListener(mOnSubtitleUpdateListener);
    }

    @Override
    public void setLooping(boolean looping) {
        mIMediaPlayer.setLooping(looping);
    }

    @Override
    public void setNextMediaPlayer(IMediaPlayer next) throws IllegalArgumentException {
        mIMediaPlayer.setNextMediaPlayer(next);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        Logger.i(TAG, "setOnBufferingUpdateListener");
        // Only the first non-null listener is kept for the delegate: after A then B, the delegate
        // is given A again while mOnPlayBufferListenerList holds B. A null first call leaves the
        // field null, so the next call can still fill it.
        if (mOnBufferingUpdateListener == null) {
            mOnBufferingUpdateListener = listener;
        }
        mOnPlayBufferListenerList = listener;
        mIMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        Logger.i(TAG, "setOnCompletionListener");
        mOnCompletionListener = listener;
        mIMediaPlayer.setOnCompletionListener(mOnCompletionListener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        Logger.i(TAG, "setOnErrorListener");
        mOnErrorListener = listener;
        mIMediaPlayer.setOnErrorListener(mOnErrorListener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        Logger.i(TAG, "setOnInfoListener");
        mOnInfoListener = listener;
        mIMediaPlayer.setOnInfoListener(mOnInfoListener);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        Logger.i(TAG, "setOnPreparedListener");
        mOnPreparedListener = listener;
        mIMediaPlayer.setOnPreparedListener(mOnPreparedListener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        Logger.i(TAG, "setOnSeekCompleteListener");
        mOnSeekCompleteListener = listener;
        mIMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
    }

    @Override
    public void setOnSubtitleUpdateListener(SubtitleListener listener) {
        Logger.i(TAG, "setOnSubtitleUpdateListener");
        // Cached even when the delegate lacks the setter, so a later setListeners call tries it
        // again.
        mOnSubtitleUpdateListener = listener;
        subtitleUpdateListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        Logger.i(TAG, "setOnVideoSizeChangedListener");
        mOnVideoSizeChangedListener = listener;
        mIMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
    }

    @Override
    public void setPlaySpeed(float speed) throws IllegalStateException, IllegalArgumentException {
        mIMediaPlayer.setPlaySpeed(speed);
    }

    @Override
    public void setPlayView(View videoView) throws IllegalStateException {
        Logger.i(TAG, "setPlayView");
        mIMediaPlayer.setPlayView(videoView);
    }

    @Override
    public int setProperties(int infoType, Object... objects) {
        Logger.i(TAG, "setProperties:" + infoType);
        try {
            return mIMediaPlayer.setProperties(infoType, objects);
        } catch (AbstractMethodError e) {
            Logger.e(TAG, "unsupport key:" + infoType);
        }
        // -1 means the delegate lacks setProperties; DummyMediaPlayer returns 1 for the same
        // request, so the two unsupported paths report different codes.
        return -1;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mIMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setSqm(SqmCallback sqm) {
        Logger.i(TAG, "setSqm");
        // Only cached here; the delegate receives an SQM callback only through setListeners.
        this.iSqm = sqm;
    }

    /**
     * setSurface
     */
    public void setSurface() {
        // Applies the cached holder, then the cached Surface, then the cached next player,
        // skipping any that are null; when both holder and Surface are set, the Surface is passed
        // last.
        if (mSurfaceHolder != null) {
            mIMediaPlayer.setDisplay(mSurfaceHolder);
        }

        if (mSurface != null) {
            mIMediaPlayer.setSurface(mSurface);
        }
        if (mNextMediaPlayer != null) {
            mIMediaPlayer.setNextMediaPlayer(mNextMediaPlayer);
        }
    }

    @Override
    public void setVideoScalingMode(int mode) {
        mIMediaPlayer.setVideoScalingMode(mode);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mIMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mIMediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public void start() throws IllegalStateException {
        Logger.i(TAG, "start");
        mIMediaPlayer.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        Logger.i(TAG, "stop");
        mIMediaPlayer.stop();
    }

    @Override
    public void setDataSource(Context context,
                              Uri uri,
                              Map<String, String> headers,
                              List<HttpCookie> cookies) throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        Logger.i(TAG, "setDataSource uri");
        mIMediaPlayer.setDataSource(context, uri, headers, cookies);
    }

    @Override
    public void setDataSource(String[] urlArray)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        Logger.i(TAG, "setDataSource urlArray");
        // Only the first URL is used, through the single-path setDataSource; an empty array throws
        // ArrayIndexOutOfBoundsException before the delegate is called.
        mIMediaPlayer.setDataSource(urlArray[0]);
    }

    @Override
    public void setDataSource(String url, String payInfo, int playInfoType)
            throws IllegalStateException, IllegalArgumentException, SecurityException {
        Logger.i(TAG, "setDataSource playParam");
        // The declared exceptions are logged and rethrown to the caller; other failures are
        // logged and swallowed.
        try {
            mIMediaPlayer.setDataSource(url, payInfo, playInfoType);
        } catch (AbstractMethodError error) {
            // A delegate without this overload leaves the source unset with only a log line, and
            // the caller gets no exception.
            Logger.e(TAG, "setDataSource AbstractMethodError:" + error.getMessage());
        } catch (Error error) {
            Logger.e(TAG, "setDataSource Error error:" + error.getMessage());
        } catch (IllegalStateException | IllegalArgumentException | SecurityException e) {
            Logger.e(TAG, "setDataSource Exception e:" + e.getMessage());
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "setDataSource Exception e:" + e.getMessage());
        }
    }

    @Override
    public void setSurface(Surface surface) throws IllegalStateException {
        Logger.i(TAG, "setSurface");
        // Cached before forwarding so setSurface() can restore it; releaseSurface clears it.
        mSurface = surface;
        mIMediaPlayer.setSurface(mSurface);
    }
}
