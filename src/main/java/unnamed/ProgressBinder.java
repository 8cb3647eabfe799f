/*
 * Binds a video row's seek bar to the player of a StyledPlayerView. bind sets the bar's range,
 * installs seekListener and starts run, which repeats every UPDATE_INTERVAL and moves the bar.
 * seekListener forwards every event to the row's listener and seeks when a drag ends. release
 * stops the loop and detaches the listener, and the row calls it when it goes away.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Ties a video row's seek bar (0 to 100) to its player: the bar follows the playing position,
 * a drag seeks the player when it ends, and the row's own listener hears every change.
 */
public class ProgressBinder implements Runnable {
    public static final long UPDATE_INTERVAL = 500L;

    public final StyledPlayerView playerView;
    public final SeekBar seekBar;
    public final SeekBar.OnSeekBarChangeListener listener;
    /**
     * True while the user drags, so run does not move the thumb under the finger.
     */
    public boolean tracking;

    public ProgressBinder(StyledPlayerView playerView, SeekBar seekBar, SeekBar.OnSeekBarChangeListener listener) {
        this.playerView = playerView;
        this.seekBar = seekBar;
        this.listener = listener;
    }

    public static ProgressBinder bind(View root, StyledPlayerView playerView, int seekBarId,
                                      SeekBar.OnSeekBarChangeListener listener) {
        SeekBar seekBar = root.findViewById(seekBarId);
        ProgressBinder binder = new ProgressBinder(playerView, seekBar, listener);
        // When no bar is found, nothing is installed or posted, and release then does nothing.
        if (seekBar != null) {
            seekBar.setMax(100);
            seekBar.setOnSeekBarChangeListener(binder.seekListener);
            seekBar.post(binder);
        }
        return binder;
    }

    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (listener != null) {
                listener.onProgressChanged(bar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            tracking = true;
            if (listener != null) {
                listener.onStartTrackingTouch(bar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            tracking = false;
            Player player = playerView.getPlayer();
            if (player != null && player.getDuration() > 0) {
                // Seeks only once, when the drag ends: with a 60000 ms duration and progress 25
                // this calls seekTo(15000). A duration of zero or less skips the seek.
                player.seekTo(player.getDuration() * bar.getProgress() / 100);
            }
            if (listener != null) {
                listener.onStopTrackingTouch(bar);
            }
        }
    };

    @Override
    public void run() {
        Player player = playerView.getPlayer();
        if (player != null && !tracking && player.getDuration() > 0) {
            // The position as a percent of the duration: 30000 of 60000 ms gives 50. The long
            // multiply comes before the divide, so the result is not cut to 0.
            seekBar.setProgress((int) (player.getCurrentPosition() * 100 / player.getDuration()));
        }
        // Reposts itself even when there is no player, so a player attached later is picked up;
        // only release stops the loop.
        seekBar.postDelayed(this, UPDATE_INTERVAL);
    }

    public void setVolumeOn(boolean on) {
        Player player = playerView.getPlayer();
        if (player != null) {
            player.setVolume(on ? 1f : 0f);
        }
    }

    public void release() {
        if (seekBar != null) {
            seekBar.removeCallbacks(this);
            seekBar.setOnSeekBarChangeListener(null);
        }
    }
}
