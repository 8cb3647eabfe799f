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
 * seek, stop and release, with its events handed to the listeners below. The player SDK's versions
 * name each listener two ways (OnPreparedListener, PreparedListener...): the second extends the
 * first, and a player implements the setter of either name, which the other one hands on to.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface PreparedListener extends OnPreparedListener {
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    interface VideoSizeChangedListener extends OnVideoSizeChangedListener {
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface BufferingUpdateListener extends OnBufferingUpdateListener {
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface CompletionListener extends OnCompletionListener {
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra, Object obj);
    }

    interface InfoListener extends OnInfoListener {
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface ErrorListener extends OnErrorListener {
    }

    interface SeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnSeekCompleteListener extends SeekCompleteListener {
    }

    interface SubtitleListener {
        void onSubtitleUpdate(IMediaPlayer mp, Object subtitle);
    }

    void addSubtitleSource(String path);

    int getCurrentPosition();

    int getDuration();

    PersistableBundle getMetrics();

    float getPlaySpeed() throws IllegalStateException;

    Object getProperties(int key);

    int getVideoHeight();

    int getVideoWidth();

    boolean isLooping();

    boolean isPlaying() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void prepare() throws IllegalStateException, IOException;

    void prepareAsync() throws IllegalStateException, IOException;

    void release();

    void reset();

    void seekTo(int msec) throws IllegalStateException;

    void setDataSource(String path) throws IllegalStateException, IllegalArgumentException, IOException,
            SecurityException, WisePlayerCreateException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies)
            throws IllegalStateException, IllegalArgumentException, IOException, SecurityException,
            WisePlayerCreateException;

    void setDataSource(String[] paths) throws IllegalStateException, IllegalArgumentException, IOException,
            SecurityException, WisePlayerCreateException;

    void setDataSource(String playParam, String sessionId, int playToken) throws IllegalArgumentException;

    void setDisplay(SurfaceHolder holder) throws IllegalStateException;

    void setLooping(boolean looping);

    void setNextMediaPlayer(IMediaPlayer next) throws IllegalArgumentException;

    default void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        setOnBufferingUpdateListener(listener == null || listener instanceof BufferingUpdateListener ? (BufferingUpdateListener) listener : (BufferingUpdateListener) listener::onBufferingUpdate);
    }

    default void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        setOnBufferingUpdateListener((OnBufferingUpdateListener) listener);
    }

    default void setOnCompletionListener(OnCompletionListener listener) {
        setOnCompletionListener(listener == null || listener instanceof CompletionListener ? (CompletionListener) listener : (CompletionListener) listener::onCompletion);
    }

    default void setOnCompletionListener(CompletionListener listener) {
        setOnCompletionListener((OnCompletionListener) listener);
    }

    default void setOnErrorListener(OnErrorListener listener) {
        setOnErrorListener(listener == null || listener instanceof ErrorListener ? (ErrorListener) listener : (ErrorListener) listener::onError);
    }

    default void setOnErrorListener(ErrorListener listener) {
        setOnErrorListener((OnErrorListener) listener);
    }

    default void setOnInfoListener(OnInfoListener listener) {
        setOnInfoListener(listener == null || listener instanceof InfoListener ? (InfoListener) listener : (InfoListener) listener::onInfo);
    }

    default void setOnInfoListener(InfoListener listener) {
        setOnInfoListener((OnInfoListener) listener);
    }

    default void setOnPreparedListener(OnPreparedListener listener) {
        setOnPreparedListener(listener == null || listener instanceof PreparedListener ? (PreparedListener) listener : (PreparedListener) listener::onPrepared);
    }

    default void setOnPreparedListener(PreparedListener listener) {
        setOnPreparedListener((OnPreparedListener) listener);
    }

    default void setOnSeekCompleteListener(SeekCompleteListener listener) {
        setOnSeekCompleteListener(listener == null || listener instanceof OnSeekCompleteListener ? (OnSeekCompleteListener) listener : (OnSeekCompleteListener) listener::onSeekComplete);
    }

    default void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        setOnSeekCompleteListener((SeekCompleteListener) listener);
    }

    void setOnSubtitleUpdateListener(SubtitleListener listener);

    default void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        setOnVideoSizeChangedListener(listener == null || listener instanceof VideoSizeChangedListener ? (VideoSizeChangedListener) listener : (VideoSizeChangedListener) listener::onVideoSizeChanged);
    }

    default void setOnVideoSizeChangedListener(VideoSizeChangedListener listener) {
        setOnVideoSizeChangedListener((OnVideoSizeChangedListener) listener);
    }

    void setPlaySpeed(float speed) throws IllegalStateException, IllegalArgumentException;

    void setPlayView(View view) throws IllegalStateException;

    int setProperties(int key, Object... values);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setSqm(SqmCallback callback);

    void setSurface(Surface surface) throws IllegalStateException;

    void setVideoScalingMode(int mode);

    void setVolume(float left, float right);

    void setWakeMode(Context context, int mode);

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;
}
