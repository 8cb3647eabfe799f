/*
 * Declares the player operations and eight listener interfaces. Every listener receives the
 * IMediaPlayer that raised the event, so one listener object can serve several players. Many calls
 * declare IllegalStateException, and callers have to be ready for it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.PersistableBundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.huawei.wisevideo.util.common.WisePlayerCreateException;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

/**
 * A media player as the app's video tasks drive it: data source, display, prepare, start, pause,
 * seek, stop and release, with its events handed to the listeners below.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnInfoListener {
        /**
         * Besides the what and extra codes, onInfo carries an Object. Like onError, it returns a
         * boolean, while the other listeners return nothing.
         */
        boolean onInfo(IMediaPlayer mp, int what, int extra, Object obj);
    }

    interface SeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface SubtitleListener {
        void onSubtitleUpdate(IMediaPlayer mp, Object subtitle);
    }

    void addSubtitleSource(String path);

    int getCurrentPosition();

    int getDuration();

    PersistableBundle getMetrics();

    float getPlaySpeed() throws IllegalStateException;

    /**
     * getProperties returns a plain Object for any int key, so the caller casts to the type it
     * expects. setProperties takes any number of values and returns an int.
     */
    Object getProperties(int key);

    int getVideoHeight();

    int getVideoWidth();

    boolean isLooping();

    boolean isPlaying() throws IllegalStateException;

    void pause() throws IllegalStateException;

    /**
     * prepare and prepareAsync declare the same exceptions, including IOException.
     */
    void prepare() throws IllegalStateException, IOException;

    void prepareAsync() throws IllegalStateException, IOException;

    /**
     * release and reset declare no exceptions at all.
     */
    void release();

    void reset();

    void seekTo(int msec) throws IllegalStateException;

    /**
     * A source can be given four ways: one path, a URI with headers and cookies, an array of
     * paths, or a play parameter with a session id and token.
     */
    void setDataSource(String path) throws IllegalStateException, IllegalArgumentException, IOException,
            SecurityException, WisePlayerCreateException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException,
            WisePlayerCreateException;

    void setDataSource(String[] paths) throws IllegalStateException, IllegalArgumentException, IOException,
            SecurityException, WisePlayerCreateException;

    /**
     * Unlike the other three overloads, this one declares only IllegalArgumentException, not I/O,
     * state or player-creation failures.
     */
    void setDataSource(String playParam, String sessionId, int playToken) throws IllegalArgumentException;

    /**
     * setDisplay, setSurface and setPlayView are three separate ways to give the player its
     * output, and each declares IllegalStateException.
     */
    void setDisplay(SurfaceHolder holder) throws IllegalStateException;

    void setLooping(boolean looping);

    /**
     * The following player is given as another IMediaPlayer, so players of this interface can be
     * linked with no other type.
     */
    void setNextMediaPlayer(IMediaPlayer next) throws IllegalArgumentException;

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnSeekCompleteListener(SeekCompleteListener listener);

    void setOnSubtitleUpdateListener(SubtitleListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * setPlaySpeed declares IllegalArgumentException as well as IllegalStateException, unlike
     * getPlaySpeed, which declares only the latter.
     */
    void setPlaySpeed(float speed) throws IllegalStateException, IllegalArgumentException;

    void setPlayView(View view) throws IllegalStateException;

    int setProperties(int key, Object... values);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setSqm(SqmCallback callback);

    void setSurface(Surface surface) throws IllegalStateException;

    void setVideoScalingMode(int mode);

    /**
     * The left and right channel volumes are set separately.
     */
    void setVolume(float left, float right);

    void setWakeMode(Context context, int mode);

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;
}
