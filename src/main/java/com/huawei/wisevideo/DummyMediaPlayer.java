/*
 * Implements every IMediaPlayer method as a no-op behind one shared instance, so it can be used
 * wherever a player object is required but no playback is possible. Each call only logs that the
 * operation is unsupported, and queries return neutral values: 0 for position, duration and size,
 * false for playing and looping, null for metrics and properties, and 1.0 for speed. It holds no
 * state, so one INSTANCE can serve every caller.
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

/**
 * @className: com.huawei.wisevideo.DummyMediaPlayer
 */
public final class DummyMediaPlayer implements IMediaPlayer {

    public static final String TAG = "DummyMediaPlayer";

    /**
     * Created eagerly when the class loads; the class has no fields beyond constants, so every
     * caller can share this object.
     */
    public static final IMediaPlayer INSTANCE = new DummyMediaPlayer();

    /**
     * getInstance
     *
     * @return IMediaPlayer
     */
    public static IMediaPlayer getInstance() {
        // Returns the same INSTANCE on every call, never null.
        return INSTANCE;
    }

    @Override
    public void addSubtitleSource(String uri) {
        Logger.w(TAG, "unSupport addSubtitleSource");
    }

    @Override
    public int getCurrentPosition() {
        Logger.w(TAG, "unSupport getCurrentPosition");
        // Returns 0 rather than throwing, so a BasePlayer wrapping this object would record 0 in
        // lastPosition.
        return 0;
    }

    @Override
    public int getDuration() {
        Logger.w(TAG, "unSupport getDuration");
        return 0;
    }

    @Override
    public PersistableBundle getMetrics() {
        Logger.w(TAG, "unSupport getMetrics");
        // Null, so callers must check before reading the bundle.
        return null;
    }

    @Override
    public float getPlaySpeed() throws IllegalStateException {
        Logger.w(TAG, "unSupport getPlaybackParams");
        // 1.0 is normal speed, matching a player whose rate was never changed.
        return 1.0f;
    }

    @Override
    public Object getProperties(int i) {
        // Logged at info level, unlike the warning level used by most other methods here.
        Logger.i(TAG, "unSupport getProperties " + i);
        return null;
    }

    @Override
    public int getVideoHeight() {
        Logger.w(TAG, "unSupport getVideoHeight");
        return 0;
    }

    @Override
    public int getVideoWidth() {
        Logger.w(TAG, "unSupport getVideoWidth");
        return 0;
    }

    @Override
    public boolean isLooping() {
        Logger.w(TAG, "unSupport isLooping");
        return false;
    }

    @Override
    public boolean isPlaying() throws IllegalStateException {
        // Answers false without logging, unlike the other methods, so frequent polling adds no log
        // lines.
        return false;
    }

    @Override
    public void pause() throws IllegalStateException {
        Logger.w(TAG, "unSupport pause");
    }

    @Override
    public void prepare() throws IllegalStateException, IOException {
        Logger.w(TAG, "unSupport prepare");
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        Logger.w(TAG, "unSupport prepareAsync");
    }

    @Override
    public void release() {
        // There is nothing to free, so release and reset leave the shared instance usable for the
        // next caller.
        Logger.w(TAG, "unSupport release");
    }

    @Override
    public void reset() {
        Logger.w(TAG, "unSupport reset");
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        Logger.w(TAG, "unSupport seekTo");
    }

    @Override
    public void setDataSource(String path) throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        Logger.w(TAG, "unSupport setDataSource");
    }

    @Override
    public void setDisplay(SurfaceHolder sh) throws IllegalStateException {
        Logger.w(TAG, "unSupport setDisplay");
    }

    @Override
    public void setLooping(boolean looping) {
        Logger.w(TAG, "unSupport setLooping");
    }

    @Override
    public void setNextMediaPlayer(IMediaPlayer next) throws IllegalArgumentException {
        Logger.w(TAG, "unSupport setNextMediaPlayer");
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        Logger.w(TAG, "unSupport setOnBufferingUpdateListener");
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        Logger.w(TAG, "unSupport setOnCompletionListener");
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        Logger.w(TAG, "unSupport setOnErrorListener");
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        Logger.w(TAG, "unSupport setOnInfoListener");
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        Logger.w(TAG, "unSupport setOnPreparedListener");
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        Logger.w(TAG, "unSupport setOnSeekCompleteListener");
    }

    @Override
    public void setOnSubtitleUpdateListener(SubtitleListener listener) {
        Logger.w(TAG, "unSupport setOnSubtitleUpdateListener");
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        Logger.w(TAG, "unSupport setOnVideoSizeChangedListener");
    }

    @Override
    public void setPlaySpeed(float speed)
            throws IllegalStateException, IllegalArgumentException {
        Logger.w(TAG, "unSupport setPlaybackParams");
    }

    @Override
    public void setPlayView(View videoView) throws IllegalStateException {
        Logger.w(TAG, "unSupport setPlayView");
    }

    @Override
    public int setProperties(int i, Object... objects) {
        Logger.i(TAG, "unSupport setProperties " + i);
        // Returns 1 for every key, while BasePlayer reports -1 when its delegate lacks
        // setProperties.
        return 1;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        Logger.w(TAG, "unSupport setScreenOnWhilePlaying");
    }

    @Override
    public void setSqm(SqmCallback sqm) {
        // The callback is dropped; no reference is kept.
        Logger.w(TAG, "unSupport setSqm");
    }

    @Override
    public void setSurface(Surface surface) throws IllegalStateException {
        // The Surface is ignored and no reference is kept, so the caller remains its only holder.
        Logger.w(TAG, "unSupport setSurface");
    }

    @Override
    public void setVideoScalingMode(int mode) {
        Logger.w(TAG, "unSupport setVideoScalingMode");
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        Logger.w(TAG, "unSupport setVolume");
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        Logger.w(TAG, "unSupport setWakeMode");
    }

    @Override
    public void start() throws IllegalStateException {
        Logger.w(TAG, "unSupport start");
    }

    @Override
    public void stop() throws IllegalStateException {
        Logger.w(TAG, "unSupport stop");
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies) throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        Logger.w(TAG, "unSupport setDataSource");
    }

    @Override
    public void setDataSource(String[] urlArray) throws IllegalStateException, IllegalArgumentException, IOException, SecurityException {
        Logger.w(TAG, "unSupport setDataSource");
    }

    @Override
    public void setDataSource(String url, String payInfo, int playInfoType) throws IllegalStateException, IllegalArgumentException, SecurityException {
        // No setDataSource variant here opens a source, so a later prepare or start also has no
        // effect.
        Logger.w(TAG, "unSupport setDataSource");
    }
}
