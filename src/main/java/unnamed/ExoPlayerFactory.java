/*
 * Builds an ExoPlayer on the application context, so it holds no activity. A non-empty url is set
 * as the media item and prepared, while a null or empty url gives an unprepared player with no
 * media. The caller owns the player and must release it.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

/**
 * Builds the player of one video page: the url is set and prepared, and playback waits for the
 * page to call play().
 */
public class ExoPlayerFactory {

    public static ExoPlayer create(String videoUrl) {
        ExoPlayer player = new ExoPlayer.Builder(ResourceUtils.getAppContext()).build();
        if (!StringUtils.isEmpty(videoUrl)) {
            player.setMediaItem(MediaItem.fromUri(videoUrl));
            player.prepare();
        }
        return player;
    }
}
