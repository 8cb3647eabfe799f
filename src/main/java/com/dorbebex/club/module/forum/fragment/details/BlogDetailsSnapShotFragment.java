/*
 * Shows a blog post as a two-column staggered grid that holds only the host floor plus recommended
 * items, with paged loading driven by a refresh layout. setBlogInfo trims the post list and binds
 * it. initData builds the adapter, then either auto-refreshes or fetches page 1 through
 * ActivityTracker.fetchPosts, whose PageLoadCallback2 receives the results. The fields page,
 * hasMorePages and isLoading gate load-more requests, and publish events and refreshes reset them.
 * Separate listener and callback classes reach this fragment's private state and helpers through
 * the static accessors at the end. A bottom-anchored publish dialog and cached animators drive the
 * add-post and join-activity controls.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.bean.forum.HandPhotoActiveDetailInfo;
import com.dorbebex.club.bean.forum.HandPhotoItemInfo;
import com.dorbebex.club.bean.photograph.ParseRecommenBean;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.adapter.BlogSnapDetailsAdapter;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.layoutmananger.TextClickableStaggeredGridLayoutManager;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.huawei.support.widget.HwTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PopupUtils;
import unnamed.ViewUtils;
import unnamed.ClickDispatcher;
import unnamed.LoadMoreListener;
import unnamed.ToastUtils;
import unnamed.LoginHelper;
import unnamed.BlogDetailCallback;
import unnamed.BlogDetailPresenter;
import unnamed.ShareManager;
import unnamed.BlogDetailsCallbacks;
import unnamed.DensityUtils;
import unnamed.RotateEndListener;
import unnamed.AlphaEndListener;
import unnamed.NonNull;
import unnamed.LoginCallback2;
import unnamed.AccessibilityUtils;
import unnamed.ClickHandlerCallback;
import unnamed.FloorScrollListener;
import unnamed.ActivityTracker;
import unnamed.FloorItemDecoration;
import unnamed.PageLoadCallback2;
import unnamed.ScreenUtils;
import unnamed.DelayedRefreshTask;
import unnamed.ForumRequestCallback;
import unnamed.CollectionUtils;
import unnamed.VideoClickListener;
import unnamed.PhotoClickListener;
import unnamed.CloseClickListener;

/**
 * Implements both callback interfaces so the presenter and the refresh layout both call back into
 * this fragment; most floor and item callbacks are empty here.
 */
