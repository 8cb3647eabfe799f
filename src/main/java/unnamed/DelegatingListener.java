/*
 * Splits video callbacks between two replaceable listeners: visibility events go to
 * primaryListener, while binding, state, position, index, container and release calls go to
 * secondaryListener. Each forwarding method checks its listener for null first and returns 0, null
 * or nothing when none is set. onRelease runs the base presenter's release before clearing both
 * listeners, and the three post-page setters all pass the page to attachAll.
 */
package unnamed;

import android.view.ViewGroup;

import com.dorbebex.club.bean.forum.VideoShow;

/**
 * desc   : 伪[代理监听器]装饰视频播放控件
 */
public class DelegatingListener extends BlogDetailPresenter implements VideoListener, VideoShowView {
    //播放器默认状态监听器
    public VideoListener primaryListener;
    //播放器业务监听器
    public VideoShowView secondaryListener;

    @Override
    public void bindVideo(VideoShow videoBean, boolean isVisible) {
        if (secondaryListener == null) return;
        secondaryListener.bindVideo(videoBean, isVisible);
    }

    @Override
    public int getVideoState() {
        // Without a secondary listener the state reads as 0, the same value getVideoPosition and
        // getVideoIndex return in that case.
        if (secondaryListener == null) {
            return 0;
        } else {
            return secondaryListener.getVideoState();
        }
    }

    @Override
    public int getVideoPosition() {
        if (secondaryListener == null) {
            return 0;
        } else {
            return secondaryListener.getVideoPosition();
        }
    }

    @Override
    public int getVideoIndex() {
        if (secondaryListener == null) return 0;
        return secondaryListener.getVideoIndex();
    }

    @Override
    public ViewGroup getVideoContainer() {
        // Callers must handle null here, because null is returned when no secondary listener is
        // attached.
        if (secondaryListener == null) return null;
        return secondaryListener.getVideoContainer();
    }

    @Override
    public void onVisibilityUpdated(boolean isVisible) {
        if (primaryListener == null) return;
        primaryListener.onVisibilityUpdated(isVisible);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (primaryListener == null) return;
        primaryListener.onVisibilityChanged(visible);
    }

    @Override
    public void onVideoRelease() {
        if (secondaryListener == null) return;
        secondaryListener.onVideoRelease();
    }

    @Override
    public void onRelease() {
        // The base release detaches every page callback first, then both video listeners are
        // cleared so nothing from an earlier binding survives a release.
        super.onRelease();
        setSecondaryListener(null);
        setPrimaryListener(null);
    }

    /**
     * The previous listener is replaced without being notified, and null turns off forwarding of
     * its callbacks.
     */
    public void setPrimaryListener(VideoListener primaryListener) {
        this.primaryListener = primaryListener;
    }

    public void setSecondaryListener(VideoShowView secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    /** The page is every listener of its own post: each of these routes the page callbacks to it. */
    public void setCommentListener(BlogFloorData view) {
        attachAll(view);
    }

    public void setShareListener(BlogFloorData view) {
        attachAll(view);
    }

    public void setReplyListener(BlogFloorData view) {
        attachAll(view);
    }
}
