/*
 * Declares the calls between a snapshot post page and its host: whether it is visible, the
 * load-more settings, clicks on picture items, blog items and comments, and the loading state.
 * Only getActiveDetailInfo returns data; every other method is a notification with no result.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.bean.forum.HandPhotoActiveDetailInfo;
import com.dorbebex.club.bean.forum.HandPhotoItemInfo;

/**
 * A snapshot post page: its showing, its loading, its picture items and its comments.
 */
public interface PageCallbacks {
    void onPageHidden();

    void onPageShown();

    /**
     * Carries the three load-more settings in one call: whether to preload automatically, a
     * minimum total count and a preload count.
     */
    void setLoadMoreConfig(boolean enableAutoPreLoadMore, int minTotalCount, int preCount);

    void onHostPostChecked(BlogFloorInfo floor, boolean force);

    void onSnapItemClick(HandPhotoItemInfo info);

    void onSizeChanged(int viewWidth, int viewHeight);

    void onPositionChanged(int position);

    void onTrimmedHook();

    void onTrimmedHookTwo();

    HandPhotoActiveDetailInfo getActiveDetailInfo();

    void onBlogItemClicked(BlogItemInfo info);

    void onBlogItemExposed(BlogItemInfo info);

    void onLoadStart();

    /**
     * Gets the new loading state as a flag, so one method covers both start and end.
     */
    void onLoadingChanged(boolean loading);

    void onCommentClick(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment);

    /**
     * Carries the post id tid and the comment's position along with its floor and the comment
     * itself.
     */
    void onReplyComment(long tid, int position, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment);
}
