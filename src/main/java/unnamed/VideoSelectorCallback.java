/*
 * What a publish page does for its video: open the selector, give the current video show, and
 * handle a chosen, previewed or deleted video.
 */
package unnamed;

import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoShow;

/**
 * Video choice of a publish page: opening the selector, the chosen video, preview and removal.
 */
public interface VideoSelectorCallback {
    void doOpenVideoSelector();

    VideoShow getVideoshow();

    void onDelVideo(VideoMode video);

    void onVideoSelected(VideoMode video, boolean canClose);

    void preview(VideoMode video);
}
