/*
 * Builds an ExoPlayer on the application context and loads the given video into it; the caller
 * owns the player and releases it.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

/**
 * Makes the player of a video row: an ExoPlayer with the video's address set and prepared, not
 * yet playing.
 */
public final class PlayerFactory {

    private PlayerFactory() {
    }

    public static ExoPlayer create(String url) {
        ExoPlayer player = new ExoPlayer.Builder(ResourceUtils.getContext()).build();
        // With a null or empty url, the player comes back with no media and unprepared.
        if (!StringUtils.isEmpty(url)) {
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();
        }
        return player;
    }
}
