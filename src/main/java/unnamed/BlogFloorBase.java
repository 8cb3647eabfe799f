package unnamed;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.bean.forum.ShopGuide;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;

/**
 * The post that a details page shows, as its rows read it.
 */
public interface BlogFloorBase {
    BaseFragment getFragment();

    DetailsInitDataAgent getDetailsInitAgent();

    PageParams getPageParams();

    ShopGuide getShopGuide();

    String getAuthorName();

    String getBlogUrl();

    long getLoginUid();

    boolean isDestroyed();

    boolean isReadOnly();

    boolean isPlainBlog();

    boolean isHasMore();

    void setHasMoreFlag(boolean hasMore);

    PopupMenuItem getOrderMenuItem();
}
