/*
 * Keeps an ExoPlayer's progress UI in step with playback and turns user drags back into seeks. The
 * Builder collects the container, player, optional SeekBar and TimeBar, button icons, height limit
 * and refresh interval, then build passes them to the constructor, which wires the bars and player
 * listeners. updateProgress pushes duration, position and buffer to the bars and scrub callback,
 * and reposts itself on the container while playing; player events restart it. Video size changes
 * resize the container in portrait, and release detaches everything and nulls the shared
 * references.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.video.VideoSize;
import com.hihonor.mh.exoloader.R;
import com.hihonor.mh.exoloader.control.AutoDestroyLifecycle;

import java.util.ArrayList;
import java.util.List;

public class PlayerProgressBinder implements Player.Listener, TimeBar.OnScrubListener {

  public static class Builder {
    public static final long DEFAULT_UPDATE_INTERVAL_MS = 300;

    public final LifecycleHolder lifecycleOwner;
    public final FrameLayout container;
    public final Player player;
    public int buttonPlayRes;
    public int buttonPauseRes;
    /**
     * Maximum height in dp; -1, or any value up to 0, leaves the container height untouched.
     */
    public int maxHeight = -1;
    public SeekBar seekBar;
    public TimeBar timeBar;
    public long updateIntervalMs = DEFAULT_UPDATE_INTERVAL_MS;

    public Builder(@NonNull LifecycleHolder lifecycleOwner, @NonNull FrameLayout container, @Nullable Player player) {
      this.lifecycleOwner = lifecycleOwner;
      this.container = container;
      this.player = player;
    }

    @Deprecated
    public Builder(@NonNull LifecycleHolder lifecycleOwner, @NonNull PlayerView playerView) {
      this(lifecycleOwner, playerView, playerView.getPlayer());
    }

    public PlayerProgressBinder build() {
      return new PlayerProgressBinder(lifecycleOwner, container, player,
          seekBar, timeBar, maxHeight, updateIntervalMs,buttonPlayRes, buttonPauseRes);
    }

    public Builder setButtonImages(@DrawableResId int buttonPlayRes, @DrawableResId int buttonPauseRes) {
      this.buttonPlayRes = buttonPlayRes;
      this.buttonPauseRes = buttonPauseRes;
      return this;
    }

    /**
     * 设置播放器视频最大高度（dp）
     */
    public Builder setMaxHeight(int dp) {
      this.maxHeight = dp;
      return this;
    }

    public Builder setSeekBar(@Nullable SeekBar seekBar) {
      this.seekBar = seekBar;
      return this;
    }

    public Builder setTimeBar(@Nullable TimeBar timeBar) {
      this.timeBar = timeBar;
      return this;
    }

    public Builder setUpdateIntervalMs(long ms) {
      this.updateIntervalMs = ms;
      return this;
    }
  }

  /**
   * Container whose message queue drives the refresh loop and whose height applyAspectRatio
   * changes; it is null after release.
   */
  public FrameLayout container2;
  public final long updateIntervalMs2;
  public final float density;
  public final Runnable updateRunnable;
  @Nullable
  public Player player2;
  public ScrubListener scrubCallback;

  public final List<Player.Listener> listeners = new ArrayList<>();

  @Nullable
  public TimeBar timeBar;
  @Nullable
  public SeekBar seekBar;
  /**
   * Height limit in pixels, or -1 when none was configured, which turns aspect-ratio resizing off.
   */
  public int maxHeight2 = -1;
  /**
   * True while the user drags the SeekBar, so that updateProgress does not move the thumb under
   * the finger.
   */
  public boolean userSeeking = false;

  public PlayerProgressBinder(@NonNull LifecycleHolder lifecycleOwner, @NonNull FrameLayout container, @Nullable Player player, @Nullable SeekBar sb, @Nullable TimeBar tb, int maxHeight, long updateIntervalMs, @DrawableResId int buttonPlayRes, @DrawableResId int buttonPauseRes) {
    // container2 is assigned first because setButtonImages2 looks up the play and pause buttons
    // inside it.
    container2 = container;
    seekBar = sb;
    timeBar = tb;
    updateIntervalMs2 = updateIntervalMs;
    player2 = player;
    density = container.getResources().getDisplayMetrics().density;
    // Non-positive limits keep the -1 sentinel.
    if(maxHeight > 0){
      maxHeight2 = scaleDp(maxHeight);
    }
    if(timeBar != null) {
      timeBar.addListener(this);
    }
    setButtonImages2(buttonPlayRes, buttonPauseRes);
    attachSeekBarListener();
    // The runnable must exist before the first updateProgress call below, because that call posts
    // it.
    updateRunnable = () -> {
      updateProgress();
    };

    if (player2 != null) {
      addPlayerListener(this);
      updateProgress();
    }
    // Hands release to an AutoDestroyLifecycle observer on the holder's lifecycle, tying cleanup
    // to that lifecycle rather than to an explicit call.
    lifecycleOwner.getLifecycle().addLifecycleObserver(new AutoDestroyLifecycle(() -> {
      release();
    }));
  }

  /**
   * 添加播放器监听器
   */
  public void addPlayerListener(Player.Listener listener) {
    if(player2 != null){
      player2.addListener(listener);
      listeners.add(listener);
    }
  }

  /**
   * 移除所有播放器监听器
   */
  public final void removePlayerListeners() {
    for(Player.Listener listener : listeners){
      if(player2 != null){
        player2.removeListener(listener);
      }
    }
    listeners.clear();
  }

  /**
   * Reads SeekBar progress as a percentage of duration: progress 25 on a 200000 ms item gives
   * 50000 ms. It returns 0 once the player is gone.
   */
  public final long progressToPosition(SeekBar sb) {
    if (player2 == null) {
      return 0;
    }
    int progress = sb.getProgress();
    long duration = player2.getDuration();
    return duration * progress / 100L;
  }

  public final void release() {
    // Removes the player listeners first, then cancels any pending refresh, detaches both bars and
    // nulls the references, so later callbacks find no player.
    removePlayerListeners();
    if(container2 != null){
      container2.removeCallbacks(updateRunnable);
    }

    if(timeBar != null) {
      timeBar.removeListener(this);
      timeBar = null;
    }

    if(seekBar != null) {
      seekBar.setOnSeekBarChangeListener(null);
      seekBar = null;
    }

    scrubCallback = null;
    container2 = null;
    player2 = null;
  }

  public final void seekToPosition(long position) {
    if (player2 != null) {
      int currentMediaItemIndex = player2.getCurrentMediaItemIndex();
      if (!seekPlayerTo(player2, currentMediaItemIndex, position)) {
        updateProgress();
      }
    }
  }

  public void setButtonImages2(@DrawableResId int buttonPlayRes,@DrawableResId int buttonPauseRes){
    // Either button may be absent from the container's layout; any that are missing are skipped.
    ImageView btnPlay = container2.findViewById(R.id.exo_play);
    ImageView btnPause = container2.findViewById(R.id.exo_pause);
    if(btnPlay != null) {
      btnPlay.setImageResource(buttonPlayRes);
    }
    if(btnPause != null) {
      btnPause.setImageResource(buttonPauseRes);
    }
  }

  @Override
  public void onEvents(@NonNull Player player, Player.Events events) {
    // Only state, play-when-ready, playing, discontinuity and timeline changes refresh the bars,
    // which also restarts or stops the periodic loop.
    if (events.containsAny(
        Player.EVENT_PLAYBACK_STATE_CHANGED,
        Player.EVENT_PLAY_WHEN_READY_CHANGED,
        Player.EVENT_IS_PLAYING_CHANGED,
        Player.EVENT_POSITION_DISCONTINUITY,
        Player.EVENT_TIMELINE_CHANGED)) {
      updateProgress();
    }
  }

  /**
   * 播放视频分辨率变化
   */
  @Override
  public void onVideoSizeChanged(VideoSize videoSize) {
    // Zero height is skipped to avoid dividing by it; a 1920x1080 video gives a ratio of about
    // 1.78.
    if (videoSize.height > 0) {
      float videoRatio = 1f * videoSize.width / videoSize.height;
      applyAspectRatio(videoRatio);
    }
  }

  public void attachSeekBarListener(){
    if(seekBar != null) {
      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
          // Reports every progress change as a position in milliseconds, flagging whether the user
          // caused it.
          if (scrubCallback != null) {
            scrubCallback.onProgress(fromUser, progressToPosition(sb));
          }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
          userSeeking = true;
          if (scrubCallback != null) {
            scrubCallback.onStart(progressToPosition(seekBar));
          }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
          // The flag is cleared before seeking so that later refreshes can move the thumb again.
          userSeeking = false;
          long position = progressToPosition(seekBar);
          seekToPosition(position);
          if (scrubCallback != null) {
            scrubCallback.onStop(position);
          }
        }
      });
    }
  }

  @Override
  public void onScrubStart(@NonNull TimeBar timeBar, long position) {
    if (scrubCallback != null) {
      scrubCallback.onStart(position);
    }
  }

  @Override
  public void onScrubMove(@NonNull TimeBar timeBar, long position) {
    // Time-bar moves are always reported with fromUser false, unlike SeekBar changes.
    if (scrubCallback != null) {
      scrubCallback.onProgress(false, position);
    }
  }

  @Override
  public void onScrubStop(@NonNull TimeBar timeBar, long position, boolean canceled) {
    // A cancelled scrub neither seeks nor notifies the callback, so playback stays where it was.
    if(!canceled) {
      seekToPosition(position);

      if (scrubCallback != null) {
        scrubCallback.onStop(position);
      }
    }
  }

  /**
   * 竖屏时按视频宽高比设置播放器的高度，不超过最大高度
   */
  public final void applyAspectRatio(float videoRatio) {
    // Resizes only in portrait, and only when the container has layout params and a positive
    // height limit is set.
    if (container2 == null || container2.getLayoutParams() == null
        || maxHeight2 <= 0 || Configuration.ORIENTATION_PORTRAIT
        != container2.getResources().getConfiguration().orientation) {
      return;
    }
    // The height fits the screen width at the video's ratio and is then capped: 1080 px wide at
    // 16:9 gives 607, which a 552 px limit cuts to 552.
    int enHeight = (int) (container2.getResources().getDisplayMetrics().widthPixels
        / videoRatio);
    enHeight = Math.min(maxHeight2, enHeight);
    ViewGroup.LayoutParams layoutParams = container2.getLayoutParams();
    layoutParams.height = enHeight;
    container2.setLayoutParams(layoutParams);
  }

  public final void updateProgress() {
    if (player2 != null) {
      long duration = player2.getDuration();
      long position = player2.getContentPosition();
      long bufferedPosition = player2.getContentBufferedPosition();

      if (scrubCallback != null) {
        scrubCallback.onProgress(false, position);
      }

      if (timeBar != null) {
        timeBar.setDuration(duration);
        timeBar.setPosition(position);
        timeBar.setBufferedPosition(bufferedPosition);
      }

      if (seekBar != null) {
        if (!userSeeking) {
          // Both bars work in percent: position 50000 of 200000 ms sets 25, and a buffer of 120000
          // sets the secondary bar to 60. A duration that is unknown or zero shows 0.
          seekBar.setProgress(duration > 0 ? (int) (position * 100 / duration) : 0);
        }
        seekBar.setSecondaryProgress(duration > 0 ? (int) (bufferedPosition * 100 / duration) : 0);
      }


      // Cancelling first keeps at most one refresh queued. The loop continues only while playing,
      // so a pause ends it until an event calls this method again.
      container2.removeCallbacks(updateRunnable);
      if (player2 != null && player2.isPlaying()) {
        container2.postDelayed(updateRunnable, updateIntervalMs2);
      }
    } else if (container2 != null) {
      container2.removeCallbacks(updateRunnable);
    }
  }

  /**
   * Rounds dp to the nearest pixel: 101 dp at density 1.5 is 151.5, and adding 0.5 gives 152.
   */
  public int scaleDp(int dp) {
    return (int) ((float) dp * this.density + 0.5F);
  }

  public final boolean seekPlayerTo(Player player, int mediaIndex, long position) {
    player.seekTo(mediaIndex, position);
    return true;
  }

  public void setScrubCallback(@Nullable ScrubListener cb) {
    this.scrubCallback = cb;
  }
}
