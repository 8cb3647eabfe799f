package unnamed;

import android.view.ViewGroup;

import com.dorbebex.club.bean.forum.VideoShow;

/**
 * Declares what a video-showing view exposes: binding with a cover flag, its container, index,
 * position, state and a release hook.
 */
public interface VideoShowView {
    void bindVideo(VideoShow videoShow, boolean isCoverShow);

    ViewGroup getVideoContainer();

    int getVideoIndex();

    int getVideoPosition();

    int getVideoState();

    void onVideoRelease();
}
