/*
 * Keeps a TimeBar or SeekBar, found by ID, in step with the Player held by a SmallGSYVideoPlayer,
 * and sizes the player view to the video's aspect ratio. User drags and finished scrubs become
 * seeks through seekPlayer. Player events call updateProgress, which pushes duration, position and
 * buffered position to the bar and reposts itself on the player view while playback continues.
 * configureForDisplay must run before a video size arrives, because onVideoSizeChanged relies on
 * the screen width and max height it sets. release stops the polling and clears the references.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.IdRes;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.video.VideoSize;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video.player.SmallGSYVideoPlayer;

/**
 * 视频进度
 */
public class VideoProgressController implements Player.Listener, TimeBar.OnScrubListener {

	public SmallGSYVideoPlayer videoPlayer;
	public Player player;
	public TimeBar timeBar;
	public SeekBar seekBar;
	public final Runnable progressUpdater;
	public float density;
	public int screenWidth;
	/** 最大高度 */
	public int maxHeight = -1;

	public VideoProgressController(View rootView, SmallGSYVideoPlayer videoPlayer, @IdRes int id, SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
		this.videoPlayer = videoPlayer;
		this.player = videoPlayer.getPlayer();
		// Only a TimeBar or a SeekBar is wired; any other view leaves both null, and the
		// controller then only reacts to player events.
		View view = rootView.findViewById(id);
		if (view instanceof TimeBar) {
			this.timeBar = (TimeBar) view;
			this.timeBar.addListener(this);
		} else if (view instanceof SeekBar) {
			this.seekBar = (SeekBar) view;
			this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (fromUser && player != null) {
						// Progress is treated as a percentage: 25 on a 200000 ms video seeks to
						// 25*200000/100 = 50000 ms. Multiplying before dividing keeps the
						// precision of the long math.
						seekPlayer(player, progress * player.getDuration() / 100);
					}
					if (onSeekBarChangeListener != null) {
						onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					if (onSeekBarChangeListener != null) {
						onSeekBarChangeListener.onStartTrackingTouch(seekBar);
					}
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					if (onSeekBarChangeListener != null) {
						onSeekBarChangeListener.onStopTrackingTouch(seekBar);
					}
				}
			});
		}
		// One Runnable instance, so removeCallbacks can cancel exactly the update that was posted.
		progressUpdater = new Runnable() {
			@Override
			public void run() {
				updateProgress();
			}
		};
		if (this.player != null) {
			this.player.addListener(this);
		}
	}

	public static VideoProgressController create(View rootView, SmallGSYVideoPlayer videoPlayer, @IdRes int id, SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
		return new VideoProgressController(rootView, videoPlayer, id, onSeekBarChangeListener);
	}
	public VideoProgressController addPlayerListener(Player.Listener listener) {
		if (player != null) {
			player.addListener(listener);
		}
		return this;
	}
	public void setMuted(boolean muted) {
		if (player != null) {
			if (muted) {
				player.setVolume(0f);
			} else {
				player.setVolume(1f);
			}
		}
	}
	/**
	 * Seeks within the current window index, so the position is relative to the current media
	 * item; the bar then refreshes through the player's events.
	 */
	public final void seekPlayer(Player player, long positionMs) {
		int windowIndex = player.getCurrentWindowIndex();
		boolean completeSeekHandled = seekToWindow(player, windowIndex, positionMs);
		if (!completeSeekHandled) {
			updateProgress();
		}
	}
	public final boolean seekToWindow(Player player, int windowIndex, long positionMs) {
		player.seekTo(windowIndex, positionMs);
		return true;
	}

	public VideoProgressController setSize(int width, int height) {
		return this;
	}
	public VideoProgressController configureForDisplay(int maxHeight) {
		this.maxHeight = maxHeight;
		final DisplayMetrics metrics = videoPlayer.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		density = metrics.density;
		// The argument is taken as dp and stored as pixels, e.g. 300 dp at density 2.75 gives
		// (int)(825 + 0.5) = 825 px.
		this.maxHeight = dpToPx(density, maxHeight);
		return this;
	}
	public static int dpToPx(float density, int dp) {
		// Adding 0.5 before truncating rounds positive values to nearest, e.g. 10 dp at 1.5 gives
		// (int)15.5 = 15.
		return (int) (dp * density + 0.5f);
	}
	public final void setVideoHeight(int height) {
		// Non-positive heights are ignored, so a maxHeight still at -1 makes Math.min in
		// onVideoSizeChanged return -1 and leaves the layout unchanged.
		if (videoPlayer == null || videoPlayer.getLayoutParams() == null || height <= 0) {
			return;
		}
		ViewGroup.LayoutParams playerLayoutParams = videoPlayer.getLayoutParams();
		playerLayoutParams.height = height;
		videoPlayer.setLayoutParams(playerLayoutParams);
	}
	/**
	 * Updates the video's progress.
	 */
	public final void updateProgress() {
		if (player == null) {
			return;
		}
		long duration = player.getDuration();
		long position = player.getContentPosition();
		long bufferedPosition = player.getContentBufferedPosition();

		if (timeBar != null) {
			timeBar.setDuration(duration);
			timeBar.setPosition(position);
			timeBar.setBufferedPosition(bufferedPosition);
		}
		if (seekBar != null) {
			// Position and buffer are scaled to 0-100, e.g. 45000 of 180000 ms gives 25.
			seekBar.setProgress((int) (position * 100 / duration));
			seekBar.setSecondaryProgress((int) (bufferedPosition * 100 / duration));
		}

		// Clearing the pending update first keeps at most one update queued.
		videoPlayer.removeCallbacks(progressUpdater);
		// Videos longer than 30 s refresh every 500 ms, shorter ones every 100 ms.
		long delayMs = duration > 30*1000 ? 500 : 100;

		// Schedule an update if necessary.
		if (player != null && player.isPlaying()) {
			videoPlayer.postDelayed(progressUpdater, delayMs);
		}
	}
	// Player.Listener implementation
	@Override
	public void onEvents(Player player, Player.Events events) {
		// containsAny matches when any of the listed event codes occurred in this batch.
		if (events.containsAny(26)) {
			Logger2.Companion.logStep("video onEvents------------------->1");
			if (videoPlayer != null) {
				videoPlayer.setNoNeedAnimal();
			}
		}
		if (events.containsAny(7)) {
			Logger2.Companion.logStep("video onEvents------------------->2");
			if (videoPlayer != null) {
				videoPlayer.playAnimation();
			}
		}
		// A batch containing 7 or 26 also triggers a progress refresh here after the calls above.
		if (events.containsAny(4, 5, 6, 7, 8, 12, 11, 0, 26)) {
			updateProgress();
		}
	}
	// TimeBar.OnScrubListener implementation.
	@Override
	public void onScrubStart(TimeBar timeBar, long position) {
		
	}

	@Override
	public void onScrubMove(TimeBar timeBar, long position) {
		
	}

	@Override
	public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
		// Cancelled scrubs do not seek; the TimeBar position is passed on as milliseconds.
		if (!canceled && player != null) {
			seekPlayer(player, position);
		}
	}
	@Override
	public void onVideoSizeChanged(VideoSize videoSize) {
		Player.Listener.super.onVideoSizeChanged(videoSize);
		// Height scales the screen width by the video's aspect ratio, e.g. a 1920x1080 video on a
		// 1080 px screen gives (int)(1080/1920*1080) = 607, then capped by maxHeight.
		int height = (int) (videoSize.height * 1.0f / videoSize.width * (screenWidth));
		setVideoHeight(Math.min(maxHeight, height));
	}

	/**
	 * Acts only while videoPlayer is set, so a second call does nothing. With player cleared,
	 * later updateProgress calls return at once.
	 */
	public void release() {
		if (videoPlayer != null) {
			videoPlayer.removeCallbacks(progressUpdater);
			if (timeBar != null) {
				timeBar.removeListener(this);
			}
			if (seekBar != null) {
				seekBar.setOnSeekBarChangeListener(null);
			}
			player = null;
			videoPlayer = null;
			timeBar = null;
			seekBar = null;
		}
	}
}
