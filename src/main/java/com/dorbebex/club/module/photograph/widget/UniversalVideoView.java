/*
 * The MediaPlayer is known only from the prepared callback, so the wrapped listener stores it and
 * applies the mute flag before passing it on. Until then, setMute only records the flag.
 */
package com.dorbebex.club.module.photograph.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The lists' video view: a VideoView that can be muted and that hands its player to a release
 * listener when it stops.
 */
public class UniversalVideoView extends VideoView {
    private MediaPlayer player;
    private boolean mute;

    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Stored before the caller's listener runs, so that listener can already call
                // setMute.
                player = mp;
                applyMute();
                if (listener != null) {
                    listener.onPrepared(mp);
                }
            }
        });
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyMute();
    }

    private void applyMute() {
        if (player != null) {
            // The same volume on both channels: 0 when muted, full otherwise.
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    /**
     * Stops playback; the builder's release listener gets the player first.
     */
    public void stopPlayback(Builder builder) {
        MediaPlayer mp = player;
        // Cleared first, so later setMute calls do nothing until the next prepare.
        player = null;
        if (mp != null && builder != null && builder.releaseListener != null) {
            // A true from the listener skips VideoView's own stopPlayback. A false, a missing
            // listener or no prepared player all fall through to it.
            if (builder.releaseListener.onRelease(mp)) {
                return;
            }
        }
        stopPlayback();
    }

    /**
     * Releases a stopped player; true when the listener takes care of it.
     */
    public interface PlayerReleaseListener {
        boolean onRelease(MediaPlayer mp);
    }

    public static class Builder {
        private PlayerReleaseListener releaseListener;

        public Builder setReleaseListener(PlayerReleaseListener releaseListener) {
            this.releaseListener = releaseListener;
            return this;
        }
    }
}
