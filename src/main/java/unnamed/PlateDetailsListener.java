/*
 * Implemented by a plate page and called by the plate's header and post rows. The click methods
 * report taps on a post or on the plate's own parts. The paired getters and setters let any row
 * read and change page state that the implementer keeps, so all rows see one value. The
 * implementer also supplies the post lists, plate details and refresh layout that the rows draw
 * from.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.PlateDetailsInfo;
import com.dorbebex.club.bean.forum.PlateItemInfo;

import java.util.List;

/**
 * What a plate's page answers to its header and post rows: their clicks, and the state they show
 * (sticky posts folded or not, search shown, the group's restrictions).
 */
public interface PlateDetailsListener {
    void onBlogClick(BlogItemInfo blog);

    void onTopicClick(BlogItemInfo blog);

    void onShareClick(BlogItemInfo blog);

    void onAuthorClick(BlogItemInfo blog);

    void onPlateClick(BlogItemInfo blog);

    void onFavoriteClick(PlateDetailsInfo plateDetails);

    void onTopImageClick(PlateDetailsInfo.TopImage topImage);

    void onSubPlateClick(PlateItemInfo info);

    void onSearchClick(boolean flag);

    boolean isShowMoreTop();

    void setShowMoreTop(boolean show);

    boolean isShowSearch();

    void setShowSearch(boolean show);

    List<BlogItemInfo> getStickyThreads();

    List<BlogItemInfo> getThreads();

    boolean isGroupRestricted();

    boolean isBlocked();

    void setBlocked(boolean blocked);

    PlateDetailsInfo getPlateDetailsInfo();

    void pauseAutoPlay();

    RefreshLayout getRefreshLayout();

    boolean isSwipeBackEnabled();

    void onSwipeBack();

    void onSwipeBackItem(BlogItemInfo blog, Object data, int number, int position);
}
