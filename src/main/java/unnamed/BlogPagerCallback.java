/*
 * Hooks for a page inside a post pager, grouped around its post (show, refresh, data loaded,
 * retry, resume), its comments panel (bottom dialog, replies, floor changes), its list (floor
 * shown, scroll deltas, scroll state, scroll direction with totals) and sharing. Errors, loading
 * and refresh end, long presses and praise tracking are covered too. Every body is empty, so a
 * page overrides only the events it reacts to.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;

/**
 * The hooks of a page of the post pagers (theme, snap): its post, its comments panel and its
 * list's scrolls. Each does nothing unless the page takes it up.
 */
public interface BlogPagerCallback {
    default void showBlogDetail(BlogDetailInfo blogDetailInfo) {}

    default void refreshBlogInfo() {}

    default void showBottomDialog() {}

    default void onPageAttached() {}

    default void onDataLoaded() {}

    default void onRetry() {}

    default void onPageResume() {}

    default void onFloorShown(BlogFloorInfo floor, boolean show) {}

    default void onScrolled(int dx, int dy) {}

    default void onScrollStateChanged(int state) {}

    default void updateScrollState(boolean slideDown, int totalDy, int dy) {}

    default void onShareChanged(RecyclerView recycler, BaseBlogDetailsAdapter adapter, long tid) {}

    default void shareVisibilityChanged(boolean visible) {}

    default void onReplied(boolean result, long replyId) {}

    default void onFloorChanged(BlogFloorInfo floor) {}

    default void onRequestError() {}

    default void hideLoading() {}

    default void onItemLongClick(BlogItemInfo item) {}

    default void onRefreshEnd() {}

    default void trackPraiseClick() {}
}
