package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PlayerCacheManager implements PlayerPool {
    /**
     * 128 * 1024 * 1000 = 131,072,000 bytes.
     */
    public static final int MAX_CACHE_BYTES = 128 * 1024 * 1000;

    public static final int DEFAULT_CAPACITY = 1000;
    // Default cache size in bytes.
    public static final long DEFAULT_CACHE_SIZE = 512L * 1024 * 1024;

    // Name of the cache folder inside the external cache directory.
    public static final String CACHE_DIR_NAME = "ExoCacheLoader";

    /**
     * Written once under the class lock. It is volatile so other threads see the finished
     * instance.
     */
    public static volatile PlayerPool sInstance;


    public final Context appContext;
    public final PlayerLruCache<String, ExoPlayer> playerPool;
    public final DefaultRenderersFactory renderersFactory;
    // Keys that are waiting for a free slot in the pool.
    public final LinkedList<String> pendingKeys = new LinkedList<>();

    public MediaSourceProvider mediaSourceFactory;
    public CacheStore cacheStore;

    public PlayerCacheManager(Context context, long cacheSize, @Nullable File cacheDir,
                              @Nullable Map<String, String> headers) {

        // Without caller headers, requests carry the system's default WebView user agent.
        if (headers == null) {
            headers = new ArrayMap<>();
            headers.put("User-Agent", WebSettings.getDefaultUserAgent(context));
        }

        // Holds at most two players at first; setMaxSize changes the limit.
        playerPool = new PlayerLruCache<String, ExoPlayer>(2) {
            @Override
            public void entryRemoved(boolean evicted, @NonNull String key, @NonNull ExoPlayer oldValue
                    , @Nullable ExoPlayer newValue) {
                // Only evicted players are released here. Callers of remove() own the player they
                // take out.
                if (evicted) {
                    oldValue.release();
                }

                // Once there is room again, hand on the next waiting key.
                if (!pendingKeys.isEmpty() && size() < maxSize()) {
                    removePlayer(pendingKeys.poll());
                }
            }
        };


        appContext = context.getApplicationContext();
        // Decoder order comes from decoderInfosFor, so MIME types added through releasePlayer try
        // their decoders last to first.
        renderersFactory = new DefaultRenderersFactory(appContext)
                .setEnableDecoderFallback(true)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                .setMediaCodecSelector(this::decoderInfosFor);


        cacheStore = new SimpleCacheStore(appContext, cacheSize, cacheDir);

        mediaSourceFactory = DataSourceFactories.createFactory(appContext, headers);
    }


    public static void init(Context context) {
        // Uses the external cache directory, a 512 MiB limit and default headers.
        initWithCache(context, DEFAULT_CACHE_SIZE,
                new File(context.getApplicationContext().getExternalCacheDir(), CACHE_DIR_NAME), null);
    }

    public static void initWithCache(Context context, long cacheSize, @Nullable File cacheDir,
                                     @Nullable Map<String, String> headers) {
        // Double-checked locking: only the first call creates the instance, and arguments of later
        // calls are ignored.
        if (sInstance == null) {
            synchronized (PlayerCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new PlayerCacheManager(context, cacheSize, cacheDir, headers);
                }
            }
        }
    }


    /**
     * Null until init or initWithCache has run.
     */
    public static PlayerPool getInstance() {
        return sInstance;
    }

    private List decoderInfosFor(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
            throws MediaCodecUtil.DecoderQueryException {
        List decoderInfos = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType,
                requiresSecureDecoder, requiresTunnelingDecoder);
        if (reversedDecoderKeys.contains(mimeType)) {
            // Try the decoders for this MIME type in reverse order
            List<MediaCodecInfo> infos = new ArrayList<>(decoderInfos);
            // Reverse a copy so the list from the default selector is left as it was.
            Collections.reverse(infos);
            return infos;
        }
        return decoderInfos;
    }


    /**
     * Takes the pooled player of the given player's current media item out of the pool and releases it.
     *
     * @param player the player whose media item is looked up
     */
    public final void releasePooledPlayer(Player player) {
        // Does nothing without a media item or with an empty media id. The pool is looked up by
        // media id.
        if (player.getCurrentMediaItem() != null) {
            String key = player.getCurrentMediaItem().mediaId;
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // remove() does not count as eviction, so the player is released here.
            ExoPlayer pool = playerPool.remove(key);
            if (pool != null) {
                pool.release();
            }
        }
    }


    /**
     * Creates and prepares a new player without starting playback.
     *
     * @param isPlayReady passed on to the media source provider
     * @param key         the cache key of the media
     * @param loop        whether playback repeats
     * @param bizName     passed on to the media source provider
     * @return the prepared player
     */
    @Override
    public ExoPlayer createPlayer(boolean isPlayReady, String key, boolean loop, String bizName) {
        ExoPlayer player = new ExoPlayer.Builder(appContext, renderersFactory)
                .setAudioAttributes(AudioAttributes.DEFAULT, true)
                .setLoadControl(buildLoadControl())
                .build();


        // A null key becomes an empty string.
        MediaSource mediaSource = mediaSourceFactory.createMediaSource(cacheStore.getCache(), key == null ? "" : key,
                isPlayReady, bizName);
        // The listener reads maxBufferMs when the event fires, so later setLayout calls affect it.
        player.addListener(new Player.Listener() {
            @Override
            public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
                // Free the pooled player after an error, or once loading has buffered up to maxBufferMs
                if (events.contains(Player.EVENT_PLAYER_ERROR) ||
                        events.contains(Player.EVENT_IS_LOADING_CHANGED) &&
                                player.getBufferedPosition() >= maxBufferMs) {
                    releasePooledPlayer(player);
                }
            }
        });
        player.setMediaSource(mediaSource);
        // Prepared so that loading starts, but playback waits for the caller.
        player.prepare();
        player.setRepeatMode(loop ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        player.setPlayWhenReady(false);
        return player;
    }


    @NonNull
    @Override
    public ExoPlayer createPlayerForItem(String key, boolean shouldLoop) {
        ExoPlayer exoPlayer = null;
        // An empty key never matches a pooled player, so a new one is built.
        if (!TextUtils.isEmpty(key)) {
            // Take the pooled player out of the pool for use
            exoPlayer = playerPool.remove(key);
        }
        // Runs after the removal, so the player just taken is not among those released.
        releaseIdlePlayers();
        if (exoPlayer == null) {
            exoPlayer = createPlayerForKey(key, shouldLoop);
        } else {
            // A pooled player keeps its earlier repeat mode, so the mode is set again.
            exoPlayer.setRepeatMode(shouldLoop ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
        return exoPlayer;
    }


    @Nullable
    @Override
    public ExoPlayer createCachedPlayer(String key, boolean isPlayReady, String bizName) {
        // Returns null for an empty key and whenever the pool is full; in the full case the key is
        // queued instead.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        ExoPlayer exoPlayer = playerPool.get(key);
        if (exoPlayer != null) {
            return exoPlayer;
        }
        int i = pendingKeys.indexOf(key);
        // The key is already waiting in the queue
        boolean isHead = i != -1;
        if (playerPool.size() < playerPool.maxSize()) {
            exoPlayer = createPlayerWithTag(key, isPlayReady, bizName);
            playerPool.put(key, exoPlayer);
            // A queued key that got a slot leaves the queue.
            if (isHead && i < pendingKeys.size()) {
                pendingKeys.remove(i);
            }
        } else if (!isHead) {
            // Pool is full: queue the key until a slot is free
            pendingKeys.offer(key);
        }
        releaseIdlePlayers();
        return exoPlayer;
    }


    public final static int BACK_BUFFER_MS = 3000;
    /**
     * These are static and shared by all instances. Buffer durations apply only to players built
     * after setLayout.
     */
    public static int bufferForPlaybackMs = 1000;
    public static int bufferForRebufferMs = 2000;
    public static int minBufferMs = 3000;
    public static int maxBufferMs = 10000;
    /**
     * -1 leaves the target buffer size to DefaultLoadControl.
     */
    public static int targetBufferBytes = -1;

    /*
     * Sets the buffer durations and the target buffer size used by players created afterwards.
     */
    @Override
    public void setLayout(int min, int max, int bufferForPlaybackMs, int bufferForRebufferMs, int targetBufferBytes) {
        PlayerCacheManager.minBufferMs = min;
        PlayerCacheManager.maxBufferMs = max;
        PlayerCacheManager.bufferForPlaybackMs = bufferForPlaybackMs;
        PlayerCacheManager.bufferForRebufferMs = bufferForRebufferMs;
        PlayerCacheManager.targetBufferBytes = targetBufferBytes;
    }

    /**
     * Builds a load control from the current buffer settings.
     */
    public final DefaultLoadControl buildLoadControl() {
        // Size thresholds take priority, so loading can stop at the byte target before
        // minBufferMs. The 3000 ms back buffer is not kept from keyframes.
        return new DefaultLoadControl.Builder()
                .setBufferDurationsMs(minBufferMs,
                        maxBufferMs,
                        bufferForPlaybackMs,
                        bufferForRebufferMs)
                .setTargetBufferBytes(targetBufferBytes)
                .setPrioritizeTimeOverSizeThresholds(false)
                .setBackBuffer(BACK_BUFFER_MS, false)
                .build();
    }

    public static final int EXTENSION_MODE_PREFER = 2;

    // MIME types whose decoder list is used in reverse order.
    public final List<String> reversedDecoderKeys = new ArrayList<>();

    @Override
    public void releasePlayer(String key) {
        // Adds the MIME type to the reversed decoder list once; duplicates are skipped.
        if (!reversedDecoderKeys.contains(key)) {
            reversedDecoderKeys.add(key);
        }
    }



    @Override
    public void setMaxSize(int maxSize) {
        // Only sizes 1 to 7 are applied (2 * 4 = 8 is excluded); other values are ignored.
        if (maxSize > 0 && maxSize < EXTENSION_MODE_PREFER * 4) {
            playerPool.resize(maxSize);
        }
    }

    @Override
    public int getMaxSize() {
        return playerPool.maxSize();
    }

    @Override
    public int size() {
        return pendingKeys.size();
    }

    @Override
    public boolean containsPlayer(String key) {
        // Answers from the cache store, not from the player pool.
        return cacheStore.contains(key);
    }


    @Override
    public void clearAll() {
        pendingKeys.clear();

    }

    @Override
    public void preload(@NonNull MediaSourceProvider sourceProvider, @NonNull CacheStore loadCache) {
        // Only players created afterwards use the new provider and store.
        mediaSourceFactory = sourceProvider;
        cacheStore = loadCache;
    }

    @MainThread
    @Override
    public void resumeAll() {
        cacheStore.release();
    }


    @Override
    public void pauseAll() {
        // Clear the queue first so entryRemoved does not hand on queued keys while the pool
        // empties.
        pendingKeys.clear();
        playerPool.evictAll();
    }


    /**
     * Iterates over a snapshot because releasePooledPlayer removes entries from the pool.
     */
    public final void releaseIdlePlayers() {
        // Release players that have already buffered up to maxBufferMs
        for (ExoPlayer value : playerPool.snapshot().values()) {
            if (value != null && value.getBufferedPosition() >= maxBufferMs) {
                releasePooledPlayer(value);
            }
        }
    }


}
