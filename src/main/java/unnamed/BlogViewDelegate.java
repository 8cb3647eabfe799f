/*
 * Forwards every call of the floor-list and vote interfaces it implements to one of eight
 * replaceable collaborator fields. Adapters and holders can therefore talk to one object while the
 * real handlers are swapped in or out. Most calls go to view. Fold state and events go to
 * listener, item-level calls to itemView, and paging, replying and voting to pageView. Image size
 * records go to imageLoader and follow requests to followHandler. Each method that calls a field
 * checks it for null first, then does nothing or returns a fixed fallback, so calls made after
 * detachAll are absorbed. attachAll fills every field with one object in one step.
 */
package unnamed;

import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.HandPhotoActiveDetailInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.bean.forum.Recommendshopdetail;
import com.dorbebex.club.bean.forum.ShopGuide;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;
import com.dorbebex.club.module.forum.adapter.holder.BlogPKHolder;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;

import java.util.List;

public class BlogViewDelegate implements BlogFloorData, VotePresenter {
    /**
     * Main target: it receives every call not routed to a more specific field below. When it is
     * null, isDestroyed reports true.
     */
    public BlogFloorData view;
    /**
     * Receives only showPicBrowser. openPictureBrowser goes to view instead, so the two picture
     * calls can reach different objects when the fields are set separately.
     */
    public FloorActionCallback picBrowser;
    /**
     * Owns fold and expand state plus onEvent and getActiveInfo. With no listener, both fold
     * queries answer true, so the floors read as folded.
     */
    public FloorStateCallback listener;
    /**
     * Handles paging, reply, editor, comment loading, poll and PK vote calls. It shares its type
     * with pkHolderCallback but is set by its own setter.
     */
    public ReplyCallback pageView;
    /**
     * Handles item-level callbacks, hasMore and postRefresh. hasMore reads from here, while
     * setHasMoreFlag and isHasMore go to view, so the flag and the queries only agree when one
     * object fills both roles.
     */
    public PostCallback itemView;
    /**
     * Keeps image size records by key. getImageLoaded returns null when this is unset, so callers
     * must cope with a missing record.
     */
    public ImageLoadRecord imageLoader;
    /**
     * Sole receiver of follow requests. followAuthor, follow and followComment all reach it
     * through followUser.
     */
    public FloorActionCallback followHandler;
    /**
     * Used only by refreshPk, so PK refreshes can be handled by a different object than the PK
     * votes sent to pageView.
     */
    public ReplyCallback pkHolderCallback;

    // Routes every callback to the given delegate; null detaches them all.
    public void attachAll(BlogFloorData view) {
        // Each setter only assigns its field, so the order of these calls has no effect. The
        // single argument must satisfy every field's type, and any one role can later be replaced
        // through its own setter.
        this.setView(view);
        this.setPicBrowser(view);
        this.setListener(view);
        this.setFollowHandler(view);
        this.setPkHolderCallback(view);
        this.setImageLoader(view);
        this.setItemView(view);
        this.setPageView(view);
    }

    /**
     * After this, guarded calls become no-ops or fallbacks. isDestroyed and both fold queries
     * answer true, most other booleans false, ids 0 and object getters null.
     */
    public void detachAll() {
        this.attachAll(null);
    }

    @Override
    public void onCreate() {
        if(view == null) return;
        view.onCreate();
    }

    @Override
    public void onAttach() {
        // Handed to SwipeBackHelper with this delegate rather than to view, so no view null check
        // applies here.
        SwipeBackHelper.onAttach(this);
    }

    @Override
    public void onTextAction(TextView text, ActionMode mode) {
        if(view == null) return;
        view.onTextAction(text, mode);
    }

    @Override
    public BaseFragment getFragment() {
        if(view == null) return null;
        return view.getFragment();
    }

    @Override
    public boolean isVisible() {
        if(view == null) return false;
        return view.isVisible();
    }

    @Override
    public BlogDetailInfo getDetailInfo() {
        if(view == null) return null;
        return view.getDetailInfo();
    }

    @Override
    public boolean isShopLayout() {
        if(view == null) return false;
        return view.isShopLayout();
    }

