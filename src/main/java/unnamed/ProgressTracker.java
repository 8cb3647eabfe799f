/*
 * attach gives the bar a range of 0 to 1000, makes the tracker its change listener and posts run.
 * run moves the thumb every INTERVAL from the player's content position. Each user change becomes
 * a seek and is then forwarded, with the other events, to the listener. release clears the
 * listener, and that also ends the loop.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Moves a seek bar with the playback position of a player view, and hands the bar's changes to a
 * listener; a drag by the user seeks the player. Stops with release().
 */
public class ProgressTracker implements SeekBar.OnSeekBarChangeListener, Runnable {

    public static final long INTERVAL = 200L;

    public final StyledPlayerView playerView;
    public final SeekBar seekBar;
    public SeekBar.OnSeekBarChangeListener listener;

    public ProgressTracker(StyledPlayerView playerView, SeekBar seekBar, SeekBar.OnSeekBarChangeListener listener) {
        this.playerView = playerView;
        this.seekBar = seekBar;
        this.listener = listener;
    }

    public static ProgressTracker attach(StyledPlayerView playerView, View root, int seekBarId,
                                         SeekBar.OnSeekBarChangeListener listener) {
        SeekBar bar = root == null ? null : (SeekBar) root.findViewById(seekBarId);
        ProgressTracker tracker = new ProgressTracker(playerView, bar, listener);
        if (bar != null) {
            bar.setMax(1000);
            bar.setOnSeekBarChangeListener(tracker);
            bar.post(tracker);
        }
        return tracker;
    }

    @Override
    public void run() {
        Player player = playerView == null ? null : playerView.getPlayer();
        // A null listener ends the loop without reposting, so after release the runnable stops
        // even if a post was already queued.
        if (seekBar == null || listener == null) {
            return;
        }
        if (player != null) {
            long duration = player.getDuration();
            if (duration > 0) {
                // With max 1000, a 45000 ms position in a 90000 ms video gives 500. This
                // setProgress reaches onProgressChanged with fromUser false, so it never seeks.
                seekBar.setProgress((int) (player.getContentPosition() * seekBar.getMax() / duration));
            }
        }
        seekBar.postDelayed(this, INTERVAL);
    }

    public void release() {
        listener = null;
        if (seekBar != null) {
            seekBar.removeCallbacks(this);
            seekBar.setOnSeekBarChangeListener(null);
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            Player player = playerView == null ? null : playerView.getPlayer();
            if (player != null && player.getDuration() > 0) {
                // Seeks on every user move, not only when the drag ends: progress 250 of 1000 in a
                // 90000 ms video seeks to 22500.
                player.seekTo(player.getDuration() * progress / bar.getMax());
            }
        }
        if (listener != null) {
            listener.onProgressChanged(bar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (listener != null) {
            listener.onStartTrackingTouch(bar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (listener != null) {
            listener.onStopTrackingTouch(bar);
        }
    }
}
