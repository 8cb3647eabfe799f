/*
 * Shows one post as a looping full-screen video page inside a vertical pager, with an author
 * header, a bottom actions bar, an optional recommended-product card, a lazily created comments
 * panel and a "more" popup menu. Loading starts in initData, which either parses an already known
 * BlogDetailInfo in the background or calls requestPage; a successful response is merged into the
 * stored detail, the PageParams are updated, and refreshList redraws the actions bar, header and
 * panel. The BlogPresenter from createPresenter is the view delegate for the actions bar, panel
 * and product card. Playback follows the pager: onBindPage and onPageDetach toggle isResumed and
 * resume, rewind or pause the single ExoPlayer, which onDestroy releases. setPagerItemData must
 * run before initView, because setupPlayer reads the video URL from pagerItemData, and newInstance
 * keeps that order.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.eventbus.CommonEvent;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.Debate;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.bean.forum.VideoSlideListData;
import com.dorbebex.club.bean.forum.Wearmedal;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.FollowUsersActivity;
import com.dorbebex.club.module.forum.activity.PictureSelectorActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogVideoDetailsInPagerAdapter;
import com.dorbebex.club.module.forum.adapter.holder.BlogRecommendProductWithAnimorHolder;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.fragment.details.DetailsInitDataAgent;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.base.BaseBlogPagerItemFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.base.BlogPagerItemData;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video.player.SmallGSYVideoPlayer;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video.player.VideoActionButton;
import com.dorbebex.club.module.forum.popup.BasePopupWindow;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import unnamed.ViewTextUtils;
import unnamed.FloorController;
import unnamed.RefreshLayout;
import unnamed.JsonCallback;
import unnamed.ResourceUtils;
import unnamed.Keep;
import unnamed.ActivityStateUtils;
import unnamed.PopupActionListener;
import unnamed.PopupMenuItem;
import unnamed.PageParams;
import unnamed.BlogViewDelegate;
import unnamed.BlogFloorData;
import unnamed.DensityUtils;
import unnamed.ErrorHandler;
import unnamed.HttpResponse;
import unnamed.PopupWindowUtils;
import unnamed.BasePresenter;
import unnamed.ListUtils;
import unnamed.ActivityLifecycleAdapter;
import unnamed.ImageLoadUtils;
import unnamed.ImageLoaderUtil;
import unnamed.ProgressTracker;
import unnamed.BlogPresenter;
import unnamed.ToastUtils;
import unnamed.FloorControllerBase;
import unnamed.ExoPlayerFactory;
import unnamed.AutoPlayManager;
import unnamed.ItemCallback;
import unnamed.ImagePickerDialog;
import unnamed.NonNull;
import unnamed.ClickUtils;
import unnamed.DialogUtils;
import unnamed.BlogDetailView;
import unnamed.StateListener;
import unnamed.ConfigUtils;
import unnamed.StringUtils;
import unnamed.ForumRequests;
import unnamed.LoadMoreListener;

/**
 * Implements both the page-detail view and the item callbacks, so the BlogPresenter built in
 * createPresenter can attach this one object in each of its four roles.
 */