    @Override
    public boolean isSwipeEnabled() {
        // Decided by SwipeBackHelper from this delegate, not by view, so there is no local
        // fallback value.
        return SwipeBackHelper.isSwipeEnabled(this);
    }

    @Override
    public void onSwipe(BlogItemInfo itemInfo, Object payload, int resId, int position) {
        // Also routed through SwipeBackHelper, which receives this delegate and all four arguments
        // unchanged.
        SwipeBackHelper.onSwipe(this, itemInfo, payload, resId, position);
    }

    @Override
    public PageParams getPageParams() {
        if(view == null) return null;
        return view.getPageParams();
    }

    @Override
    public DetailsInitDataAgent getInitDataAgent() {
        if(view == null) return null;
        return view.getInitDataAgent();
    }

    @Override
    public BlogFloorData getFloorDataSource() {
        if(view == null) return null;
        return view.getFloorDataSource();
    }

    @Override
    public void updateFloor(BlogFloorInfo floor) {
        if(view == null) return;
        view.updateFloor(floor);
    }

    @Override
    public boolean isLoaded() {
        if(view == null) return false;
        return view.isLoaded();
    }

    @Override
    public boolean isEmpty() {
        if(view == null) return false;
        return view.isEmpty();
    }

    @Override
    public void setLoading(boolean loading) {
        // Sets the view's loading flag. setPageLoading is separate and goes to pageView, so the
        // two loading states can live on different objects.
        if(view == null) return;
        view.setLoading(loading);
    }

    @Override
    public void onPageChanged(boolean status, int page) {
        // isDestroyed answers true when no view is set, so a detached delegate drops page changes
        // here. With a view attached, the view's own destroyed state suppresses them too.
        if(isDestroyed()){
            return;
        }
        if(view == null) return;
        view.onPageChanged(status, page);
    }

    @Override
    public void showPicBrowser(List<BasePicBrowserViewPagerAdapter.BrowserPic> list, BasePicBrowserViewPagerAdapter.BrowserPic pic) {
        if(picBrowser == null) return;
        picBrowser.showPicBrowser(list, pic);
    }

    @Override
    public BlogFloorInfo getCurrentFloor() {
        if(view == null) return null;
        return view.getCurrentFloor();
    }

    @Override
    public void showShop(Recommendshopdetail shopDetails) {
        if(view == null) return;
        view.showShop(shopDetails);
    }

    @Override
    public ShopGuide getShopGuide() {
        if(view == null) return null;
        return view.getShopGuide();
    }

    @Override
    public void onLinkClick(LinkItem item) {
        if(view == null) return;
        view.onLinkClick(item);
    }

    @Override
    public void setFollowing(boolean following) {
        if(view == null) return;
        view.setFollowing(following);
    }

    @Override
    public void onUserAction(long uid, String name) {
        if(view == null) return;
        view.onUserAction(uid, name);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if(view == null) return;
        view.setRefreshing(refreshing);
    }

    @Override
    public void setPosition(int pos) {
        if(view == null) return;
        view.setPosition(pos);
    }

    @Override
    public void refreshFloor() {
        if(view == null) return;
        view.refreshFloor();
    }

    @Override
    public void setFloorLiked(BlogFloorInfo floor, boolean liked) {
        if(view == null) return;
        view.setFloorLiked(floor, liked);
    }

    @Override
    public void clearFloor() {
        if(view == null) return;
        view.clearFloor();
    }

    @Override
    public void onStop() {
        if(view == null) return;
        view.onStop();
    }

    @Override
    public void onShow() {
        if(view == null) return;
        view.onShow();
    }

    @Override
    public void onEvent(Object event) {
        // Events go to listener, not view, and are dropped when no listener is set.
        if(listener == null) return;
        listener.onEvent(event);
    }

    @Override
    public void startActionMode(ActionMode actionMode) {
        if(view == null) return;
        view.startActionMode(actionMode);
    }

    @Override
    public boolean hasMore() {
        // Falls back to false with no itemView, so callers see nothing more to load.
        if(itemView == null) return false;
        return itemView.hasMore();
    }

    @Override
    public void onFloorBind(BlogFloorInfo floor) {
        if(view == null) return;
        view.onFloorBind(floor);
    }

