/*
 * Binds an ExoPlayer PlayerView to a progress control found by id, which may be a TimeBar or a
 * SeekBar on a 0 to 100 scale, and keeps the two in sync in both directions. Player events and a
 * self-rescheduling runnable posted on the PlayerView refresh the control every 500 ms while
 * playing. User scrubbing turns into seekTo calls plus callbacks on an optional ScrubListener.
 * Video size changes resize the PlayerView to a height matching the screen width and the video's
 * aspect ratio, capped by setMaxHeight. A lifecycle observer calls release on ON_DESTROY, which
 * removes this object's own listeners and clears the player, view and time bar references.
 */
package com.hihonor.club.exoloader;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.Objects;

import unnamed.IdRes;
import unnamed.LifecycleOwner;
import unnamed.NonNull;
import unnamed.Nullable;

public class ExoComponentListener
        implements Player.EventListener, VideoListener, TimeBar.OnScrubListener {

    /**
     * Optional receiver of scrub start, move and stop, and of periodic position updates; cleared
     * by release.
     */
    public ScrubListener scrubListener;

    /**
     * Posted on playerView to re-run updateProgress; one shared instance is kept so
     * removeCallbacks can cancel it.
     */
    public final Runnable progressRunnable;

    public PlayerView playerView;

    public Player player;

    public TimeBar timeBar;

    public SeekBar seekBar;

    /**
     * Height cap in pixels once setMaxHeight has converted it from dp; with the default -1,
     * onVideoSizeChanged computes a non-positive height, which setLayoutHeight ignores.
     */
    public int maxHeight = -1;

    /**
     * Set only by setMaxHeight; while it is still 0, video size changes compute a height of 0 and
     * leave the layout unchanged.
     */
    public int screenWidth;

    public float density;

    public ExoComponentListener(
        LifecycleOwner lifecycleOwner, View view, PlayerView playerView, @IdRes int trackViewId) {
        this.playerView = playerView;
        player = playerView.getPlayer();
        // The id is looked up in view, not in playerView; a view that is neither a TimeBar nor a
        // SeekBar leaves both fields null, and only the player listeners get installed.
        View progress = view.findViewById(trackViewId);
        if (progress instanceof TimeBar) {
            timeBar = (TimeBar) progress;
            timeBar.addListener(this);
        } else if (progress instanceof SeekBar) {
            seekBar = (SeekBar) progress;
            seekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(
                                SeekBar seekBar, int progress, boolean fromUser) {
                            if (Objects.nonNull(scrubListener)) {
                                // Every progress change is reported, including the ones
                                // updateProgress sets itself, and fromUser tells the two apart.
                                scrubListener.onScrubPosition(
                                        fromUser, progressToPosition(seekBar));
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            if (Objects.nonNull(scrubListener)) {
                                scrubListener.onScrubStarted(progressToPosition(seekBar));
                            }
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // The seek happens only when the thumb is released, and only while a
                            // player is still held.
                            if (Objects.nonNull(player)) {
                                seekPlayer(player, progressToPosition(seekBar));
                                if (Objects.nonNull(scrubListener)) {
                                    scrubListener.onScrubStopped(progressToPosition(seekBar));
                                }
                            }
                        }
                    });
        }

        progressRunnable = this::onProgressTick;

        if (Objects.nonNull(player)) {
            player.addListener(this);
            Player.VideoComponent videoComponent = player.getVideoComponent();
            if (Objects.nonNull(videoComponent)) {
                videoComponent.addVideoListener(this);
            }
        }
        // Ties release to the owner's ON_DESTROY, so callers do not have to release by hand.
        lifecycleOwner.getLifecycle().addObserver(new ExoLifecycleImpl(this::release));
    }

    public ExoComponentListener setScrubListener(@Nullable ScrubListener scrubListener) {
        this.scrubListener = scrubListener;
        return this;
    }

    /**
     * Listeners added here are passed straight to the player and are not removed by release.
     */
    public ExoComponentListener addPlayerListener(Player.EventListener listener) {
        if (Objects.nonNull(player)) {
            player.addListener(listener);
        }
        return this;
    }

    public void release() {
        if (Objects.nonNull(playerView)) {
            // The pending tick is cancelled before playerView is cleared, because the runnable can
            // only be removed from the view it was posted on.
            playerView.removeCallbacks(progressRunnable);
        }
        if (Objects.nonNull(player)) {
            Player.VideoComponent videoComponent = player.getVideoComponent();
            if (Objects.nonNull(videoComponent)) {
                videoComponent.removeVideoListener(this);
            }
            player.removeListener(this);
        }
        if (Objects.nonNull(timeBar)) {
            timeBar.removeListener(this);
        }
        if (Objects.nonNull(seekBar)) {
            seekBar.setOnSeekBarChangeListener(null);
        }
        scrubListener = null;
        player = null;
        playerView = null;
        timeBar = null;
    }

    private void onProgressTick() {
        updateProgress();
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        // Only events carrying one of the listed codes trigger a refresh; all other events are
        // ignored.
        if (events.containsAny(5, 6, 8, 12, 0)) {
            updateProgress();
        }
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        if (Objects.nonNull(scrubListener)) {
            scrubListener.onScrubStarted(position);
        }
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        if (Objects.nonNull(scrubListener)) {
            scrubListener.onScrubPosition(true, position);
        }
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        // A cancelled scrub neither seeks nor reports a stop.
        if (!canceled && Objects.nonNull(player)) {
            seekPlayer(player, position);
            if (Objects.nonNull(scrubListener)) {
                scrubListener.onScrubStopped(position);
            }
        }
    }

    public final void seekPlayer(Player player, long position) {
        // Seeks within the current window; updateProgress runs here only if seekToWindow reports
        // failure.
        if (!seekToWindow(player, player.getCurrentWindowIndex(), position)) {
            updateProgress();
        }
    }

    public ExoComponentListener setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Screen width and density come from the PlayerView's resources, so playerView must still
        // be set; the argument is in dp, e.g. 240 at density 2.0 becomes 480 px.
        DisplayMetrics displayMetrics = playerView.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        density = displayMetrics.density;
        this.maxHeight = dpToPx(density, this.maxHeight);
        return this;
    }

    public ExoComponentListener setPlayPauseImages(int playImage, int pauseImage) {
        ImageView exoPlay = playerView.findViewById(R.id.exo_play);
        ImageView exoPause = playerView.findViewById(R.id.exo_pause);
        if (Objects.nonNull(exoPlay)) {
            exoPlay.setImageResource(playImage);
        }
        if (Objects.nonNull(exoPause)) {
            exoPause.setImageResource(pauseImage);
        }
        return this;
    }

    @Override
    public void onVideoSizeChanged(
        int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Height at full screen width for the video's aspect ratio, e.g. 1920x1080 on a 1080 px
        // wide screen gives 1080 / 1920 * 1080 = 607 px, which is then capped at maxHeight.
        int videoHeight = (int) (1.0f * height / width * screenWidth);
        int layoutHeight = Math.min(maxHeight, videoHeight);
        setLayoutHeight(layoutHeight);
    }

    public final void setLayoutHeight(int layoutHeight) {
        // Non-positive heights, including the result of the -1 default cap, leave the layout
        // untouched.
        if (Objects.nonNull(playerView)
                && Objects.nonNull(playerView.getLayoutParams())
                && layoutHeight > 0) {
            ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
            layoutParams.height = layoutHeight;
            playerView.setLayoutParams(layoutParams);
        }
    }

    public final long progressToPosition(SeekBar seekBar) {
        // Maps a 0 to 100 SeekBar progress to milliseconds, e.g. 25 on a 200000 ms track is 50000
        // ms; returns 0 once the player is released.
        return Objects.isNull(player) ? 0 : seekBar.getProgress() * player.getDuration() / 100;
    }

    public final void updateProgress() {
        if (Objects.nonNull(player)) {
            long duration = player.getDuration();
            long position = player.getContentPosition();
            long bufferedPosition = player.getContentBufferedPosition();
            if (Objects.nonNull(scrubListener)) {
                scrubListener.onScrubPosition(false, position);
            }
            if (Objects.nonNull(timeBar)) {
                timeBar.setDuration(duration);
                timeBar.setPosition(position);
                timeBar.setBufferedPosition(bufferedPosition);
            }
            if (Objects.nonNull(seekBar)) {
                // Inverse of progressToPosition: position and buffered position are scaled to a
                // percent of the duration.
                seekBar.setProgress((int) (position * 100 / duration));
                seekBar.setSecondaryProgress((int) (bufferedPosition * 100 / duration));
            }
            // Cancel any pending updates and schedule a new one if necessary.
            playerView.removeCallbacks(progressRunnable);
            // Rescheduling only while playing ends the 500 ms loop on pause or end, and onEvents
            // can start it again.
            if (Objects.nonNull(player) && player.isPlaying()) {
                long delayMs = 500;
                playerView.postDelayed(progressRunnable, delayMs);
            }
        }
    }

    /**
     * Seeks the given window to positionMs and always reports success.
     */
    public final boolean seekToWindow(Player player, int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
        return true;
    }

    public static ExoComponentListener create(
        LifecycleOwner lifecycleOwner, View view, PlayerView playerView, @IdRes int trackViewId) {
        return new ExoComponentListener(lifecycleOwner, view, playerView, trackViewId);
    }

    public static class ExoLifecycleImpl implements LifecycleEventObserver {
        public Runnable onDestroyAction;

        public ExoLifecycleImpl(@Nullable Runnable onDestroyAction) {
            this.onDestroyAction = onDestroyAction;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event lifecycleEvent) {
            // Acts once: after the first ON_DESTROY the action is dropped and the observer removes
            // itself.
            if (Lifecycle.Event.ON_DESTROY == lifecycleEvent) {
                if (Objects.nonNull(onDestroyAction)) {
                    onDestroyAction.run();
                }
                onDestroyAction = null;
                lifecycleOwner.getLifecycle().removeObserver(this);
            }
        }
    }

    public interface ScrubListener {

        void onScrubStarted(long position);

        void onScrubPosition(boolean fromUser, long position);

        void onScrubStopped(long position);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 3 dp at density 1.5 is 4.5
     * + 0.5 = 5 px.
     */
    public static int dpToPx(float density, int dps) {
        return (int) (dps * density + 0.5f);
    }
}
