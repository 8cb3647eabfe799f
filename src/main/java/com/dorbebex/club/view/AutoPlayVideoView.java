/*
 * Shows a post's video in a list: a cover image fills the frame until start() lazily creates a
 * video view beneath the cover, plays the current URL and hides the cover, and stop() halts
 * playback and shows the cover again. The URL, the post id and a started flag are the shared
 * state. Setting a different URL stops whatever is playing, so a reused row never keeps the old
 * clip running. The several start and stop names all route through start() and stop().
 */
package com.dorbebex.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.dorbebex.club.module.photograph.widget.UniversalVideoView;

/**
 * The video of a post in a list: its cover image until it plays, then the video itself (muted
 * autoplay in the list).
 */
public class AutoPlayVideoView extends FrameLayout {
    private final ImageView coverImage;
    private VideoView videoView;
    private String videoUrl;
    private String videoTid;
    private boolean playStarted;
    private Object audioOpenCloseListener;

    public AutoPlayVideoView(Context context) {
        this(context, null);
    }

    public AutoPlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is the first child; the video view is later inserted at index 0, so the cover
        // stays drawn on top of it until it is hidden.
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The cover shown until the video plays (width and height are the video's).
     */
    public void setCoverImageUrl(int width, int height, String url) {
        Glide.with(getContext()).load(url).into(coverImage);
    }

    public void setVideoUrl(String url) {
        // Null-aware comparison that stops only on a real change, such as null to a URL, a URL to
        // null, or one URL to another; setting the same URL again leaves playback running.
        if (url == null ? videoUrl != null : !url.equals(videoUrl)) {
            stop();
        }
        this.videoUrl = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The id of the post whose video this is.
     */
    public void setVideoTid(String tid) {
        this.videoTid = tid;
    }

    public String getVideoTid() {
        return videoTid;
    }

    /**
     * Kept for the list that plays the video with sound on and off.
     */
    public void setAudioOpenCloseListener(Object listener) {
        this.audioOpenCloseListener = listener;
    }

    public void start() {
        // Without a URL nothing happens: the cover stays and the started flag is not set.
        if (videoUrl == null || videoUrl.isEmpty()) {
            return;
        }
        // The video view is made once, on the first start, and reused for every later URL.
        if (videoView == null) {
            videoView = new UniversalVideoView(getContext());
            addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        videoView.setVideoPath(videoUrl);
        videoView.start();
        playStarted = true;
        coverImage.setVisibility(GONE);
    }

    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        playStarted = false;
        coverImage.setVisibility(VISIBLE);
    }

    public void stopVideo() {
        stop();
    }

    public boolean isPlaying() {
        // False before the first start, since no video view exists yet.
        return videoView != null && videoView.isPlaying();
    }

    public boolean isVideoPlaying() {
        return isPlaying();
    }

    /**
     * True from start until stop, also while the video is still loading.
     */
    public boolean isPlayStarted() {
        return playStarted;
    }

    public void startPlay() {
        start();
    }

    /**
     * Stops the video; the builder's release listener gets its player.
     */
    public void stopVideo(UniversalVideoView.Builder builder) {
        // The check also skips the builder call when no video view has been made yet; the plain
        // stop after it shows the cover and clears the flag in every case.
        if (videoView instanceof UniversalVideoView) {
            ((UniversalVideoView) videoView).stopPlayback(builder);
        }
        stop();
    }
}
