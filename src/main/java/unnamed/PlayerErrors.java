package unnamed;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;

/**
 * Helpers for {@link ExoPlayer} errors.
 */
public final class PlayerErrors {

  /**
   * Gets the playback error or null if there is no error present.
   *
   * @param player The {@link ExoPlayer} from which to get the error.
   */
  @Nullable
  public static PlaybackException getPlaybackError(ExoPlayer player) {
    // The error is read from the player as is; it is cleared once the player recovers or is
    // prepared again.
    return player.getPlayerError();
  }
}
