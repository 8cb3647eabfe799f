/*
 * Contract between a post details page and the rows and helpers that draw it. The abstract getters
 * expose the fragment, its init agent, page params, shop guide, author, URL, login uid, read-only
 * and plain state, and the order menu item. Every lifecycle, click, follow and comment hook has an
 * empty default. A host therefore implements the getters plus only the hooks it reacts to, and
 * callers of the untouched defaults get false, 0 or null.
 */
package unnamed;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.bean.forum.ShopGuide;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import android.view.View;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.bean.forum.Recommendshopdetail;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;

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

    default void onCreate() {
    }

    default void onAttach() {
    }

    /**
     * Defaults to false, so a page that does not override it counts as hidden.
     */
    default boolean isVisible() {
        return false;
    }

    default boolean isShopLayout() {
        return false;
    }

    default boolean isSwipeEnabled() {
        return false;
    }

    default void onSwipe(BlogItemInfo itemInfo, Object payload, int resId, int position) {
    }

    /**
     * Falls back to getDetailsInitAgent, so both names give the same agent unless one of them is
     * overridden.
     */
    default DetailsInitDataAgent getInitDataAgent() {
        return getDetailsInitAgent();
    }

    /**
     * Null by default, so callers must check the result before using it.
     */
    default BlogFloorData getFloorDataSource() {
        return null;
    }

    default void updateFloor(BlogFloorInfo floor) {
    }

    /**
     * Both isLoaded and isEmpty return false until overridden, so the defaults cannot tell an
     * empty page from one that has not loaded yet.
     */
    default boolean isLoaded() {
        return false;
    }

    default boolean isEmpty() {
        return false;
    }

    default void setLoading(boolean loading) {
    }

    default void onPageChanged(boolean status, int page) {
    }

    default void showShop(Recommendshopdetail shopDetails) {
    }

    default void onLinkClick(LinkItem item) {
    }

    default void setFollowing(boolean following) {
    }

    default void onUserAction(long uid, String name) {
    }

    default void setRefreshing(boolean refreshing) {
    }

    default void setPosition(int pos) {
    }

    default void refreshFloor() {
    }

    default void setFloorLiked(BlogFloorInfo floor, boolean liked) {
    }

    default void clearFloor() {
    }

    default void onStop() {
    }

    default void onShow() {
    }

    default void onFloorBind(BlogFloorInfo floor) {
    }

    default long getAuthorId() {
        return 0;
    }

    default void onViewReady(View container) {
    }

    default void onViewClick(View clickedView) {
    }

    default void onFloorShow(BlogFloorInfo floor) {
    }

    default void onFloorClick(BlogFloorInfo floor) {
    }

    default void onFloorChanged(BlogFloorInfo floor) {
    }

    /**
     * Row binding is a no-op by default; a page that draws floors through this method must
     * override it.
     */
    default void bindFloor(AbstractBaseViewHolder holder, BlogFloorInfo floor) {
    }

    default void setVisible(boolean visible) {
    }

    default void onScrolled(boolean canLoadMore, int dy, int state) {
    }

    default void onDetach() {
    }

    default void onPause() {
    }

    default void onCommentUpdate(BlogFloorInfo floor, CommentInfos.CommentItemInfo commentItem, boolean checked, boolean refresh) {
    }

    default void followAuthor(BlogFloorInfo floor) {
    }

    default void onHostClick(View clickedView, BlogFloorInfo floor) {
    }

    default void onCommentReply(BlogFloorInfo floor, CommentInfos.CommentItemInfo commentItem) {
    }

    default void follow(long uid) {
    }

    default void followComment(boolean isFromPost, CommentInfos.CommentItemInfo comment) {
    }

    default void showToast(String msg) {
    }

}
