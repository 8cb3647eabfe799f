/*
 * Track-selection hooks that ignore their arguments and do nothing; shouldCancelChunkLoad returns
 * false, so no loading chunk is ever cancelled through it.
 */
package unnamed;

import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.List;

public final class NoOpTrackSelection {

  public static void onEnable(ExoTrackSelection selection) {
    // Do nothing.
  }

  public static void onDisable(ExoTrackSelection selection) {
    // Do nothing.
  }

  public static void onPlayWhenReadyChanged(ExoTrackSelection selection, boolean playWhenReady) {
    // Do nothing.
  }

  public static boolean shouldCancelChunkLoad(
      ExoTrackSelection selection, long playbackPositionUs, Chunk loadingChunk, List queue) {
    return false;
  }


}