    @Override
    public long getAuthorId() {
        // Both this and getLoginUid fall back to 0 when view is null, so on a detached delegate
        // the author id and login id compare equal.
        if(view == null) return 0L;
        return view.getAuthorId();
    }

    @Override
    public void onViewReady(View container) {
        if(view == null) return;
        view.onViewReady(container);
    }

    @Override
    public void onViewClick(View clickedView) {
        if(view == null) return;
        view.onViewClick(clickedView);
    }

    @Override
    public void onRefresh() {
        if(view == null) return;
        view.onRefresh();
    }

    @Override
    public void onFloorShow(BlogFloorInfo floor) {
        if(view == null) return;
        view.onFloorShow(floor);
    }

    @Override
    public void onFloorClick(BlogFloorInfo floor) {
        if(view == null) return;
        view.onFloorClick(floor);
    }

    @Override
    public void onFloorChanged(BlogFloorInfo floor) {
        if(view == null) return;
        view.onFloorChanged(floor);
    }

    @Override
    public void bindFloor(AbstractBaseViewHolder holder, BlogFloorInfo floor) {
        if(view == null) return;
        view.bindFloor(holder, floor);
    }

    @Override
    public void setVisible(boolean visible) {
        if(view == null) return;
        view.setVisible(visible);
    }

    @Override
    public void onScrolled(boolean canLoadMore, int dy, int state) {
        if(view == null) return;
        view.onScrolled(canLoadMore, dy, state);
    }

    @Override
    public void onItemClick(BlogItemInfo itemInfo) {
        // Item taps from here go to itemView, while onBlogItemTap and onRecommendBlogClick go to
        // view.
        if(itemView == null) return;
        itemView.onItemClick(itemInfo);
    }

    @Override
    public HandPhotoActiveDetailInfo getActiveInfo() {
        // Null when no listener is set; callers must handle a missing active record.
        if(listener == null) return null;
        return listener.getActiveInfo();
    }

    @Override
    public boolean isFolded() {
        // Fallback is true: with no listener the floor is reported folded, unlike most boolean
        // queries here, which fall back to false.
        if(listener == null) return true;
        return listener.isFolded();
    }

    @Override
    public void setExpandedState(boolean expanded) {
        if(listener == null) return;
        listener.setExpandedState(expanded);
    }

    @Override
    public boolean isHotFloorFolded() {
        // Same folded-by-default fallback as isFolded when listener is null.
        if(listener == null) return true;
        return listener.isHotFloorFolded();
    }

    @Override
    public void setHotFloorFolded(boolean folded) {
        if(listener == null) return;
        listener.setHotFloorFolded(folded);
    }

    @Override
    public boolean isDestroyed() {
        // A missing view counts as destroyed; onPageChanged relies on this to skip updates after
        // detachAll.
        if(view == null) return true;
        return view.isDestroyed();
    }

    @Override
    public void onItemLongClick(BlogItemInfo itemInfo) {
        if(itemView == null) return;
        itemView.onItemLongClick(itemInfo);
    }

    @Override
    public void onItemUpdate(BlogItemInfo itemInfo) {
        if(itemView == null) return;
        itemView.onItemUpdate(itemInfo);
    }

    @Override
    public void onItemRemoved(BlogItemInfo itemInfo) {
        if(itemView == null) return;
        itemView.onItemRemoved(itemInfo);
    }

    @Override
    public void onItemBound(BlogItemInfo itemInfo) {
        if(itemView == null) return;
        itemView.onItemBound(itemInfo);
    }

    @Override
    public void setPostSelected(boolean isSelected) {
        if(itemView == null) return;
        itemView.setPostSelected(isSelected);
    }

    /**
     * The page-loading flag lives on pageView, apart from setLoading and setRefreshing, which go
     * to view.
     */
    @Override
    public void setPageLoading(boolean loading) {
        if(pageView == null) return;
        pageView.setPageLoading(loading);
    }

    @Override
    public void postRefresh() {
        if(itemView == null) return;
        itemView.postRefresh();
    }

    @Override
    public void loadMore() {
        if(pageView == null) return;
        pageView.loadMore();
    }

    @Override
    public boolean isPageLoading() {
        if(pageView == null) return false;
        return pageView.isPageLoading();
    }

