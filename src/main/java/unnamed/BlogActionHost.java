/*
 * Callbacks that the post's action bar makes to its host: praise, reply, favourite, share and
 * switching to the comments. The two defaults return getBlogDetail and getHostFloorInfo, so an
 * implementer supplies only those getters.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;

/**
 * What the bottom action bar of a post asks of the screen that shows the post.
 */
public interface BlogActionHost {
    BlogDetailInfo getBlogDetail();

    BlogFloorInfo getHostFloorInfo();

    void onPraiseClick(BlogFloorInfo floor);

    boolean checkCanReply();

    void replyToFloor(BlogFloorInfo floor);

    void switchToComments(boolean toComments);

    void onFavoriteClick();

    void onFavoriteRemove();

    void onShareAction(Object data);

    default BlogDetailInfo getDetailInfo() {
        return getBlogDetail();
    }

    default BlogFloorInfo getCurrentFloor() {
        return getHostFloorInfo();
    }

}
