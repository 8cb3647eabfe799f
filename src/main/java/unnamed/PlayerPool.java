/*
 * Declares a pool of ExoPlayer instances addressed by string keys. Several factory methods take a
 * URL with enabled, looping or tag options, and others find, get, remove or release a player by
 * key, or test whether one exists. It also covers a maximum size, preloading with a callback, bulk
 * pause, resume and clear, memory trimming and a per-position layout rectangle.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;

public interface PlayerPool {
    ExoPlayer createCachedPlayer(String url, boolean enabled, String tag);

    ExoPlayer createPlayer(boolean enabled, String url, boolean looping, String tag);

    ExoPlayer createPlayerForItem(String url, boolean enabled);

    ExoPlayer createPlayerForSource(String url, boolean enabled);

    ExoPlayer createPlayerForUrl(String url, boolean enabled);

    ExoPlayer createPlayerWithTag(String url, boolean enabled, String tag);

    ExoPlayer findPlayer(String key);

    ExoPlayer getPlayer(String key);

    int getMaxSize();

    void setMaxSize(int maxSize);

    void preload(@NonNull PreloadRequest preloadRequest, @NonNull PreloadCallback cb);

    void pauseAll();

    void clearAll();

    void releasePlayer(String key);

    ExoPlayer removePlayer(String key);

    boolean containsPlayer(String key);

    void setLayout(int position, int left, int top, int width, int height);

    @c15
    void onTrimMemory();

    @c15
    void resumeAll();

    int size();
}