    @Override
    public void onDetach() {
        if(view == null) return;
        view.onDetach();
    }

    @Override
    public void onPause() {
        if(view == null) return;
        view.onPause();
    }

    @Override
    public void onCommentUpdate(BlogFloorInfo floor, CommentInfos.CommentItemInfo commentItem, boolean checked, boolean refresh) {
        if(view == null) return;
        view.onCommentUpdate(floor, commentItem, checked, refresh);
    }

    @Override
    public void followAuthor(BlogFloorInfo floor) {
        // A null floor is ignored. Otherwise the author id passes through followUser, so the
        // followHandler null check still applies.
        if(floor == null){
            return;
        }
        this.followUser(floor.getAuthorid());
    }

    @Override
    public void onHostClick(View clickedView, BlogFloorInfo floor) {
        if(view == null) return;
        view.onHostClick(clickedView, floor);
    }

    @Override
    public void onCommentReply(BlogFloorInfo floor, CommentInfos.CommentItemInfo commentItem) {
        if(view == null) return;
        view.onCommentReply(floor, commentItem);
    }

    @Override
    public void refreshPk(BlogPKHolder holder, boolean isResult) {
        if(pkHolderCallback == null) return;
        pkHolderCallback.refreshPk(holder, isResult);
    }

    @Override
    public void follow(long uid) {
        // Same path as followAuthor, but with the id given directly.
        this.followUser(uid);
    }

    public void setView(BlogFloorData view) {
        this.view = view;
    }

