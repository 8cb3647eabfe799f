/*
 * Adds one video holder to the normal publish controller. The first initVideoContainer creates it
 * and puts its view in the container; later calls and every refresh only rebind it to the publish
 * callback.
 */
package unnamed;

import android.view.ViewGroup;

import com.dorbebex.club.module.forum.activity.publish.normal.ControllerOfNormal;
import com.dorbebex.club.module.forum.activity.publish.video.PublishVideoHolder;

/**
 * Video publish controller: the normal publish units plus one video holder, created once and
 * re-bound on every refresh.
 */
public class VideoPublishController extends ControllerOfNormal {
    private PublishVideoHolder videoHolder;

    public PublishVideoHolder getVideoHolder() {
        return videoHolder;
    }

    public void initVideoContainer(ViewGroup container) {
        // Later calls keep the holder in its first container and do not use their container
        // argument.
        if (videoHolder == null) {
            videoHolder = new PublishVideoHolder(container);
            container.addView(videoHolder.itemView);
        }
        videoHolder.bind(getPublishCallback());
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (videoHolder != null) {
            videoHolder.bind(getPublishCallback());
        }
    }
}