public class BlogDetailsVideoPagerItemFragment extends BaseBlogPagerItemFragment
        implements BlogDetailView, ItemCallback {

    /**
     * Bound in initView and set to null by releasePlayer, which is why every later use of it
     * checks for null first.
     */
    public SmallGSYVideoPlayer videoPlayerView;
    /**
     * Looked up inside the player view. onBindPage shows it and onPageDetach hides it, so only the
     * current page offers the control.
     */
    public VideoActionButton playPauseButton;

    /**
     * Returned both by getGuideView and getClickableView. Its visibility is recomputed by
     * updateTipVisibility after onTipClick turns autoplay off.
     */
    public View guideButton;

    /**
     * Both layouts are hidden by onRelease when the pager listener reports immersive mode, and
     * shown otherwise.
     */
    public View actionBarLayout;
    public View hostInfoLayout;

    public ImageView hostHeadImage;
    public TextView groupNameText;

    public ImageView wearmedalImage;
    public ImageView bigVImage;
    public TextView hostNameText;
    public TextView blogImgIndex;
    public TextView remindInfo;

    /**
     * Exactly one of the two buttons is visible at a time, chosen in refreshHeader from isfollow.
     * INVISIBLE rather than GONE keeps the row width stable when the state flips.
     */
    public TextView addFollowButton;
    public TextView delFollowButton;

    /**
     * Wraps both follow buttons. refreshHeader shows it only when isself is 0, so an author never
     * sees a follow button on their own post.
     */
    public View followButton;

    public View openDetailsButton;

    public View moreBtnContainer;

    /**
     * Created in initView. refreshActions calls it without a null check, so that method may only
     * run after initView.
     */
    public BaseBlogDetailsFragment.BottomActionsHolder actionsBar;

    /**
     * Created on the first showPagePopup call and reused afterwards, so its anchor stays the view
     * from that first call.
     */
    public BlogPopupWindow moreMenuWindow;

    /**
     * Created once by setupPlayer and set to null by releasePlayer; every player method here first
     * checks it for null.
     */
    public ExoPlayer exoPlayer;

    /**
     * Per-page data shared with the pager: tid, first-item and first-action flags, the to-comment
     * tag and the deleted state. When it is null, getTid returns 0 and most pager-related methods
     * do nothing.
     */
    public BlogDetailsVideoPagerFragment.VideoPagerItemData pagerItemData;

    /**
     * Holds the FloorController comments panel. showCommentsPanel creates it on first use; until
     * then every method that forwards to it quietly does nothing.
     */
    public FloorController loadingDialog;

    /**
     * True between onBindPage and onPageDetach. It gates stats tracking, playback resumption in
     * onResume and the product card's visibility.
     */
    public boolean isResumed;

    /**
     * Attached in setupPlayer and released either by releasePlayer or by the activity-destroyed
     * callback, whichever runs first. Resetting it to null keeps the second path from releasing it
     * again.
     */
    public ProgressTracker progressTracker;

    /**
     * Measured width of titleContainer, set by titleLayoutListener. While it is still 0,
     * refreshHeader always takes the weighted branch, because 0 is never greater than a
     * non-negative text width.
     */
    public int contentWidth;

    /**
     * hostInfoContainer gets a top margin equal to the status bar height in updateTopMargin.
     */
    public View hostInfoContainer;
    public View titleContainer;

    public CardView recommendShopContainer;

    /**
     * Built on demand by refreshShopRecommend and dropped again when the post has no recommended
     * products.
     */
    public BlogRecommendProductWithAnimorHolder recommendProductHolder;

    /**
     * Arguments come only from the init agent. The pager item data is stored in a field, not in
     * the Bundle, and it is set here before the fragment is attached, so setupPlayer in initView
     * can read it.
     */
    public static BlogDetailsVideoPagerItemFragment newInstance(
            @NonNull BlogDetailsVideoPagerFragment.VideoPagerItemData videoPagerItemData,
            DetailsInitDataAgent initDataAgent, int index) {
        BlogDetailsVideoPagerItemFragment f = new BlogDetailsVideoPagerItemFragment();
        f.setArguments(BaseBlogDetailsFragment.createArgs(initDataAgent));
        f.setPagerItemData(videoPagerItemData);
        return f;
    }

    public final void setPagerItemData(@NonNull BlogDetailsVideoPagerFragment.VideoPagerItemData data) {
        pagerItemData = data;
    }

    /**
     * Left empty: requestPage and onDetailsLoaded call it, but this page needs no extra work when
     * floors change.
     */
    @Override
    public void onFloorsUpdated() {
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    @Keep
    public PopupActionListener createMainPopupListener() {
        // Each branch is chosen by the text resource of the clicked item. The popup is dismissed
        // after every branch, except when the edit branch returns early.
        return new PopupActionListener<PopupMenuItem>() {
            @Override
            public void onItemClick(BasePopupWindow popup, PopupMenuItem item, int position) {
                switch (item.getTextId()) {
                    case R.string.popup_mananger: {
                        manageFloor(getHostFloorInfo());
                    }
                    break;
                    case R.string.popup_edit: {
                        // Edit checks run in this order: network and login, host floor present,
                        // author not forbidden, post not ban-flagged. The last two failures show a
                        // toast before stopping.
                        if (!checkNetAndLoginState()) {
                            return;
                        }
                        BlogFloorInfo f = getHostFloorInfo();
                        if (f == null) {
                            return;
                        }
                        if (f.isAuthorForbidden()) {
                            ToastUtils.show(R.string.msg_author_fobidden);
                            return;
                        }
                        if (getHostFloorInfo().isSd_is_banpost()) {
                            ToastUtils.show(R.string.msg_blog_unable_to_edit);
                            return;
                        }
                        confirmEdit(getBlogDetail());
                    }
                    break;
                    case R.string.popup_to_del_my_thread: {
                        confirmDeleteThread();
                    }
                    break;
                    case R.string.popup_jubao: {
                        reportFloorDirect(getHostFloorInfo());
                    }
                    break;
                    case R.string.popup_top_self: {
                        setTopState(true);
                    }
                    break;
                    case R.string.popup_top_self_cancle: {
                        setTopState(false);
                    }
                    break;
                    case R.string.popup_follow_add: {
                        followAuthor();
                    }
                    break;
                    case R.string.popup_follow_cancel: {
                        unfollowAuthor();
                    }
                    break;
                    case R.string.popup_to_reward: {
                        onRewardClick(null);
                    }
                    break;
                    default:
                        break;
                }
                PopupWindowUtils.dismissListPopup(popup);
            }
        };
    }

    @Override
    public long getTid() {
        BlogPagerItemData data = pagerItemData;
        // Returns 0 when there is no pager data. trackPraiseClick, reportPlayProgress and
        // trackExit treat 0 as "record nothing".
        return data != null ? data.getTid() : 0L;
    }

    @Override
    public boolean needLogCurrentMethod() {
        return true;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_video_pager_item_new;
    }

    @Override
    public void initData() {
        BlogDetailInfo initInfo = getBlogDetail();
        boolean fromInitPosition = pagerItemData != null && pagerItemData.isFirstItem()
                && !pagerItemData.isFirstActionDone();
        int page = fromInitPosition ? getPage2() : 0;
        int pindex = fromInitPosition ? getPosition() : 0;
        if (page > 1) {
            BlogFloorInfo newInfo = getHostFloorInfo();
            if (newInfo != null) {
                loadFloorsAsync(newInfo);
            }
            PageParams pageParams = PageParams.of(getPageParams(), page, pindex);
            loadPage(pageParams);
        } else if (initInfo != null) {
            parseFloorsAsync(initInfo);
        } else {
            PageParams pageParams = PageParams.of(getPageParams(), page, pindex);
            loadPage(pageParams);
        }
    }

    @Override
    public void loadPage(PageParams pageParams) {
        // The loading state is shown only for page type 1 when the load is neither a preload nor a
        // load-more. This flag reaches requestPage as its refresh argument.
        boolean showLoading = pageParams.getPageType() == 1 && !pageParams.isPreLoad() && !pageParams.isLoadMore();
        requestPage(pageParams, showLoading);
    }

    public void requestPage(final PageParams pageParams, final boolean refresh) {
        // A null PageParams ends the request before it starts, and the loading state is hidden so
        // the panel does not stay busy.
        if (pageParams == null) {
            hideLoadingState();
            return;
        }
        BlogDetailInfo blogInfo = getBlogDetail();
        long maxpid = 0L;
        int pageSize = pageParams.getPageSize();
        boolean preLoad = pageParams.isPreLoad();
        boolean nxtLoad = pageParams.isNextLoad();
        final int pageType = pageParams.getPageType();
        final int order = pageParams.getOrder();
        // A preload needs an existing detail to take maxpid from; without one there is nothing to
        // extend, so the request is dropped.
        if (preLoad) {
            if (blogInfo != null) {
                maxpid = blogInfo.getAuthorid();
            } else {
                hideLoadingState();
                return;
            }
        }
        // Snapshot taken before the request, so onSuccess can tell whether a load-more actually
        // changed the page range.
        final PageParams oldPageParams = getPageParams();

        ForumRequests.viewThread(getActivity(), maxpid, getTid(), order, pageSize, pageParams.getFilterType(),
                new ForumRequests.TimedRequestCallback<BlogDetailInfo>() {

                    @Override
                    public BlogDetailInfo convertResponse(Response response) throws Throwable {
                        // Floors are parsed inside response conversion, so onSuccess receives a
                        // BlogDetailInfo whose floors are already parsed.
                        BlogDetailInfo result = super.convertResponse(response);
                        BlogDetailInfo.parserFloors(result);
                        logTime("请求数据处理转换步骤二（帖子，回帖解析）--->");
                        return result;
                    }

                    @Override
                    public void onError(HttpResponse<BlogDetailInfo> response) {
                        // onError clears the panel's comments flag and shows a toast. onFinish
                        // then hides the loading state in both the success and the error case.
                        super.onError(response);
                        onRequestError();
                        ToastUtils.show(R.string.msg_load_more_fail);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingState();
                    }

                    @Override
                    public void onSuccess(HttpResponse<BlogDetailInfo> response) {
                        // The response can arrive after the page is gone, so nothing is touched
                        // then.
                        if (isDestroyed()) {
                            return;
                        }
                        BlogDetailInfo data = response.body();
                        // Stores the client clock minus the server's Date header on the poll.
                        // Example: client 1,000 ms ahead of the server gives an offset of 1000.
                        if (data != null && data.getPoll() != null) {
                            long serviceDate = response.getRawResponse().headers().getDate("Date").getTime();
                            long clientDate = System.currentTimeMillis();
                            long offsetTime = clientDate - serviceDate;
                            data.getPoll().setCs_OffsetTime(offsetTime);
                        }
                        if (data == null) {
                            return;
                        }
                        int resResult = data.getResult();
                        String resMsg = data.getMsg();
                        boolean isSuc = resResult == 0;

                        // A non-zero result goes to onLoadFailed with the server message, which
                        // closes the activity when this is the post that opened the pager.
                        if (!isSuc) {
                            onLoadFailed(resMsg);
                            return;
                        }
                        // Merges the new page into the current detail according to pageParams and
                        // stores the result before the header and host handling use it.
                        BlogDetailInfo info = BlogDetailInfo.update(getBlogDetail(), data, pageParams);
                        setBlogDetail(info);
                        if (pageParams.isFirstLoad() || info != null) {
                            updateTitle(info);
                            // handleHostResult can end processing here by returning true, which
                            // skips the list refresh below.
                            if (handleHostResult(info, pageType, pageParams)) {
                                return;
                            }
                        }
                        BlogFloorInfo f = getHostFloorInfo();
                        // No host floor came back, so floor 1 is requested separately.
                        if (f == null) {
                            loadFloor(1);
                        }
                        // Target floor to scroll to, or 0 for none. refreshList opens the panel
                        // and scrolls only when this is non-zero.
                        int firstIndex = 0;
                        if (pageParams.hasTargetFloor()) {
                            firstIndex = pageParams.getTargetFloor();
                        }
                        // The no-more-data toast appears when a load-more leaves the page range
                        // unchanged, or when a typed load returns an empty post list. Example: the
                        // old range is 1..3 and after updateFrom it is still 1..3.
                        pageParams.updateFrom(info);
                        if (oldPageParams != null && pageParams.isLoadMore() &&
                                (oldPageParams.getStartPage() == pageParams.getStartPage()) &&
                                oldPageParams.getEndPage() == pageParams.getEndPage()) {
                            ToastUtils.show(R.string.msg_load_more_fail_no_more_data);
                        } else if (pageType > 0 && ListUtils.isEmpty(data.getPostlist())) {
                            ToastUtils.show(R.string.msg_load_more_fail_no_more_data);
                        }
                        // Only loads that showed the loading state reset the has-more flag.
                        if (refresh) {
                            setHasMoreFlag(true);
                        }
                        onFloorsUpdated();
                        setPageParams(pageParams);
                        // Evaluated after setPageParams, so it reflects the range just stored.
                        boolean canLoadMore = pageParams.getRemainingPages() > 0;
                        refreshList(canLoadMore, firstIndex);
                        preloadNextIfNeeded(pageParams, pageType);
                    }

                    @Override
                    public Dialog initDialog() {
                        return null;
                    }
                });
    }

    public final void reloadPage() {
        // Rebuilds the page from the current position. Example: position 25 with page size 20
        // gives (25 - 1) / 20 + 1 = 2. Otherwise, with an init pid the panel is cleared and the
        // floor is located by pid; if neither is set, the params are reset and the first page is
        // reloaded.
        if (getPosition() > 0) {
            int page = (getPosition() - 1) / getPageParams().getPageSize() + 1;
            loadPage(PageParams.of(getPageParams(), page, getPosition()));
        } else if (getInitPid() > 0L) {
            FloorControllerBase controller = loadingDialog;
            if (controller != null) {
                controller.clear();
            }
            loadFloorPosition(getInitPid(), false);
        } else {
            loadPage(PageParams.reset(getPageParams()));
        }
    }

    @Override
    public void refreshAdapter(boolean refreshImages) {
        refreshFloorState(false);
        if (actionsBar != null) {
            actionsBar.refresh();
        }
    }

    @Override
    public void refreshActions() {
        actionsBar.refresh();
        refreshFloorState(false);
        refreshShopRecommend();
    }

    @Override
    public void refreshFollowState() {
        refreshHeader();
    }

    @Override
    public void updateHeaderViews() {
        refreshHeader();
    }

    @Override
    public void refreshActionBar() {
        refreshActions();
    }

    @Override
    public void onDetailsLoaded() {
        onFloorsUpdated();
    }

    @Override
    public void switchToComments(boolean toComments) {
        setCommentPanelVisible(toComments);
    }

    @Override
    public View getClickableView() {
        return getGuideView();
    }

    @Override
    public void onActionModeCreated(TextView textView, ActionMode actionMode) {
        onTextSelectionChanged(textView, actionMode);
    }

    @Override
    public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
        return getShareImageUrl(target, resolveInfo);
    }

    @Override
    public void scrollToPosition(int position, int offset) {
        onFloorSelected(position, offset);
    }

    public final void refreshFloorState(boolean reset) {
        // Without a panel there is nothing to update. With reset, the panel is cleared first.
        // hasComments is only ever set to true here, and only when replies is above 0 and at least
        // one loaded floor is not the host post; onRequestError is what sets it to false.
        FloorControllerBase controller = loadingDialog;
        if (controller == null) {
            return;
        }
        if (reset) {
            controller.reset();
        }
        BlogDetailInfo info = getBlogDetail();
        if (info != null && info.getReplies() > 0) {
            List<BlogFloorInfo> postlist = info.getPostlist();
            if (!ListUtils.isEmpty(postlist)) {
                // Any reply that is not the host post means there are comments
                for (BlogFloorInfo floor : postlist) {
                    if (!floor.isHostPost()) {
                        loadingDialog.setHasComments(true);
                        break;
                    }
                }
            }
        }
        loadingDialog.notifyList(false, 0);
    }

    @Override
    public void refreshHeader() {
        // The subject goes into blogImgIndex. The follow row appears only for other users' posts,
        // and the add and delete buttons swap based on isfollow.
        BlogFloorInfo f = getHostFloorInfo();
        bindSubject(blogImgIndex);
        BlogDetailInfo info = getBlogDetail();
        followButton.setVisibility(info != null && info.getIsself() == 0 ? View.VISIBLE : View.GONE);
        boolean isFollow = info != null && info.getIsfollow() > 0;
        addFollowButton.setVisibility(isFollow ? View.INVISIBLE : View.VISIBLE);
        delFollowButton.setVisibility(isFollow ? View.VISIBLE : View.INVISIBLE);

        // A null URL is passed through when there is no host floor; the loader decides what to
        // show then.
        String avatarUrl = f == null ? null : f.getAvatar();
        ImageLoadUtils.loadAvatar(getActivity(), avatarUrl, hostHeadImage, true);
        Wearmedal wearmedal = f == null ? null : f.getWearmedal();
        String medalUrl = wearmedal != null ? wearmedal.getImage() : null;

        wearmedalImage.setVisibility(wearmedal != null ? View.VISIBLE : View.GONE);
        if (wearmedal != null) {
            ImageLoaderUtil.loadImage(getActivity(), medalUrl, wearmedalImage);
        }
        // The big-V badge is shown only when the host floor's isVGroup equals one.
        boolean isShowBigV = f == null ? false : ViewTextUtils.isEqualToOne(f.getIsVGroup());
        bigVImage.setVisibility(isShowBigV ? View.VISIBLE : View.GONE);
        String hostNameStr = f == null ? null : f.getAuthor();
        // Decides whether the name needs to shrink. Example: contentWidth 600 px, name 400 px,
        // medal 19 dp at density 3 = 57 px. Since 600 > 457, the name wraps its content. A 560 px
        // name gives 617, so it takes weight 1 with width 0 and fills only the space that is left.
        int availWidth = contentWidth;
        int wearMedalImageWidth = 0;
        if (wearmedal != null) {
            wearMedalImageWidth = DensityUtils.dp(19.0F);
        }
        int hostNameStrWidth = ViewTextUtils.getTextWidthOfView(hostNameText, hostNameStr);

        LinearLayout.LayoutParams auto = (LinearLayout.LayoutParams) hostNameText.getLayoutParams();
        if ((availWidth) > (hostNameStrWidth + wearMedalImageWidth)) {
            auto.weight = 0F;
            auto.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            hostNameText.setText(hostNameStr);
        } else {
            auto.weight = 1F;
            auto.width = 0;
            hostNameText.setText(hostNameStr);
        }

        String groupNameStr = f == null ? null : f.getAuthortitle();
        groupNameText.setText(groupNameStr);
        // Forces a new layout so the name and group widths chosen above take effect together.
        groupNameText.requestLayout();
    }

    public final void initBlogInfo(BlogDetailInfo blogInfo) {
        // Takes effect only the first time, when no detail is stored yet. It also clears
        // firstLoad, so the preset detail counts as already loaded.
        if (getBlogDetail() == null && blogInfo != null) {
            firstLoad = false;
            setBlogDetail(blogInfo);
        }
    }

    public final BlogDetailsVideoPagerItemFragment initPageParams(BlogDetailInfo info, int page, int floor) {
        // Sets a one-page range, page..page, aimed at the given floor, then lets the detail fill
        // in the rest. It returns this so callers can chain it after construction.
        getPageParams().setPageRange(page, page).setTargetFloor(floor);
        getPageParams().updateFrom(info);
        return this;
    }

    @Override
    public void parseFloorsAsync(BlogDetailInfo info) {
        // Parses floors off the main thread and then refreshes. hasLeft is re-evaluated in
        // onPostExecute, so if the first action finished meanwhile, no jump to the initial
        // position happens. Cancelling the task with the activity means onPostExecute is not
        // called for a destroyed page.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                BlogDetailInfo.parserFloors(info);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                boolean hasLeft = pagerItemData != null
                        && pagerItemData.isFirstItem() && !pagerItemData.isFirstActionDone();

                refreshList(true, hasLeft ? getPosition() : 0);
            }
        };
        task.execute();
        addLifecycleCallback(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                task.cancel(true);
            }
        });
    }

    public void loadFloorsAsync(BlogFloorInfo floorInfo) {

        // Does nothing for a null floor. Otherwise it parses the host floor in the background and
        // then refreshes, scrolling to the current position.
        if (floorInfo == null) {
            return;
        }
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                floorInfo.toParser();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                refreshList(true, getPosition());
            }
        };
        task.execute();
        addLifecycleCallback(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                task.cancel(true);
            }
        });
    }

    public void hideCommentsPanel() {
        // Dismisses the panel but keeps the instance, so the next showCommentsPanel reuses it with
        // its state.
        FloorController l = loadingDialog;
        if (l != null) {
            DialogUtils.dismissDialog(l, true);
        }
    }

    @Override
    public void showCommentsPanel() {
        // Needs an activity to create the panel. With no detail yet, it closes any open panel
        // instead. The presenter is set as the view delegate only once, when the panel is created.
        if (getActivity() == null) {
            return;
        }
        if (getBlogDetail() == null) {
            hideCommentsPanel();
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = FloorController.create(getActivity(), this, new BlogVideoDetailsInPagerAdapter());
            BlogViewDelegate viewDelegate = getPresenter();
            loadingDialog.setViewDelegate(viewDelegate);
        }
        DialogUtils.show(loadingDialog, true);
    }

    @Override
    public void scrollToBottom(RecyclerView list, BaseBlogDetailsAdapter blogAdapter) {
        // The list and adapter arguments are ignored; only a panel that is currently showing is
        // scrolled.
        FloorController l = loadingDialog;
        if (l != null && l.isShowing()) {
            l.scrollToBottom();
        }
    }

    @Override
    public void onListItemScroll(RecyclerView listView, BaseBlogDetailsAdapter blogAdapter, long firstVisibleKey) {
        FloorController l = loadingDialog;
        if (l != null && l.isShowing()) {
            l.scrollToBottomDelayed(firstVisibleKey);
        }

    }

    @Override
    public void hideLoadingState() {
        FloorControllerBase l = loadingDialog;
        if (l != null) {
            l.hideLoading();
        }
    }

    @Override
    public void onRequestError() {
        FloorControllerBase l = loadingDialog;
        if (l != null) {
            l.setHasComments(false);
        }
    }

    @Override
    public void setCommentsVisible(boolean visible) {
        // Showing the comments clears the to-comment tag, so a later refreshList does not open the
        // panel a second time.
        super.setCommentsVisible(visible);
        if (pagerItemData == null) {
            return;
        }
        if (visible) {
            pagerItemData.setToCommentTag(false);
        }
    }

    @Override
    public void setCommentPanelVisible(boolean needScroll) {
        // With needScroll, a panel that is already showing scrolls at once, and a newly opened one
        // scrolls after a delay. Without it, the panel just opens. Both paths mark the comments as
        // visible.
        if (needScroll) {
            FloorController l = loadingDialog;
            if (l != null && l.isShowing()) {
                l.scrollToBottom();
            } else {
                showCommentsPanel();
                if (loadingDialog != null) {
                    // The panel was just opened, so it scrolls to the bottom after 50 ms.
                    loadingDialog.scrollToBottomDelayed(50L);
                }
            }
        } else {
            showCommentsPanel();
        }
        setCommentsVisible(true);
    }

    @Override
    public void receiveEvent(Event event) {
        // Events are ignored while the page is detached or not visible. Example: an edit-success
        // event for this page's tag carrying Long 123, while getTid is 123, sets the top state.
        // Every other code goes to the superclass.
        if (isDetached() || !isVisible()) {
            return;
        }
        int what = event.getCode();
        if (what == CommonEvent.EventCode.CODE_DO_PUBLISH_EDIT_SUCCESS) {
            if (ViewTextUtils.isCurrentPageEvent(event, getEventTag())) {
                ForumEvent e = (ForumEvent) event.getData();
                Object obj = e.getData();
                if (obj instanceof Long && (Long) obj == getTid()) {
                    setTopState(true);
                }
            }
        } else {
            super.receiveEvent(event);
        }
    }

    @Override
    public void onFloorSelected(int floor, int type) {
        if (floor > 1) {
            if (pagerItemData != null) {
                pagerItemData.setFirstActionDone(true);
            }
            showCommentsPanel();
        }
        FloorControllerBase l = loadingDialog;
        if (l == null) {
            return;
        }
        l.scrollTo(floor, type);
    }

    @Override
    public void onListScrolled(int height) {
        FloorControllerBase l = loadingDialog;
        if (l == null) {
            return;
        }
        l.onScrolled(height);
    }

    @Override
    public void onListLayoutChanged(boolean refresh, int l, int offset) {
        FloorControllerBase controller = loadingDialog;
        if (controller != null) {
            controller.onLayoutChanged(refresh, l, offset);
        }
    }

    @Override
    public boolean isToCommentTag() {
        // Returns false without pager data, so refreshList then never opens the panel by itself.
        if (pagerItemData == null) {
            return false;
        }
        return pagerItemData.isToCommentTag();
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        if (getFirstTid() == getTid()) {
            finishActivity();
            return;
        }
        if (pagerItemData != null) {
            pagerItemData.setDeleted(true);
            pagerItemData.setBlogDetailInfo(null);
        }
        setBlogDetail(null);
        PageParams params = PageParams.reset(null);
        setPageParams(params);
        refreshList(true, 0);
        setContentVisible(false);
        remindInfo.setText(errorMessage);
        remindInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataReset() {
    }

    @Override
    public void onFloorAction(BlogFloorInfo item, boolean viewRank) {
        // A change to a non-host floor only refreshes the panel and the actions bar; the
        // visibility handling below applies to the host floor.
        if (item != null && !item.isHostPost()) {
            refreshAdapter(false);
            return;
        }
        boolean viewFloorDetail = isLoadingDialogShowing();
        // The host floor's state goes to the comments panel while it is showing; otherwise the
        // bottom actions bar shows or hides with it (as on the snap and theme pager pages).
        refreshFloorState(viewFloorDetail ? viewRank : false);
        if (actionsBar != null) {
            actionsBar.setVisible(viewFloorDetail ? false : viewRank);
        }
    }

    @Override
    public void trackPraiseClick() {
        // Records event 1 for this tid, but only while bound and with a real tid. onBindPage calls
        // it right after setting isResumed.
        if (isResumed && getTid() != 0) {
            getStatsTracker().track(getTid(), 1);
        }
    }

    @Override
    public void reportPlayProgress() {
        // Records event 2. The seek bar listener calls it once, the first time playback nears the
        // end.
        if (isResumed && getTid() != 0) {
            getStatsTracker().track(getTid(), 2);
        }
    }

    @Override
    public void trackExit() {
        // Skipped while the page is bound and alive. onPageDetach clears isResumed before calling
        // this, so a detach always records event 3 when the tid is non-zero.
        if (isResumed && !isDestroyed()) {
            return;
        }
        if (getTid() != 0) {
            getStatsTracker().track(getTid(), 3);
        }
    }

    /**
     * The tid of the post that opened the pager: the pager's own init agent carries it.
     */
    public long getFirstTid() {
        // The pager listener must be a BlogViewDelegate to provide an init agent; in any other
        // case the result is 0.
        BlogFloorData pager = pagerItemData != null ? pagerItemData.getListener() : null;
        DetailsInitDataAgent agent = pager instanceof BlogViewDelegate ? ((BlogViewDelegate) pager).getInitDataAgent() : null;
        return agent != null ? agent.tid : 0L;
    }

    /**
     * A page whose post failed shows its message instead of the video.
     */
    public void setContentVisible(boolean visible) {
        // Only the player is hidden; the header and the message view stay in place.
        if (videoPlayerView != null) {
            videoPlayerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public final BasePresenter createPresenter() {
        // One presenter serves as view, page, item and click handler for this fragment. It is
        // later taken from getPresenter as the delegate for the actions bar, the panel and the
        // product card.
        BlogPresenter blogPresenter = new BlogPresenter();
        blogPresenter.attachView(this);
        blogPresenter.attachPage(this);
        blogPresenter.attachItem(this);
        blogPresenter.attachBlogClick(this);
        return blogPresenter;
    }

    @Override
    public String getDescription() {
        // Returns the video's cover image URL from the slide data, or null as soon as any link in
        // the chain is missing.
        if (pagerItemData == null) {
            return null;
        }
        Object blogTidData = pagerItemData.blogTidData;
        if (blogTidData == null) {
            return null;
        }
        VideoSlideListData.Videoslide slide = (VideoSlideListData.Videoslide) blogTidData;
        VideoShow video = slide.getVideo();
        if (video == null) {
            return null;
        }
        return video.getVideoimg();
    }

    @Override
    public String getShareImageUrl(ShareDialog.ShareTarget channel, ResolveInfo resolveInfo) {
        BlogDetailInfo info = getBlogDetail();
        // An image URL is returned only when the post sets shareuseimg and the channel type is 1
        // to 4; it is the adapter's first image. Example: a type 5 channel or a null channel gets
        // null.
        boolean useImage = info != null && info.isShareuseimg();
        if (!useImage) {
            return null;
        }
        boolean isType1 = channel != null && channel.type == 1;
        boolean isType2 = channel != null && channel.type == 2;
        boolean isType3 = channel != null && channel.type == 3;
        boolean isType4 = channel != null && channel.type == 4;
        if (!isType1 && !isType2 && !isType3 && !isType4) {
            return null;
        }
        BaseBlogDetailsAdapter adapter = this.adapter;
        return adapter != null ? adapter.firstImageUrl : null;
    }

    @Override
    public void showPagePopup(View viewClicked) {
        // Needs a detail, a host floor and an activity. The popup is built once and registered to
        // close whenever the activity pauses.
        BlogDetailInfo info = getBlogDetail();
        if (info == null) {
            return;
        }
        BlogFloorInfo f = getHostFloorInfo();
        if (f == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (moreMenuWindow == null) {
            BlogPopupWindow popup = new BlogPopupWindow(getActivity());
            popup.setListener(orderMenuListener);
            popup.setAnchorView(viewClicked);
            moreMenuWindow = popup;
            addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    PopupWindowUtils.dismissListPopup(popup);
                }
            });
        }
        // Edit is offered only when the host floor's mtype is not blank, the post has no debate
        // and the viewer is the author. The moderator entry requires a non-zero ismoderator and an
        // empty modemenus list.
        boolean isSeller = StringUtils.isBlank(f.getMtype());

        boolean isMySelf = isSelf((f.getAuthorid()));
        boolean doCanMod = isMySelf;
        Debate debate = info.getDebate();
        boolean showEdit = !isSeller && (debate != null ? true : false) == false && doCanMod;

        boolean isKanZhu = ViewTextUtils.isNonZero(info.getIsmoderator());
        isKanZhu = isKanZhu && !ListUtils.isNotEmpty(info.getModemenus());
        List<BlogPopupWindow.MenuItem> popupItems = BlogPopupWindow.buildRewardMenu(
                isMySelf,
                showEdit,
                isKanZhu,
                info);
        moreMenuWindow.setItems(popupItems);
        // Shown 6 dp to the left of and 16 dp below the anchor.
        PopupWindowUtils.show(moreMenuWindow, -DensityUtils.dp(6.0F), DensityUtils.dp(16.0F));
    }

    @Override
    public void setPageVisible(boolean visible, boolean reloadIfNeeded) {
    }

    @Override
    public void refreshList(boolean firstPageLoaded, int toBlogtid) {
        // remindInfo is hidden first, so a successful load clears any earlier failure message. A
        // non-zero target scrolls to that floor. Otherwise the to-comment tag opens the panel
        // once, and setCommentsVisible then clears the tag.
        if (isDestroyed()) {
            return;
        }
        remindInfo.setVisibility(View.GONE);
        refreshActions();
        refreshHeader();
        if (toBlogtid != 0) {
            refreshAdapter(firstPageLoaded);
            onFloorSelected(toBlogtid, 0);
        } else {
            if (isToCommentTag()) {
                refreshAdapter(firstPageLoaded);
                if (!areCommentsVisible()) {
                    setCommentsVisible(true);
                    setCommentPanelVisible(false);
                }
            } else {
                refreshAdapter(firstPageLoaded);
            }
        }
    }

    @Override
    public void onBindPage() {
        // isResumed is set before trackPraiseClick and the product card update, because both read
        // it.
        isResumed = true;
        if (recommendProductHolder != null) {
            recommendProductHolder.setUserVisible(true);
        }
        trackPraiseClick();
        resumePlayer();
        if (playPauseButton != null) {
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setNeedShow(true);
        }
    }

    @Override
    public void onPageDetach() {
        // isResumed is cleared first, so trackExit records the exit. Autoplay is then turned off,
        // and the video is rewound to 0 before being paused.
        isResumed = false;
        if (recommendProductHolder != null) {
            recommendProductHolder.setUserVisible(false);
        }
        trackExit();
        if (playPauseButton != null) {
            playPauseButton.setVisibility(View.GONE);
            playPauseButton.setNeedShow(false);
        }
        onTipClick();
        rewindPlayer();
        pausePlayer();
    }

    @Override
    public boolean isSlideEnabled() {
        // Only the first pager item can slide, and only while autoplay is enabled.
        if (pagerItemData != null && pagerItemData.isFirstItem()) {
            return AutoPlayManager.isAutoPlayEnabled();
        }
        return false;
    }

    @Override
    public void onRelease() {

        // Needs an activity, pager data and a pager listener. Immersive mode goes full screen and,
        // on Android P and later, lays out into the short-edge display cutout. Non-immersive mode
        // keeps the status bar but still draws under it. Both set the layout-fullscreen flag, and
        // updateTopMargin compensates for it.
        if (getActivity() == null) {
            return;
        }
        if (pagerItemData == null) {
            return;
        }
        LoadMoreListener listener = pagerItemData.getPagerListener();
        if (listener == null) {
            return;
        }
        boolean isImmersive = listener.isImmersive();
        if (isImmersive) {
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(lp);
        } else {

            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        actionBarLayout.setVisibility(isImmersive ? View.GONE : View.VISIBLE);
        hostInfoLayout.setVisibility(isImmersive ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initView() {
        // Views must be bound in this order. The player view comes before setupPlayer.
        // hostInfoContainer comes before updateTopMargin, which does nothing while that view is
        // null. actionsBar is built here and bound to the presenter.
        guideButton = $(R.id.btn_guide);
        guideButton.setOnClickListener(this);
        updateTipVisibility();
        videoPlayerView = $(R.id.v_video);
        playPauseButton = videoPlayerView.findViewById(R.id.exo_play_pause);
        playPauseButton.setPlayStateCallback(playStateCallback);
        playPauseButton.setFocusable(true);
        playPauseButton.setContentDescription("播放");
        // Creates the player only if pagerItemData holds a video, so the data must already be set.
        setupPlayer(videoPlayerView);
        hostInfoContainer = $(R.id.rl_host_info_container);
        actionBarLayout = $(R.id.layout_actionbar);
        hostInfoLayout = $(R.id.ly_host_info);
        updateTopMargin();
        mBackView = $(R.id.noedit_break);
        mBackView.setContentDescription("返回");
        moreBtnContainer = $(R.id.ll_more_btn_container);
        titleContainer = $(R.id.title_container);
        hostHeadImage = $(R.id.iv_host_head_image);
        groupNameText = $(R.id.tv_group_name);
        wearmedalImage = $(R.id.iv_wearmedal);
        bigVImage = $(R.id.iv_big_v);
        hostNameText = $(R.id.tv_host_name);
        blogImgIndex = $(R.id.tv_blog_img_index);
        remindInfo = $(R.id.tv_remind_info);
        addFollowButton = $(R.id.btn_add_follow);
        delFollowButton = $(R.id.btn_del_follow);

        followButton = $(R.id.btn_follow);

        openDetailsButton = $(R.id.btn_open_details);
        recommendShopContainer = $(R.id.cv_shop_container);
        recommendShopContainer.setVisibility(View.GONE);
        ViewTextUtils.setBold(addFollowButton, true);
        ViewTextUtils.setBold(delFollowButton, true);
        openDetailsButton.setContentDescription("展开");
        delFollowButton.setOnClickListener(clickListener);
        addFollowButton.setOnClickListener(clickListener);

        openDetailsButton.setOnClickListener(clickListener);
        hostHeadImage.setOnClickListener(clickListener);
        mBackView.setOnClickListener(clickListener);
        moreBtnContainer.setOnClickListener(clickListener);
        actionsBar = new BaseBlogDetailsFragment.BottomActionsHolder(getContext(),
                (ViewGroup) $(R.id.fl_bottom_layout_simple), R.layout.view_blog_details_actions_translate);
        BlogViewDelegate v = getPresenter();
        actionsBar.bind(v);
        // This listener fills contentWidth, which refreshHeader uses to size the author name.
        titleContainer.addOnLayoutChangeListener(titleLayoutListener);
        ViewTextUtils.setBold(hostNameText, true);

        initImagePicker();
        bindHeaderView();
        // A blank subject returns false, so the long-click is not consumed; otherwise the subject
        // is copied as plain text.
        blogImgIndex.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BlogFloorInfo f = getHostFloorInfo();
                String content = f == null ? null : f.getSubject();
                if (StringUtils.isBlank(content)) {
                    return false;
                }
                ClipboardManager clipboardManager = (ClipboardManager)
                        getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, content);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.show(R.string.msg_copy_success);
                return true;
            }
        });

    }

    public final void initImagePicker() {
        // Without a base activity no picker is created. Sending photos opens the picture selector
        // with request code 11001, mentions open the follow list with request code 0, and camera
        // use first checks the picture count.
        if (getBaseActivity() == null) {
            return;
        }
        editor = ImagePickerDialog.create(getBaseActivity());
        editor.setListener(new ImagePickerDialog.ReplyActions() {
            @Override
            public void doOpenCamera() {
                if (!checkPicCount()) {
                    return;
                }
                openCamera();
            }

            @Override
            public void submitPics(ArrayList<String> list, int position) {
                PictureSelectorActivity.startForResult(getActivity(), getEventTag(), list, position, false, 11001);
            }

            @Override
            public void onUsersMentioned(List<Long> selectedUids) {
                startActivityForResult(FollowUsersActivity.newIntent(getEventTag(), selectedUids), 0);
            }

            @Override
            public void onSendButtonClick(View view) {
                onImageSelected(view, false);
            }

            @Override
            public void onPicRemoved(PicItem item) {
                imageUploader.remove(item);
            }

            @Override
            public FansConfigInfo getFansConfig() {
                return getReplyFansConfig();
            }

            @Override
            public boolean canSend() {
                return publishing;
            }
        });
    }

    public final void refreshShopRecommend() {
        // With no recommendations the card is hidden, emptied and its holder dropped, so the next
        // non-empty list builds a new one. The holder's visibility follows isResumed.
        if (recommendShopContainer == null) {
            return;
        }
        BlogDetailInfo info = getBlogDetail();
        if (info == null || ListUtils.isEmpty(info.getRecommendshopdetail())) {
            recommendShopContainer.setVisibility(View.GONE);
            recommendShopContainer.removeAllViews();
            recommendProductHolder = null;
            return;
        }
        recommendShopContainer.setVisibility(View.VISIBLE);
        if (recommendProductHolder == null) {
            recommendProductHolder = new BlogRecommendProductWithAnimorHolder(recommendShopContainer);

            recommendShopContainer.addView(recommendProductHolder.itemView);
        }
        BlogViewDelegate viewDelegate = getPresenter();
        recommendProductHolder.bindData(viewDelegate);
        recommendProductHolder.setUserVisible(isResumed);
    }

    @Override
    public void onPageRecycled() {
    }

    @Override
    public void onUnbindPage() {
    }

    @Override
    public void onResume() {
        // Resumes playback only while this page is bound, so a page that is not bound does not
        // start playing when the activity resumes.
        super.onResume();
        if (isResumed) {
            resumePlayer();
        }
    }

    @Override
    public void onTextSelectionChanged(TextView instance, ActionMode actionMode) {
        // Calls the superclass action-mode handler before recomputing the margin.
        super.onActionModeCreated(instance, actionMode);
        updateTopMargin();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recomputes the margin only when the page becomes visible to the user.
        if (isVisibleToUser) {
            updateTopMargin();
        }
    }

    public void updateTopMargin() {
        // The top margin equals the status bar height, so the header clears the status bar even
        // though onRelease lays the window out full screen.
        if (hostInfoContainer == null) {
            return;
        }
        int statusBarHeight = ViewTextUtils.getStatusBarHeight(HwFansApplication.getContext());
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) hostInfoContainer.getLayoutParams();
        lp.topMargin = statusBarHeight;
        hostInfoContainer.requestLayout();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the system UI flags once the activity exists, because onRelease needs
        // getActivity().getWindow().
        onRelease();
    }

    @Override
    public void onDestroy() {
        // The player is released before the superclass teardown runs.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        pausePlayer();
    }

    public void pausePlayer() {
        // Acts only while isPlaying2 is true, then pauses both the view and the player.
        if (!isPlaying2()) {
            return;
        }
        if (videoPlayerView != null) {
            videoPlayerView.onPause();
        }
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    public void resumePlayer() {
        // Skips all of this if the player already counts as playing.
        if (isPlaying2()) {
            return;
        }
        if (videoPlayerView != null) {
            videoPlayerView.onResume();
        }
        if (exoPlayer != null) {
            exoPlayer.play();
        }
        startAutoplayTimer();
    }

    public void rewindPlayer() {
        if (exoPlayer != null) {
            // Seeks to the start of the current window, so a page that is shown again starts from
            // 0.
            exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), 0L);
        }
    }

    public void releasePlayer() {
        // Steps run in order: tracker, then the view (detached from the player and emptied), then
        // the player, then the button callback. The released fields are set to null, so a second
        // call has nothing left to release except clearing the callback.
        if (progressTracker != null) {
            progressTracker.release();
            progressTracker = null;
        }
        if (videoPlayerView != null) {
            videoPlayerView.setPlayer(null);
            videoPlayerView.removeAllViews();
            videoPlayerView = null;
        }
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        if (playPauseButton != null) {
            playPauseButton.setPlayStateCallback(null);
        }
    }

    public final void setupPlayer(SmallGSYVideoPlayer playerView) {
        // Returns without a player when the pager data, slide or video is missing. The player is
        // created only once per fragment, and REPEAT_MODE_ALL makes the video loop.
        if (pagerItemData == null) {
            return;
        }
        VideoSlideListData.Videoslide blogTidData = pagerItemData.blogTidData;
        if (blogTidData == null) {
            return;
        }
        VideoShow video = blogTidData.getVideo();
        if (video == null) {
            return;
        }
        String videoUrl = video.getVideourl();
        String title = blogTidData.getSubject();

        // 使用工厂类创建 ExoPlayer
        if (exoPlayer == null) {
            final ExoPlayer playerNew = ExoPlayerFactory.create(videoUrl);
            playerNew.setRepeatMode(Player.REPEAT_MODE_ALL);
            playerView.setPlayer(playerNew);
            progressTracker = ProgressTracker.attach(videoPlayerView, videoPlayerView, R.id.seek_bar,
                    new SeekBar.OnSeekBarChangeListener() {

                        // Latches the first time playback nears the end. Nothing here resets it,
                        // so later loops of the repeating video do not report again.
                        public boolean nearEnd = false;

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int curPro, boolean fromUser) {
                            if (playerNew != null) {
                                long time = playerNew.getDuration();
                                long currentPosition = playerNew.getContentPosition();
                                if (!nearEnd) {
                                    // Short videos count as near the end past 95%, and any video
                                    // within its last second. Example: duration 8000, position
                                    // 7700 is 96.25%, so near. Duration 60000, position 59200 is
                                    // above 59000, so near.
                                    boolean isNear = time < 10000 && currentPosition * 100f / time > 95f
                                            || currentPosition > (time - 1000);

                                    nearEnd = isNear;
                                    if (nearEnd) {
                                        reportPlayProgress();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar bar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar bar) {

                        }
                    }
            );
            // Releases the tracker if the activity is destroyed before releasePlayer runs.
            // Resetting it to null prevents a double release.
            addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    if (progressTracker != null) {
                        progressTracker.release();
                        progressTracker = null;
                    }
                }
            });
            this.exoPlayer = playerNew;
        }
    }

    public final void startAutoplayTimer() {
    }

    @Override
    public void onTipClick() {
        // Turns autoplay off for all pages, not just this one, and updates the guide button.
        // onPageDetach calls it too.
        AutoPlayManager.setAutoPlay(false);
        updateTipVisibility();
    }

    public boolean isPlaying2() {
        // True only when a player exists, its state is neither ENDED nor IDLE, and playWhenReady
        // is set, so buffering with playWhenReady counts as playing.
        return exoPlayer != null &&
                exoPlayer.getPlaybackState() != Player.STATE_ENDED &&
                exoPlayer.getPlaybackState() != Player.STATE_IDLE &&
                exoPlayer.getPlayWhenReady();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh passes true and load-more passes false to ofDirection, and both then go through
        // loadPage.
        loadPage(PageParams.ofDirection(getPageParams(), true));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadPage(PageParams.ofDirection(getPageParams(), false));
    }

    @Override
    public void checkBlogExists() {
        // Result 0 leaves the page as it is. A successful login reruns the whole check, and that
        // rerun can prompt for login again.
        ForumRequests.requestBlogState(this, getTid(), new JsonCallback<BaseStateInfo>() {
            @Override
            public void onError(HttpResponse<BaseStateInfo> response) {
                super.onError(response);
                ToastUtils.show(R.string.msg_operation_fail);
            }

            @Override
            public void onSuccess(HttpResponse<BaseStateInfo> response) {
                BaseStateInfo state = response.body();
                int result = state.getResult();
                if (result != 0) {
                    // Result 2 triggers a state check; if that succeeds, the blog check retries.
                    // Any other non-zero result reports the blog as missing or broken; result 0
                    // means it exists and leaves the page as it is.
                    if (result != 2) {
                        ErrorHandler.showErrorMessage(state.getResult(), state.getResultmsg());
                        onLoadFailed(ResourceUtils.getString(R.string.msg_blog_error_or_unexist));
                    } else {
                        // No login prompt is shown while the activity is finishing.
                        if (ActivityStateUtils.isFinishing(getActivity())) {
                            return;
                        }
                        ConfigUtils.loginThen(getActivity(), true, new StateListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onPrepare() {
                                ErrorHandler.showErrorMessage(state.getResult(), state.getResultmsg());
                            }

                            @Override
                            public void onVisibilityChanged(boolean success) {
                                if (success) {
                                    BlogDetailsVideoPagerItemFragment.this.checkBlogExists();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public View getGuideView() {
        return guideButton;
    }

    @Override
    public void onFloorInfoChanged(BlogFloorInfo info) {
        // Forwards the changed floor to the superclass's setFloorInfo.
        super.setFloorInfo(info);
    }

    @Override
    public void onBlogItemClick(BlogItemInfo info) {
    }

    @Override
    public void onBlogItemLongClick(BlogItemInfo info) {
    }

    /**
     * Queried by playPauseButton. It reads exoPlayer and isResumed at each call, and releasePlayer
     * detaches it.
     */
    public VideoActionButton.PlayStateCallback playStateCallback = new VideoActionButton.PlayStateCallback() {
        @Override
        public boolean isPlaying() {
            return exoPlayer != null &&
                    !exoPlayer.isPlaying() && isResumed;
        }
    };

    public View.OnLayoutChangeListener titleLayoutListener = new View.OnLayoutChangeListener() {
        // Reacts only to width changes of titleContainer above 0. Example: 0 to 720 triggers a
        // header refresh, while 720 to 720 is ignored. The requestLayout is posted rather than
        // called directly because this runs during a layout pass.
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (v == titleContainer) {
                int newWidth = right - left;
                if (newWidth > 0 && newWidth != contentWidth) {
                    contentWidth = newWidth;
                    if (getHostFloorInfo() != null) {
                        refreshHeader();
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                v.requestLayout();
                            }
                        });
                    }
                }
            }
        }
    };

    public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == mBackView) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
            } else if (view == hostHeadImage) {
                BlogFloorInfo face = getHostFloorInfo();
                onAuthorAvatarClick(face);
            } else if (view == delFollowButton || view == addFollowButton) {
                if (getBlogDetail() != null) {
                    onFollowClick();
                }
            } else if (view == openDetailsButton) {
                setCommentPanelVisible(false);
            } else if (view == moreBtnContainer) {
                showPagePopup(moreBtnContainer);
            }
        }
    });
}