    public void setImageLoader(ImageLoadRecord imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setPicBrowser(FloorActionCallback picBrowser) {
        this.picBrowser = picBrowser;
    }

    public void setListener(FloorStateCallback listener) {
        this.listener = listener;
    }

    public void setFollowHandler(FloorActionCallback followHandler) {
        this.followHandler = followHandler;
    }

    public void setItemView(PostCallback itemView) {
        this.itemView = itemView;
    }

    public void setPageView(ReplyCallback pageView) {
        this.pageView = pageView;
    }

    public void setPkHolderCallback(ReplyCallback pkHolderCallback) {
        this.pkHolderCallback = pkHolderCallback;
    }

    @Override
    public ImageLoadRecord.ImageSizeInfo getImageLoaded(String key) {
        // Null means either no loader is set or the loader has no record for the key; callers
        // cannot tell these apart.
        if(imageLoader == null) return null;
        return imageLoader.getImageLoaded(key);
    }

    @Override
    public void onImageLoaded(ImageLoadRecord.ImageSizeInfo sizeInfo) {
        if(imageLoader == null) return;
        imageLoader.onImageLoaded(sizeInfo);
    }

    @Override
    public void followUser(long uid) {
        // Single meeting point for all follow requests; nothing happens when followHandler is
        // null.
        if(followHandler == null) return;
        followHandler.followUser(uid);
    }

    // Follows the comment's author or the user the comment replies to.
    @Override
    public void followComment(boolean isFromPost, CommentInfos.CommentItemInfo comment) {
        // A true isFromPost picks getAuthorid, otherwise getTouid. The comment is dereferenced
        // before any guard, so it must not be null even when followHandler is unset.
        this.followUser(isFromPost ? comment.getAuthorid() : comment.getTouid());
    }

    @Override
    public void showToast(String msg) {
        if(view == null) return;
        view.showToast(msg);
    }

    @Override
    public boolean canOpenFloorPopup() {
        if(view == null) return false;
        return view.canOpenFloorPopup();
    }

    @Override
    public boolean canReplyFlag() {
        // Reply permission is split: canReplyFlag and setCanReplyFlag use pageView, while
        // checkCanReply asks view.
        if(pageView == null) return false;
        return pageView.canReplyFlag();
    }

    @Override
    public boolean checkCanReply() {
        if(view == null) return false;
        return view.checkCanReply();
    }

    @Override
    public void editFloor(BlogFloorInfo floor) {
        if(view == null) return;
        view.editFloor(floor);
    }

    @Override
    public String getAuthorName() {
        if(view == null) return null;
        return view.getAuthorName();
    }

    @Override
    public BlogDetailInfo getBlogDetail() {
        if(view == null) return null;
        return view.getBlogDetail();
    }

    @Override
    public String getBlogUrl() {
        if(view == null) return null;
        return view.getBlogUrl();
    }

    @Override
    public DetailsInitDataAgent getDetailsInitAgent() {
        if(view == null) return null;
        return view.getDetailsInitAgent();
    }

    @Override
    public BlogFloorInfo getHostFloorInfo() {
        if(view == null) return null;
        return view.getHostFloorInfo();
    }

    @Override
    public long getLoginUid() {
        // Returns 0 with no view, the same fallback as getAuthorId.
        if(view == null) return 0;
        return view.getLoginUid();
    }

    @Override
    public PopupMenuItem getOrderMenuItem() {
        if(view == null) return null;
        return view.getOrderMenuItem();
    }

    @Override
    public boolean isHasMore() {
        // Read from view, like setHasMoreFlag, whereas hasMore reads itemView.
        if(view == null) return false;
        return view.isHasMore();
    }

    @Override
    public boolean isPlainBlog() {
        if(view == null) return false;
        return view.isPlainBlog();
    }

    @Override
    public boolean isReadOnly() {
        if(view == null) return false;
        return view.isReadOnly();
    }

    @Override
    public void loadComments(AbstractBaseViewHolder holder, BlogFloorInfo floor) {
        // Comment loading for a floor holder goes to pageView, not view, and is skipped when
        // pageView is null.
        if(pageView == null) return;
        pageView.loadComments(holder, floor);
    }

    @Override
    public void onActionModeCreated(TextView textView, ActionMode actionMode) {
        if(view == null) return;
        view.onActionModeCreated(textView, actionMode);
    }

    @Override
    public void onActionModeDestroyed(ActionMode mode) {
        if(view == null) return;
        view.onActionModeDestroyed(mode);
    }

    @Override
    public void onAuthorAvatarClick(BlogFloorInfo floor) {
        if(view == null) return;
        view.onAuthorAvatarClick(floor);
    }

    @Override
    public void onBlogAuthorClick(BlogItemInfo info) {
        if(view == null) return;
        view.onBlogAuthorClick(info);
    }

    @Override
    public void onBlogItemExposed(BlogItemInfo info, Object data, int position, int type) {
        if(view == null) return;
        view.onBlogItemExposed(info, data, position, type);
    }

    @Override
    public void onBlogItemLong(BlogItemInfo info) {
        if(view == null) return;
        view.onBlogItemLong(info);
    }

    @Override
    public void onBlogItemShown(BlogItemInfo info) {
        if(view == null) return;
        view.onBlogItemShown(info);
    }

    @Override
    public void onBlogItemTap(BlogItemInfo info) {
        if(view == null) return;
        view.onBlogItemTap(info);
    }

    @Override
    public void onBottomActionClick() {
        if(view == null) return;
        view.onBottomActionClick();
    }

    @Override
    public void onCommentUserClick(boolean isAuthor, CommentInfos.CommentItemInfo comment) {
        if(pageView == null) return;
        // Comment user clicks go to pageView, while onUserClick and onUserTap go to view.
        pageView.onCommentUserClick(isAuthor, comment);
    }

    @Override
    public void onEditorClosed() {
        if(pageView == null) return;
        pageView.onEditorClosed();
    }

    @Override
    public void onEditorToggled(boolean show) {
        if(pageView == null) return;
        pageView.onEditorToggled(show);
    }

    @Override
    public void onFavoriteClick() {
        if(view == null) return;
        view.onFavoriteClick();
    }

    @Override
    public void onFavoriteRemove() {
        if(view == null) return;
        view.onFavoriteRemove();
    }

    @Override
    public void onFloorShown(BlogFloorInfo floor) {
        if(view == null) return;
        view.onFloorShown(floor);
    }

    @Override
    public void onFollowClick() {
        if(view == null) return;
        view.onFollowClick();
    }

    @Override
    public void onForumClick() {
        if(view == null) return;
        view.onForumClick();
    }

    @Override
    public void onHeaderActionClick() {
        if(view == null) return;
        view.onHeaderActionClick();
    }

    @Override
    public void onListScrolled(boolean flag, int dx, int dy) {
        if(view == null) return;
        view.onListScrolled(flag, dx, dy);
    }

    @Override
    public void onLoadComplete() {
        if(view == null) return;
        view.onLoadComplete();
    }

    @Override
    public void onPkVote(BlogPKHolder holder, boolean affirm) {
        if(pageView == null) return;
        // Votes go to pageView and refreshPk goes to pkHolderCallback; attachAll sets both to the
        // same object.
        pageView.onPkVote(holder, affirm);
    }

    @Override
    public void onPraiseClick(BlogFloorInfo floor) {
        if(view == null) return;
        view.onPraiseClick(floor);
    }

    @Override
    public void onRecommendBlogClick(BlogItemInfo info) {
        if(view == null) return;
        view.onRecommendBlogClick(info);
    }

    @Override
    public void onRecommendShopClick(Recommendshopdetail shop) {
        if(view == null) return;
        view.onRecommendShopClick(shop);
    }

    @Override
    public void onReplyClick(View anchor) {
        if(pageView == null) return;
        pageView.onReplyClick(anchor);
    }

    @Override
    public void onReplyTo(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, boolean showWarnMenu, boolean fromEditor) {
        if(pageView == null) return;
        pageView.onReplyTo(floor, comment, showWarnMenu, fromEditor);
    }

    @Override
    public void onReplyToFloor(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
        if(pageView == null) return;
        pageView.onReplyToFloor(floor, comment);
    }

    @Override
    public void onRewardUsersClick(BlogFloorInfo floor) {
        if(view == null) return;
        view.onRewardUsersClick(floor);
    }

    @Override
    public void onShareAction(Object data) {
        if(view == null) return;
        view.onShareAction(data);
    }

    @Override
    public void onShopGuideClick() {
        if(view == null) return;
        view.onShopGuideClick();
    }

    @Override
    public void onUserClick(long uid) {
        if(view == null) return;
        view.onUserClick(uid);
    }

    @Override
    public void onUserTap(long uid) {
        if(view == null) return;
        view.onUserTap(uid);
    }

    @Override
    public void openPictureBrowser(List<BasePicBrowserViewPagerAdapter.BrowserPic> list, BasePicBrowserViewPagerAdapter.BrowserPic pic) {
        // Goes to view, unlike showPicBrowser, which uses picBrowser with the same arguments.
        if(view == null) return;
        view.openPictureBrowser(list, pic);
    }

    @Override
    public void refreshAdapter(boolean partial) {
        if(view == null) return;
        view.refreshAdapter(partial);
    }

    @Override
    public void refreshDetails() {
        if(view == null) return;
        view.refreshDetails();
    }

    @Override
    public void replyToFloor(BlogFloorInfo floor) {
        if(view == null) return;
        view.replyToFloor(floor);
    }

    @Override
    public void setCanReplyFlag(boolean canReply) {
        if(pageView == null) return;
        // Pairs with canReplyFlag on pageView; checkCanReply on view does not see this value
        // unless one object fills both roles.
        pageView.setCanReplyFlag(canReply);
    }

    @Override
    public void setHasMoreFlag(boolean hasMore) {
        if(view == null) return;
        // Written to view; the matching read in hasMore goes to itemView, and only isHasMore reads
        // from view.
        view.setHasMoreFlag(hasMore);
    }

    @Override
    public void setLastPosition(int lastPosition) {
        if(view == null) return;
        view.setLastPosition(lastPosition);
    }

    @Override
    public void showFloorMenu(View anchor, BlogFloorInfo floor) {
        if(view == null) return;
        view.showFloorMenu(anchor, floor);
    }

    @Override
    public void showTopMenu(View anchor) {
        if(view == null) return;
        view.showTopMenu(anchor);
    }

    @Override
    public boolean submitPoll(View view, String options) {
        // Returns false with no pageView. Inside this method the parameter named view shadows the
        // field view.
        if(pageView == null) return false;
        return pageView.submitPoll(view, options);
    }

    @Override
    public void switchToComments(boolean toComments) {
        if(view == null) return;
        view.switchToComments(toComments);
    }


    @Override
    public void onTopicClick(LinkItem item) {
        if(view == null) return;
        view.onTopicClick(item);
    }

    @Override
    public void onRewardClick(BlogFloorInfo floor) {
        if(view == null) return;
        view.onRewardClick(floor);
    }
}
