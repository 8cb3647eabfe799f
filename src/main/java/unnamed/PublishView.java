/*
 * Adds publish-screen hooks to PublishPageCallback: apply a BlogEditUnit, preview or add a
 * PicItem, show progress and list followed uids.
 */
package unnamed;

import com.dorbebex.club.module.forum.activity.publish.base.PicItem;

import java.util.List;

public interface PublishView  extends PublishPageListener.PublishPageCallback  {
    void setPublishConfig(BlogEditUnit blogEditUnit);

    void preview(PicItem item);

    void showProgress();

    void addPicture(PicItem item);

    List<Long> getFollowUserUids();
}