public class BlogDetailsSnapShotFragment extends BaseBlogDetailsFragment
        implements BlogDetailsCallbacks, BlogDetailCallback {

    /**
     * Page size passed as the length of every fetchPosts call from this class. It is static and
     * public, so changing it affects every instance.
     */
    public static int mLength = 20;
    public SmartRefreshLayout refreshLayout;
    public Toolbar toolbar;
    public ImageView close_addpost;
    public LinearLayout colose_layout;
    public ImageView joinActiveButton;
    /**
     * Set to true only when a clearing load starts; onLoadMore refuses to fetch while it is false
     * and shows a no-more-data toast instead.
     */
    public boolean hasMorePages;
    public BlogPopupWindow popupWindow;
    public HandPhotoActiveDetailInfo activeInfo;
    public boolean mIsPaused;
    /**
     * Set to true as each fetchPosts request starts and back to false on refresh, on a publish
     * event or through assignLoading; onLoadMore drops requests while it is true.
     */
    public boolean isLoading;
    public List<ParseRecommenBean> recommendList;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public ImageView mCustomView;
    public boolean isHost;
    public LinearLayout publish_layout;
    public Dialog publishDialog;
    public LinearLayout videoLayout;
    public ObjectAnimator slideInAnimator;
    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator slideOutAnimator;
    public ObjectAnimator fadeOutAnimator;
    /**
     * One-based start value that onLoadMore passes to fetchPosts. Refresh and publish events reset
     * it to 1, and it moves past 1 only through assignPage.
     */
    public int page = 1;
    /**
     * Built in the field initializer, so the presenter already has this fragment as its view and
     * as its floor, common, praise and general listener before any view exists.
     */
    public BlogDetailPresenter presenter = createPresenter();
    /**
     * One dispatcher serves the back, title, options, close and join-button clicks; releaseView
     * releases it.
     */
    public ClickDispatcher mClickListener = new ClickDispatcher(new ClickHandlerCallback(this));
    public boolean isFirstLoad = false;
    public RecyclerView.OnScrollListener mScrollListener = new FloorScrollListener(this);

    /**
     * setBlogInfo runs before the fragment is attached, so bindDetailInfo sees a null mCustomView
     * at this point and skips the options-button visibility step.
     */
    public static BlogDetailsSnapShotFragment newInstance(BlogDetailInfo input, boolean isHost) {
        return new BlogDetailsSnapShotFragment().setBlogInfo(input).setHost(isHost);
    }

    public static int getLength() {
        return BlogDetailsSnapShotFragment.mLength;
    }

    private BlogDetailPresenter createPresenter() {
        BlogDetailPresenter presenter = new BlogDetailPresenter();
        presenter.attachView(this);
        presenter.setOnFloorListener(this);
        presenter.setCallback(this);
        presenter.setOnCommonListener(this);
        presenter.setOnPraiseListener(this);
        return presenter;
    }

    private BlogDetailsSnapShotFragment setHost(boolean isHost) {
        this.isHost = isHost;
        return this;
    }

    /**
     * Cuts the post list down to its first element, in place, so the list object held by the
     * detail info stays the same. Example: [host, r1, r2] becomes [host]. The first element is
     * copied out before the iterator removes everything, then added back. An empty list is left
     * untouched.
     */
    private void trimPostList() {
        // keep only the host floor
        if (!CollectionUtils.isEmpty(getBlogDetailInfo().getPostlist())) {
            List<BlogFloorInfo> temp = new ArrayList<>();
            temp.add(getBlogDetailInfo().getPostlist().get(0));
            Iterator<BlogFloorInfo> iter = getBlogDetailInfo().getPostlist().iterator();
            while (iter.hasNext()) {
                iter.next();
                iter.remove();
            }
            getBlogDetailInfo().getPostlist().addAll(temp);
        }
    }

    /**
     * Empties the guess-like list in place; a null or already-empty list is skipped.
     */
    private void clearGuessLike() {
        if (getBlogDetailInfo().getGuesslike() != null
                && getBlogDetailInfo().getGuesslike().size() > 0) {
            getBlogDetailInfo().getGuesslike().clear();
        }
    }

    @Override
    public View getOverAll() {
        return recyclerView;
    }

    /**
     * Fixed offset of 148 dp, converted to pixels for the current context.
     */
    @Override
    public int getSkewY() {
        return ScreenUtils.dpToPx(mContext, 148);
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details_snap);
    }

    @Override
    public HandPhotoActiveDetailInfo getActiveInfo() {
        return activeInfo;
    }

    /**
     * Replaces the default title and home views with a custom bar layout. Back, title and options
     * views share the click dispatcher. The options button starts visible, and bindDetailInfo
     * later hides it for drafts.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams lp =
                    new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                            ActionBar.LayoutParams.MATCH_PARENT);
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.view_actionbar_custom_blog_details, null);
            mActionBar.setCustomView(view, lp);
            mBackView = (ImageView) view.findViewById(R.id.noedit_break);
            mTitleView = (TextView) view.findViewById(R.id.noedit_title);
            mBackView.setOnClickListener(mClickListener);
            mTitleView.setOnClickListener(mClickListener);

            ViewUtils.setTextBold(mTitleView, true);
            mCustomView = (ImageView) view.findViewById(R.id.ab_options);
            mCustomView.setVisibility(View.VISIBLE);
            mCustomView.setOnClickListener(mClickListener);
            AccessibilityUtils.setContentDescription(mCustomView, R.string.ass_option_more);
        }
    }

    /**
     * The recycler is set up first because both branches fill it. Without detail info and without
     * cached data, the refresh layout is triggered. With detail info, page 1 is fetched with
     * clearing and recommendations requested; the page field is not touched here.
     */
    @Override
    public void initData() {
        initRecyclerView();
        if (getBlogDetailInfo() == null) {
            if (!isLoadedFromCache()) {
                refreshLayout.autoRefresh();
            }
        } else {
            loadPosts((int) getTid(), 1, BlogDetailsSnapShotFragment.mLength, true, true);
        }
    }

    @Override
    public void initTopCallback() {
        // Registers this fragment with the top-popup helper before the base class sets up its own
        // callbacks.
        mTopPop.register(this);
        super.initTopCallback();
    }

    /**
     * Refresh is disabled here and again in setAutoLoadMore. The values 4 and 10 feed the refresh
     * layout's auto load-more, and setAutoLoadMore can override them later. The close_addpost
     * field is this layout's button, separate from the dialog's button of the same name.
     */
    @Override
    public void initView() {
        recyclerView = $(R.id.waterfall);
        recyclerView.setBackgroundResource(R.color.theme_color_background);
        // refresh
        refreshLayout = $(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setAutoPreCountLoadMore(4);
        refreshLayout.setAutoMinTotalCountLoadMore(10);
        refreshLayout.setBlogDetailsCallbacks(this);
        joinActiveButton = $(R.id.btn_join_active);
        close_addpost = $(R.id.close_addpost);
        // Builds a publish dialog; onActivityCreated builds another one and replaces this one.
        initPublishDialog();
        close_addpost.setOnClickListener(mClickListener);


        joinActiveButton.setOnClickListener(mClickListener);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each call creates a new Dialog, so the dialog from initView is replaced by the one built
        // here.
        initPublishDialog();
    }

    /**
     * The adapter gets the presenter as every listener, so item events go adapter, then presenter,
     * then this fragment. After resetItems, the null-floor loadPosts call only clears the loading
     * state when detail info already exists.
     */
    private void initRecyclerView() {

        recyclerView.setLayoutManager(new TextClickableStaggeredGridLayoutManager(2));
        // item divider
        recyclerView.addItemDecoration(
                new FloorItemDecoration(this));
        // adapter
        adapter = new BlogSnapDetailsAdapter();
        adapter.setPresenter(presenter);
        adapter.setOnFloorListener(presenter);
        adapter.setOnCommonListener(presenter);
        adapter.setOnPraiseListener(presenter);
        adapter.setCallback(presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(mScrollListener);
        // reset items
        adapter.resetItems();
        loadPosts((BlogFloorInfo) null, false);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Releases the click dispatcher, the stored detail info, the adapter and the presenter. It
     * then detaches this fragment from the refresh layout, the recycler and the share manager
     * before the base class releases its part. Each step is null-checked because initView may not
     * have run.
     */
    @Override
    public void releaseView() {
        mClickListener.release();
        setDetailInfo(null);
        if (adapter != null) {
            adapter.release();
        }
        if (presenter != null) {
            presenter.release();
        }
        if (refreshLayout != null) {
            refreshLayout.setBlogDetailsCallbacks(null);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (shareManager != null) {
            shareManager.setCallback((ShareManager.Callback) null);
        }
        super.releaseView();
    }

    @Override
    public void onPause() {
        // Set before super.onPause; onResume clears it.
        mIsPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsPaused) {
            mIsPaused = false;
        }
    }


    /**
     * CODE_DO_SCORE_RESULT reloads recommendations only when the event targets this page's tag.
     * CODE_DO_PUBLISH_NEW_SUCCESS resets paging and reloads like onRefresh.
     * CODE_DO_ACTION_OF_PRAISE forwards praise data to the adapter and returns early if no adapter
     * exists. Any other code goes to the base class.
     */
    @Override
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_SCORE_RESULT: {
                if (ViewUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    // Passes false so ForumRequestCallback treats the result as a non-refresh
                    // load.
                    requestPage(false);
                }
            }

            break;
            case CommonEvent.EventCode.CODE_DO_PUBLISH_NEW_SUCCESS: {
                // Clears the loading flag and page so the next load-more starts from page 1 even
                // if a request was still marked in flight.
                isLoading = false;
                page = 1;
                requestPage(true);
            }

            break;
            case CommonEvent.EventCode.CODE_DO_ACTION_OF_PRAISE: {
                if (adapter == null) {
                    return;
                }
                // Assumes the event carries a BlogPraiseInfo and that the adapter is the
                // BlogSnapDetailsAdapter set in initRecyclerView.
                BlogPraiseInfo postData = (BlogPraiseInfo) event.getData();
                ((BlogSnapDetailsAdapter) adapter).updatePraise(postData);
            }

            break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    /**
     * A null info or a non-draft shows the options button; a draft hides it. Nothing changes
     * before initActionBar has created the button.
     */
    @Override
    public void bindDetailInfo(BlogDetailInfo blogDetailInfo) {
        super.bindDetailInfo(blogDetailInfo);
        if (mCustomView != null) {
            if (blogDetailInfo != null && ViewUtils.isDraft(blogDetailInfo.getIsdrafts())) {
                mCustomView.setVisibility(View.GONE);
            } else {
                mCustomView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Trimming runs before binding, so the base binding sees only the host floor and no guess-like
     * items.
     */
    public BlogDetailsSnapShotFragment setBlogInfo(BlogDetailInfo input) {
        handleDetailInfo(input);
        bindDetailInfo(input);
        return this;
    }

    /**
     * A null input is still stored, which clears the detail info, but trimming is skipped.
     */
    private void handleDetailInfo(BlogDetailInfo input) {
        setDetailInfo(input);
        if (input != null) {
            // trim postlist
            trimPostList();
            clearGuessLike();
        }
    }

    @Override
    public void onFloorInfo(BlogFloorInfo floorInfo) {

    }

    @Override
    public void onItemInfo(BlogItemInfo blogItemInfo) {

    }

    /**
     * The parameter shadows the field, so the field this.refreshLayout is what gets stopped.
     * Example: while a request is in flight, the spinner stops silently. With hasMorePages false,
     * it stops and a toast shows. Otherwise the posts at start page, up to mLength (20), are
     * fetched without clearing and without recommendations.
     */
    @Override
    public void onLoadMore(@NonNull LoadMoreListener refreshLayout) {
        if (isLoading) {
            stopSmart(this.refreshLayout);
            return;
        }

        if (!hasMorePages) {
            stopSmart(this.refreshLayout);
            ToastUtils.show(R.string.load_more_fail_no_more_data);
            return;
        }

        loadPosts((int) getTid(), page, mLength, false, false);
    }

    /**
     * Resets the paging state and requests recommendations with isRefresh true; it does not call
     * fetchPosts directly.
     */
    @Override
    public void onRefresh(@NonNull LoadMoreListener refreshLayout) {
        isLoading = false;
        page = 1;
        requestPage(true);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Closes the options popup when the page is hidden so it does not stay over another page.
        PopupUtils.dismiss(popupWindow);
    }

    @Override
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyAdapterChanged();
        }
    }

    @Override
    public void resetAdapter() {
        if (adapter != null) {
            adapter.refreshItems();
        }
    }

    @Override
    public void onScrolled(int x, int y) {

    }

    @Override
    public void onCommentClick(BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentInfo) {
        super.onCommentClick(blogFloorInfo, commentInfo);
    }

    @Override
    public void stopRefresh() {
        stopSmart(refreshLayout);
    }

    @Override
    public void onItemEvent(BlogItemInfo blogItemInfo) {

    }

    @Override
    public void setHostVisible(boolean visibility) {
        super.setHostVisible(visibility);
    }

    @Override
    public void onFloorClicked() {
    }

    @Override
    public void onAdapterUpdated() {
    }

    @Override
    public void onAdapterCleared() {
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onFloorSelected(int position) {
    }

    @Override
    public void onFloorEvent(long s, int tid, BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo f) {

    }

    @Override
    public void onHandPhotoItemClick(HandPhotoItemInfo info) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            BlogDetailsActivity.start(getActivity(), info.getTid());
        }
    }

    /**
     * Pull-to-refresh is turned off again each time, and only auto load-more is configured from
     * the given values.
     */
    @Override
    public void setAutoLoadMore(boolean enable, int minTotalCount, int preCount) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableAutoPreLoadMore(enable);
            refreshLayout.setAutoMinTotalCountLoadMore(minTotalCount);
            refreshLayout.setAutoPreCountLoadMore(preCount);
        }
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_snap;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * Returns the adapter's share image only when the post allows image sharing and the item type
     * is 1 to 4. Example: type 2 with image sharing and an adapter returns
     * adapter.getShareImage(). Type 5, a null item, or a post without image sharing returns null.
     */
    @Override
    public String getShareContent(ShareDialog.ShareItem item, ResolveInfo info) {
        BlogDetailInfo blogDetailInfo = getBlogDetailInfo();
        boolean isImageShare = blogDetailInfo != null && blogDetailInfo.isShareuseimg();
        if (!isImageShare) {
            return null;
        }
        boolean isForWeibo =
                item != null && item.mType == 1;
        boolean isForWechat =
                item != null && item.mType == 2;
        boolean isForQQ = item != null && item.mType == 3;
        boolean isForWeibo2 =
                item != null && item.mType == 4;
        if (!isForWeibo && !isForWechat && !isForQQ && !isForWeibo2) {
            return null;
        }
        if (adapter != null) {
            return adapter.getShareImage();
        }
        return null;
    }

    /**
     * The popup is created once, anchored to the options button and then reused, but its items are
     * rebuilt on each call from whether the current user wrote the host floor. Without a host
     * floor, the popup may be created but is not shown. It drops down with offsets of 6 dp and 16
     * dp.
     */
    private void showPopup() {

        if (popupWindow == null) {

            popupWindow = new BlogPopupWindow((BaseActivity) getActivity());

            popupWindow.setCallback(popupCallback);
            popupWindow.setAnchorView(mCustomView);
        }

        BlogFloorInfo hostFloorInfo = getHostFloorInfo();
        if (hostFloorInfo == null) {
            return;
        }
        BlogDetailInfo blogDetailInfo = getBlogDetailInfo();
        popupWindow.setData(BlogPopupWindow
                .createItems(isSelf(hostFloorInfo.getAuthorid()), blogDetailInfo));
        PopupUtils.showAsDropDown(popupWindow, DensityUtils.dp2px(6),
                DensityUtils.dp2px(16));
    }

    /**
     * Fetches recommendations for this thread; ForumRequestCallback gets the isRefresh flag so it
     * can tell a refresh from a plain reload.
     */
    private void requestPage(boolean isRefresh) {

        final Activity activity = getActivity();

        ActivityTracker.fetchRecommend(activity, 0L,
                getTid(), 1, 1, new ForumRequestCallback(this, isRefresh));
    }

    private void requestActive() {
        // Runs a login check first; LoginCallback2 carries on once it completes.
        ActivityTracker.checkLogin(this, new LoginCallback2(this));
    }

    /**
     * Delegates with isOnlySee set to -1.
     */
    private void loadPosts(int tid, int start, int len, boolean isClear, boolean needRecommendInfo) {
        loadPosts(tid, start, len, isClear, -1, needRecommendInfo);
    }

    /**
     * Its only effect: when the floor is a non-host floor, or detail info is already present, the
     * loading state is cleared. Otherwise it does nothing.
     */
    @Override
    public void loadPosts(BlogFloorInfo postInfo, boolean isClear) {
        if ((postInfo != null && !postInfo.isHostPost()) || getBlogDetailInfo() != null) {
            setLoadingState(false);
            return;
        }
    }

    private void loadPosts(int tid, int start, int len, boolean isClear, int isOnlySee,
            boolean needRecommendInfo) {
        // Marked before the request goes out, so an onLoadMore that arrives while it is in flight
        // is dropped.
        isLoading = true;
        if (isClear) {
            // A clearing load assumes more pages until its callback learns otherwise.
            hasMorePages = true;
        }

        Activity activity = this.getActivity();

        ActivityTracker.fetchPosts(activity, tid, start, len,
                new PageLoadCallback2(this, tid, isClear, needRecommendInfo));
    }

    private boolean isActiveValid() {
        // An activity counts as valid only when it is present and its expired flag is 0; a null or
        // any non-zero value hides the join button.
        return activeInfo != null && activeInfo.getExpired() == 0;
    }

    private void updateJoinButton() {
        joinActiveButton.setVisibility(isActiveValid() ? View.VISIBLE : View.GONE);
    }

    private void refreshRecycler() {
        // Runs DelayedRefreshTask 300 ms later on the recycler's message queue, so it runs on the
        // main thread after the current layout pass.
        recyclerView.postDelayed(new DelayedRefreshTask(this), 300L);
    }

    /**
     * With rebind, items are reloaded and the adapter is set again, which makes the recycler
     * rebind every view. Otherwise the adapter only resets its items.
     */
    @Override
    public void refreshList(boolean rebind, int count) {
        loadPosts((BlogFloorInfo) null, false);
        if (rebind) {
            adapter.reloadItems();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.resetItems();
        }
    }

    /**
     * Inflates a new header view on each call. With a non-zero join count, two plural strings are
     * joined and parsed as HTML. Example: joinnum 3 and num 5 give the joined form for 3 followed
     * by the published form for 5, even when num is 0. A null info or a join count of 0 shows the
     * empty-activity text.
     */
    public ViewGroup createActiveHeader(HandPhotoActiveDetailInfo activeInfo) {
        ViewGroup inflate =
                (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.forum_blog_details_floor_message_text, null);

        HwTextView tvFloorMessage = (HwTextView) inflate.findViewById(R.id.tv_floor_message);
        tvFloorMessage.setBackgroundColor(HwFansApplication.getContext().getResources().getColor(R.color.white));

        if (activeInfo != null && activeInfo.getJoinnum() != 0) {
            tvFloorMessage.setText(Html.fromHtml(
                    HwFansApplication.getContext().getResources().getQuantityString(R.plurals.joined_num,
                            activeInfo.getJoinnum(), activeInfo.getJoinnum())
                            + HwFansApplication.getContext().getResources().getQuantityString(R.plurals.published_num,
                            activeInfo.getNum(), activeInfo.getNum())));
        } else {
            tvFloorMessage.setText(mContext.getString(R.string.active_empty));
        }

        return inflate;
    }

    /**
     * Needs an attached activity, because getActivity supplies the dialog's context. The video and
     * photo listeners get the same activity. colose_layout and publish_layout are kept in fields
     * so listener classes can animate them through the accessors.
     */
    private void initPublishDialog() {
        FragmentActivity context = getActivity();
        publishDialog = new Dialog(context, R.style.add_post_alertDialog_style);
        //设置布局
        publishDialog.setContentView(R.layout.add_post_detail_dialog_layout);
        ImageView close_addpost = publishDialog.findViewById(R.id.close_addpost);
        publish_layout = publishDialog.findViewById(R.id.publish_layout);
        colose_layout = publishDialog.findViewById(R.id.publish_dialog_layout);
        LinearLayout photo_layout = publishDialog.findViewById(R.id.add_publish_photo);
        videoLayout = publishDialog.findViewById(R.id.add_publish_video);
        videoLayout.setOnClickListener(new VideoClickListener(this, context));
        photo_layout.setOnClickListener(new PhotoClickListener(this, context));
        //点击关闭Dialog
        close_addpost.setOnClickListener(new CloseClickListener(this, close_addpost));

        //设置动画效果，从底部弹出
        Window dialogWindow = publishDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.add_post_dialog_animation); //添加动画
        // Full screen width, content height, bottom gravity: the dialog rises as a sheet along the
        // bottom edge.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A new AnimatorSet is built on each call, but the animator is created once, for the view
     * given on the first call. Later calls replay it on that same view, moving it from 40 dp below
     * its place up to 0 over 300 ms. A null view is ignored.
     */
    private void slideInView(View mView) {
        if (mView == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();

        if (slideInAnimator == null) {
            slideInAnimator = ObjectAnimator.ofFloat(mView, "translationY", ScreenUtils.dpToPx
                    (HwFansApplication.getContext(), 40), 0);
        }
        set.play(slideInAnimator);
        set.setDuration(300L);
        set.start();
    }

    /**
     * Same caching as slideInView: the first view passed is moved down from 0 to 35 dp over 400 ms
     * on each call.
     */
    private void slideOutView(View mView) {
        if (mView == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();


        if (slideOutAnimator == null) {
            slideOutAnimator = ObjectAnimator.ofFloat(mView, "translationY", 0, ScreenUtils.dpToPx
                    (HwFansApplication.getContext(), 35));
        }
        set.play(slideOutAnimator);
        set.setDuration(400L);
        set.start();
    }

    /**
     * Cached to the first view passed; fades it from fully transparent to opaque over 200 ms.
     */
    private void fadeInView(View mView) {
        if (mView == null) {
            return;
        }

        if (fadeInAnimator == null) {
            fadeInAnimator = ObjectAnimator.ofFloat(mView, "alpha", 0, 1);
        }
        fadeInAnimator.setDuration(200L);
        fadeInAnimator.start();
    }

    /**
     * Cached to the first view passed; fades it from opaque to transparent over 400 ms.
     */
    private void fadeOutView(View mView) {
        if (mView == null) {
            return;
        }

        if (fadeOutAnimator == null) {
            fadeOutAnimator = ObjectAnimator.ofFloat(mView, "alpha", 1, 0);
        }
        fadeOutAnimator.setDuration(400L);
        fadeOutAnimator.start();
    }


    /**
     * Turns the view 45 degrees counter-clockwise about its center over 350 ms. The listener is
     * attached right after startAnimation but before any frame runs, so RotateEndListener still
     * gets the animation's callbacks.
     */
    private void rotateView(View mView) {
        AnimationSet set = new AnimationSet(true);
        RotateAnimation r_animation = new RotateAnimation(0f, -45f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        r_animation.setDuration(350);
        set.addAnimation(r_animation);
        mView.startAnimation(set);
        r_animation.setAnimationListener(new RotateEndListener(this));
    }

    /**
     * When no network is reported, it shows the login page and skips the animation. Otherwise the
     * join button turns 90 degrees over 1000 ms while fading to half opacity over 500 ms.
     * AlphaEndListener is attached to the rotation, so it follows the 1000 ms rotation, not the
     * shorter fade.
     */
    private void animateJoinButton(View mView) {
        if (!ScreenUtils.isNetworkAvailable()) {
            LoginHelper.showLoginPage();
            return;
        }
        AnimationSet set = new AnimationSet(true);
        RotateAnimation r_animation = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        r_animation.setDuration(1000);
        AlphaAnimation a_animation = new AlphaAnimation(1.0f, 0.5f);
        a_animation.setDuration(500);
        set.addAnimation(r_animation);
        set.addAnimation(a_animation);
        joinActiveButton.startAnimation(set);
        r_animation.setAnimationListener(new AlphaEndListener(this));
    }

    // accessors used by the listener and callback classes

    public static ImageView backViewOf(BlogDetailsSnapShotFragment fragment) {
        return fragment.mBackView;
    }

    public static TextView titleViewOf(BlogDetailsSnapShotFragment fragment) {
        return fragment.mTitleView;
    }

    public static void runUpdateJoinButton(BlogDetailsSnapShotFragment fragment) {
        fragment.updateJoinButton();
    }

    public static boolean isHostOf(BlogDetailsSnapShotFragment fragment) {
        return fragment.isHost;
    }

    public static void runRefreshRecycler(BlogDetailsSnapShotFragment fragment) {
        fragment.refreshRecycler();
    }

    public static RecyclerView recyclerViewOf(BlogDetailsSnapShotFragment fragment) {
        return fragment.recyclerView;
    }

    public static Dialog publishDialogOf(BlogDetailsSnapShotFragment fragment) {
        return fragment.publishDialog;
    }

    public static LinearLayout closeLayoutOf(BlogDetailsSnapShotFragment fragment) {
        return fragment.colose_layout;
    }

    public static LinearLayout publishLayoutOf(BlogDetailsSnapShotFragment fragment) {
        return fragment.publish_layout;
    }

    public static void runRequestActive(BlogDetailsSnapShotFragment fragment) {
        fragment.requestActive();
    }

    public static LinearLayout videoLayoutOf(BlogDetailsSnapShotFragment fragment) {
        return fragment.videoLayout;
    }

    public static void runShowPopup(BlogDetailsSnapShotFragment fragment) {
        fragment.showPopup();
    }

    public static SmartRefreshLayout refreshLayoutOf(BlogDetailsSnapShotFragment fragment) {
        return fragment.refreshLayout;
    }

    public static HandPhotoActiveDetailInfo activeInfoOf(BlogDetailsSnapShotFragment fragment) {
        return fragment.activeInfo;
    }

    public static int pageOf(BlogDetailsSnapShotFragment fragment) {
        return fragment.page;
    }

    /**
     * Returns the value it stored, so a caller can assign and test it in one expression.
     */
    public static boolean assignHost(BlogDetailsSnapShotFragment fragment, boolean isHost) {
        fragment.isHost = isHost;
        return isHost;
    }

    /**
     * stopRefreshing, stopLoading and stopRequesting all do the same thing: they stop the given
     * layout through stopSmart.
     */
    public static void stopRefreshing(BlogDetailsSnapShotFragment fragment, LoadMoreListener layout) {
        fragment.stopSmart(layout);
    }

    public static void stopLoading(BlogDetailsSnapShotFragment fragment, LoadMoreListener layout) {
        fragment.stopSmart(layout);
    }

    public static void stopRequesting(BlogDetailsSnapShotFragment fragment, LoadMoreListener layout) {
        fragment.stopSmart(layout);
    }

    public static void runFadeOut(BlogDetailsSnapShotFragment fragment, View view) {
        fragment.fadeOutView(view);
    }

    public static void runSlideOut(BlogDetailsSnapShotFragment fragment, View view) {
        fragment.slideOutView(view);
    }

    public static void runSlideIn(BlogDetailsSnapShotFragment fragment, View view) {
        fragment.slideInView(view);
    }

    public static void runFadeIn(BlogDetailsSnapShotFragment fragment, View view) {
        fragment.fadeInView(view);
    }

    public static void runAnimateJoinButton(BlogDetailsSnapShotFragment fragment, View view) {
        fragment.animateJoinButton(view);
    }

    public static void runRotate(BlogDetailsSnapShotFragment fragment, View view) {
        fragment.rotateView(view);
    }

    public static void runHandleDetailInfo(BlogDetailsSnapShotFragment fragment, BlogDetailInfo info) {
        fragment.handleDetailInfo(info);
    }

    /**
     * Returns the stored value, like the other assign accessors.
     */
    public static boolean assignLoading(BlogDetailsSnapShotFragment fragment, boolean isLoading) {
        fragment.isLoading = isLoading;
        return isLoading;
    }

    public static void runLoadPosts(BlogDetailsSnapShotFragment fragment, int tid, int start, int len,
            boolean isClear, boolean needRecommendInfo) {
        // Reaches the five-argument private overload, which marks the fragment as loading before
        // it fetches.
        fragment.loadPosts(tid, start, len, isClear, needRecommendInfo);
    }

    public static void runPostMainRunnable(BlogDetailsSnapShotFragment fragment, Runnable runnable, long delay) {
        // Hands the runnable and delay to the base class's postMainRunnable.
        fragment.postMainRunnable(runnable, delay);
    }

    public static HandPhotoActiveDetailInfo assignActiveInfo(BlogDetailsSnapShotFragment fragment,
            HandPhotoActiveDetailInfo activeInfo) {
        fragment.activeInfo = activeInfo;
        return activeInfo;
    }

    /**
     * Apart from the resets to 1, this setter is the only way page changes, so load-more advances
     * only when a caller moves it here.
     */
    public static int assignPage(BlogDetailsSnapShotFragment fragment, int page) {
        fragment.page = page;
        return page;
    }


}
