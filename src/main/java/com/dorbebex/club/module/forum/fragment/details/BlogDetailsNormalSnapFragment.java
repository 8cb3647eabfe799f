/*
 * Shows a forum post's details as a two-column staggered list inside a pull-to-refresh layout,
 * with a custom action bar and a bottom reply bar. Floor pages are described by BlogDetailLocation
 * objects. jumpToLocation and loadLocation request those pages through BlogRequestApi with a
 * LocationLoadCallback. loadPosts separately requests the snap post list with a
 * SnapPostsLoadCallback, tracked by currentPage and loading. The adapter and bottom bar share one
 * BlogDetailsCallback that routes their events back to this fragment. initView must run before the
 * list, adapter and refresh methods are used, and releaseResources detaches those listeners again.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.bean.forum.BlogSnapItem;
import com.dorbebex.club.bean.forum.Debate;
import com.dorbebex.club.bean.forum.blog_location.BlogDetailLocation;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogNormalSnapDetailsAdapter;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.layoutmananger.TextClickableStaggeredGridLayoutManager;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.module.openbeta.activity.OpenBateActivity;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.List;

import unnamed.AccessibilityUtils;
import unnamed.ActionBarClickCallback;
import unnamed.BlogActionListener;
import unnamed.BlogDetailsCallback;
import unnamed.BlogDetailsLoadCallback;
import unnamed.BlogRequestApi;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.DensityUtil;
import unnamed.DialogHelper;
import unnamed.FloorActionListener;
import unnamed.FloorDialog;
import unnamed.FloorDialogListener;
import unnamed.FloorRefreshController;
import unnamed.HeaderActionListener;
import unnamed.JumpPageListener;
import unnamed.LocationLoadCallback;
import unnamed.NoDoubleClickListener;
import unnamed.PageJumpDialog;
import unnamed.PopupFactory;
import unnamed.PopupUtils;
import unnamed.PreferenceHelper;
import unnamed.RefreshHost;
import unnamed.RefreshLoadMoreCallback;
import unnamed.ResetController;
import unnamed.ScrollToFloorRunnable;
import unnamed.SnapDetailsListener;
import unnamed.SnapFloorRefreshCallback;
import unnamed.SnapItemDecoration;
import unnamed.SnapPostsLoadCallback;
import unnamed.SnapResetListener;
import unnamed.SnapScrollListener;
import unnamed.SnapScrollStateListener;
import unnamed.TextUtil;
import unnamed.ToastUtils;

public class BlogDetailsNormalSnapFragment extends BaseBlogDetailsFragment implements RefreshLoadMoreCallback, SnapDetailsListener {

    // 帖子分页大小
    public int pageSize = 20;
    /**
     * Read by isAutoLoadFirstPage; turned off when the fragment is opened at a floor past the
     * first, and by every pull-to-refresh.
     */
    public boolean autoLoadEnabled = true;
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Built while the object is constructed, so it already points at this fragment before initView
     * hands it to the adapter and the bottom bar.
     */
    public BlogDetailsCallback adapterCallback = createCallback();
    public ImageView mCustomView; /* 列表页, 更多操作弹窗*/
    public BlogPopupWindow popupWindow;
    public BaseBlogDetailsFragment.BottomBar bottomView;
    /**
     * Page number of the last snap post page recorded; 0 means none yet, so the next non-refresh
     * load asks for page 1.
     */
    public int currentPage = 0;
    /**
     * Set to true in loadPosts before each snap post request.
     */
    public boolean loading;
    public Toolbar toolbar;

    /**
     * Back, title and options views in the action bar all share this listener, set up in
     * initActionBar.
     */
    public NoDoubleClickListener mClickListener = new NoDoubleClickListener(new ActionBarClickCallback(this));

    /**
     * Needs both the post info and its host floor, otherwise no popup is shown; the popup is
     * created once and then reused with fresh items on each call.
     */
    private void showMoreOptions() {
        BlogDetailInfo blogInfo = getBlogDetailInfo();
        if (blogInfo == null) {
            return;
        }
        BlogFloorInfo hostFloorInfo = getHostFloorInfo();
        if (hostFloorInfo == null) {
            return;
        }
        if (popupWindow == null) {
            popupWindow = new BlogPopupWindow((BaseActivity) getActivity());
            popupWindow.setPopupListener(popupListener);
            popupWindow.setAnchorView(mCustomView);
        }
        // hidden is true when the host floor has no mtype; editing is only offered when mtype is
        // set, there is no debate and the current user wrote the host floor.
        boolean hidden = TextUtil.isEmpty(hostFloorInfo.getMtype());
        boolean host = isSelf(hostFloorInfo.getAuthorid());
        Debate debate = blogInfo.getDebate();
        boolean openEdit = !hidden && debate == null && host;
        boolean deleteElse = getLocation().isRevert();
        // Moderator items need both the moderator flag and a non-empty list of moderator menus.
        boolean isModerator = blogInfo != null && CommonUtils.isTrue(blogInfo.getIsmoderator()) && !CollectionUtils.isNullOrEmpty(blogInfo.getModemenus());
        popupWindow.setData(BlogPopupWindow.createItems(host, deleteElse, getLocation().isJustHost(), openEdit, isModerator, blogInfo));
        PopupUtils.show(popupWindow, DensityUtil.dp2px(6.0F), DensityUtil.dp2px(16.0F));
    }

    /**
     * Returns early without an activity, leaving both controllers unset; releaseResources checks
     * them for null for that reason.
     */
    private void initController() {
        if (getBaseActivity() == null) {
            return;
        }
        //处理下拉重置控制器
        mController = ResetController.of(getBaseActivity());
        mController.setOnResetListener(new SnapResetListener(this));

        floorRefreshController = FloorRefreshController.of(getBaseActivity());
        floorRefreshController.setCallback(new SnapFloorRefreshCallback(this));
    }

    /**
     * Chooses where a refresh lands: a target floor position wins over a target pid, and with
     * neither the location is reset. The page holding a floor is ((position - 1) / perPage) + 1,
     * so with 20 per page position 20 gives page 1, 21 gives page 2 and 45 gives page 3.
     */
    private void resolveLocation() {
        if (getDesPosition() > 0) {
            int desPosition = getDesPosition();
            int pageIndex = ((desPosition - 1) / getLocation().getPerPageCount()) + 1;
            jumpToLocation(BlogDetailLocation.createLocationJumpPage(getLocation(), pageIndex, desPosition));
        } else if (getPid() > 0L) {
            refreshLayout.re();
            locatePid(getPid(), false);
        } else {
            jumpToLocation(BlogDetailLocation.createLocationResetData(getLocation()));
        }
    }

    /**
     * All four listener roles are this fragment, so every adapter event that goes through the
     * callback ends up in methods of this class.
     */
    private BlogDetailsCallback createCallback() {
        BlogDetailsCallback fadeOutAnimator = new BlogDetailsCallback();
        fadeOutAnimator.setFragment(this);
        fadeOutAnimator.setSnapDetailsListener((SnapDetailsListener) this);
        fadeOutAnimator.setFloorActionListener((FloorActionListener) this);
        fadeOutAnimator.setBlogActionListener((BlogActionListener) this);
        fadeOutAnimator.setHeaderActionListener((HeaderActionListener) this);
        return fadeOutAnimator;
    }

    /**
     * A one-time guide: the flag is stored as false before the popup is shown, so it appears at
     * most once while the stored preference stays false, even if showing fails.
     */
    private void showFeedbackGuide() {
        if (getBlogDetailInfo() == null) {
            return;
        }
        if (CommonUtils.isTrue(getBlogDetailInfo().getIsfeedback()) && PreferenceHelper.getInstance().getBoolean("guide_feedback", true)) {
            PreferenceHelper.getInstance().putBoolean("guide_feedback", false);
            DialogHelper.showPopup(PopupFactory.createFeedbackGuide(getActivity()), true);
        }
    }

    /**
     * Reports which page the reader is on, for the jump dialog. The layout manager has two spans,
     * so the array holds one first-visible position per span and span 0 is used. In the reply area
     * the page of the last loaded post is used; elsewhere the nearest item with floor info is
     * searched forward, then backward down to index 1. If nothing matches, the result is 1.
     */
    private int getCurrentPageIndex(){
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
        int[] first = new int[2];
        manager.findFirstVisibleItemPositions(first);
        int firstPosition = first[0];
        int headerPostionStart = ((BlogNormalSnapDetailsAdapter) adapter).getReplyStartPosition();
        // A reply start of 0 or less means there is no reply area, so the floor search below is
        // used.
        if (headerPostionStart > 0 && firstPosition >= headerPostionStart) {
            // 回复列表
            List<BlogFloorInfo> postList = getBlogDetailInfo().getPostlist();
            if (!CollectionUtils.isEmpty(postList)) {
                return postList.get(postList.size() - 1).getAtPageIndex();
            }
        } else {
            // 第一页列表
            for (int i = firstPosition; i < adapter.getItemCount(); i++) {
                if (adapter.getItemAt(i).getData() == null) {
                    continue;
                }
                BlogFloorInfo floorInfo = ((BaseBlogDetailsAdapter.FloorItem) adapter.getItemAt(i).getData()).floorInfo;
                if (floorInfo != null) {
                    return floorInfo.getAtPageIndex();
                }
            }
            for (int i = firstPosition; i > 0; i--) {
                if (adapter.getItemAt(i).getData() == null) {
                    continue;
                }
                BlogFloorInfo floorInfo = ((BaseBlogDetailsAdapter.FloorItem) adapter.getItemAt(i).getData()).floorInfo;
                if (floorInfo != null) {
                    return floorInfo.getAtPageIndex();
                }
            }
        }
        return 1;
    }

    /**
     * Static accessors let helper classes that only hold the fragment reach its private method and
     * views.
     */
    public static void openMoreOptions(BlogDetailsNormalSnapFragment fragment) {
        fragment.showMoreOptions();
    }

    public static ImageView getBackView(BlogDetailsNormalSnapFragment fragment) {
        return fragment.mBackView;
    }

    public static TextView getTitleView(BlogDetailsNormalSnapFragment fragment) {
        return fragment.mTitleView;
    }

    public static ImageView getCustomView(BlogDetailsNormalSnapFragment fragment) {
        return fragment.mCustomView;
    }

    public static SmartRefreshLayout getRefreshLayout(BlogDetailsNormalSnapFragment fragment) {
        return fragment.refreshLayout;
    }

    /**
     * Order matters: the info is stored only if none is set, then bound, then the location is set
     * from it, and last the scroll-to-reply flag is stored for initData or onDataLoaded to use.
     */
    public static BlogDetailsNormalSnapFragment newInstance(BlogDetailInfo blogDetailInfo, int pageIndex, int desPosition, boolean loadBlogInfo) {
        BlogDetailsNormalSnapFragment fragment = new BlogDetailsNormalSnapFragment();
        fragment.initIfNeeded(blogDetailInfo);
        fragment.bindBlogDetailInfo(blogDetailInfo);
        fragment.setLocationAndLoad(blogDetailInfo, pageIndex, desPosition);
        fragment.setScrollToReply(loadBlogInfo);
        return fragment;
    }

    /**
     * Sets both begin and end page to pageIndex. Auto-load stays on only for a target floor of 1
     * or less, so desPosition 0 or 1 enables it and 25 disables it; false means no adapter refresh
     * is requested here.
     */
    private BlogDetailsNormalSnapFragment setLocationAndLoad(BlogDetailInfo blogDetailInfo, int pageIndex, int desPosition) {
        getLocation().setCurrentPages(pageIndex, pageIndex).setDesPosition(desPosition);
        getLocation().update(blogDetailInfo);
        // 如果直接跳到楼层, 不读首页的贴子了
        setAutoLoadEnabled(desPosition <= 1, false);
        return this;
    }

    /**
     * Scrolls to the first item whose floor page is at or past the requested page. Items without
     * floor info count as page 0, so they only match a request of 0 or less. If no item matches,
     * the list does not move.
     */
    @Override
    public void scrollToPage(int spinner) {
        int headerPostionStart = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            BaseBlogDetailsAdapter.FloorItem data = (BaseBlogDetailsAdapter.FloorItem) adapter.getItemAt(i).getData();
            int pageIndex = 0;
            if (data != null && data.floorInfo != null) {
                pageIndex = data.floorInfo.getAtPageIndex();
            }
            if (pageIndex >= spinner) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager());
                staggeredGridLayoutManager.scrollToPositionWithOffset(i, headerPostionStart);
                return;
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_normal;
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setAutoPreLoad(boolean success, int totalSize, int floorPageSize) {
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoPreLoadMore(success);
            refreshLayout.setAutoMinTotalCountLoadMore(totalSize);
            refreshLayout.setAutoPreCountLoadMore(floorPageSize);
        }
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details);
    }

    @Override
    public String getShareImagePath(ShareDialog.ShareItem shareInfo, ResolveInfo resolveInfo) {
        /* 图片分享需要构造分享卡片块接口允许分享*/
        BlogDetailInfo blogInfo = getBlogDetailInfo();
        if (blogInfo == null
                || !blogInfo.isShareuseimg()) {
            return null;
        }

        boolean shareTwechat = shareInfo != null && shareInfo.mType == 1;
        boolean shareTwechatMoment = shareInfo != null && shareInfo.mType == 2;
        boolean shareQQ = shareInfo != null && shareInfo.mType == 3;
        boolean shareQZone = shareInfo != null && shareInfo.mType == 4;

        /* 判断是否需要分享图片*/
        if (!shareTwechat && !shareTwechatMoment && !shareQQ && !shareQZone) {
            return null;
        }

        if (adapter != null) {
            return adapter.getSnapshotPath();
        }

        return null;
    }

    @Override
    public void bindBlogDetailInfo(BlogDetailInfo info) {
        super.bindBlogDetailInfo(info);
        if (mCustomView != null) {
            if (info != null && CommonUtils.isTrue(info.getIsdrafts())) {
                mCustomView.setVisibility(View.GONE);
            } else {
                mCustomView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReplySuccess(BlogFloorInfo floorInfo, boolean scrollToTop) {
        if (floorInfo != null && !floorInfo.isHostPost()) {
            showProgress(false);
            return;
        }
        if (bottomView != null) {
            bottomView.onPublished(scrollToTop);
        }
        showProgress(false);
    }

    @Override
    public void scrollToReplies(RecyclerView recyclerView, BaseBlogDetailsAdapter adapter) {
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        int[] first = new int[2];
        manager.findFirstVisibleItemPositions(first);

        boolean isSlideToBottom = !recyclerView.canScrollVertically(1);
        int lastPosition = adapter.getReplyPosition();
        // 如果本身在显示的就略过, 不进行滑动控制
        int scrollPosition = (!isSlideToBottom && first[0] < lastPosition ? lastPosition : 0);

        if (recyclerView == null) {
            return;
        }

        manager.scrollToPositionWithOffset(scrollPosition, 0);
    }

    @Override
    public boolean shouldLoadSnapPosts() {
        BlogDetailInfo trd = getBlogDetailInfo();
        if (trd == null || CommonUtils.isTrue(getBlogDetailInfo().getIsdrafts())) {
            return false;
        }
        BlogDetailLocation location = getLocation();
        boolean isFirstPage = location.getCurrentBeginPage() == 1 && !location.isJustHost();
        return isFirstPage ? true: false;
    }

    @Override
    public boolean isAutoLoadFirstPage() {
        BlogDetailLocation location = getLocation();
        boolean isFirstPage = location.getCurrentBeginPage() == 1
                && location.getCurrentEndPage() == 1
                && !location.isJustHost();
        return isFirstPage && autoLoadEnabled;
    }

    @Override
    public void setAutoLoadAndRefresh(boolean value) {
        setAutoLoadEnabled(value, true);
    }

    @Override
    public void onLoadFailed() {
        stopSmart(refreshLayout);
    }

    @Override
    public void jumpToLocation(BlogDetailLocation spLocation) {
        boolean loadTrd = spLocation.getRequestPage() == 1 && !spLocation.isJustHost() && !spLocation.isRetryLastPage();
        loadLocation(spLocation, loadTrd);
        if (loadTrd) {
            loadPosts(getTid(), true, false, false);
        }
    }

    /**
     * Load-more and refresh both end through stopSmart, as onLoadFailed does.
     */
    public static void finishLoadMore(BlogDetailsNormalSnapFragment fragment, RefreshHost refreshLayout) {
        fragment.stopSmart(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshHost refreshLayout) {
        boolean tag = false;
        setAutoLoadEnabled(tag, tag);
        if (isLocateMode()) {
            BlogDetailLocation location = BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), true);
            jumpToLocation(location);
        } else {
            resolveLocation();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshHost refreshLayout) {
        BlogDetailLocation location = BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false);
        boolean loadTrd = shouldLoadSnapPosts();
        if (loadTrd) {
            loadPosts(getTid(), false, false, true);
        } else {
            location = BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false);
            jumpToLocation(location);
        }
    }

    @Override
    public void showJumpPageDialog() {
        if (getLocation().isRevert()) {
            return;
        }
        if (getBlogDetailInfo() == null || getLocation() == null || getLocation().getTotalPage() == 0) {
            ToastUtils.show(R.string.msg_direct_page_need_init_data);
            return;
        }
        if (getLocation() != null && getLocation().getTotalPage() == 1) {
            ToastUtils.show(R.string.msg_direct_page_only_one_page);
            return;
        }
        DialogHelper.showDialog(PageJumpDialog.create(getActivity(), getCurrentPageIndex(), getLocation().getTotalPage())
                .setOnPageSelectedListener(new JumpPageListener(this)));
    }

    /**
     * Only fills an empty slot; an already stored post info is never replaced here, and null input
     * is ignored.
     */
    private void initIfNeeded(BlogDetailInfo trd) {
        if (getBlogDetailInfo() != null || trd == null) {
            return;
        }
        setBlogDetailInfo(trd);
    }

    @Override
    public void setBlogDetailInfo(BlogDetailInfo trd) {
        super.setBlogDetailInfo(trd);
    }

    @Override
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_ACTION_OF_PRAISE:
                if (adapter != null) {
                    BlogPraiseInfo info = (BlogPraiseInfo) event.getData();
                    ((BlogNormalSnapDetailsAdapter) adapter).updatePraiseInfo(info);
                }

                break;
            default:
                super.receiveEvent(event);

                break;
        }
    }

    @Override
    public View getOverAll() {
        return mRecyclerView;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar != null) {
            //ActionBar style
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);

            // Custom view
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            View customView = LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.view_actionbar_custom_blog_details, null);
            mActionBar.setCustomView(customView, params);

            mBackView = customView.findViewById(R.id.noedit_break);
            mTitleView = customView.findViewById(R.id.noedit_title);
            mBackView.setOnClickListener(mClickListener);
            mTitleView.setOnClickListener(mClickListener);
            CommonUtils.setFakeBold(mTitleView, true);

            // Made visible first, then bindBlogDetailInfo hides it again when the post is a draft.
            mCustomView = customView.findViewById(R.id.ab_options);
            mCustomView.setVisibility(View.VISIBLE);
            mCustomView.setOnClickListener(mClickListener);
            AccessibilityUtils.setContentDescription(mCustomView, R.string.ass_option_more);

            bindBlogDetailInfo(getBlogDetailInfo());
        }
    }

    @Override
    public void initData() {
        // 列表页初始化入口
        if (getBlogDetailInfo() != null) {
            if (getHostFloorInfo() == null) {
                loadBlogDetails(1);
            } else {
                loadPosts(getTid(), true, true, false);
            }
            adapter.refreshData();
            if (isScrollToReply()) {
                setScrollToReply(false);
                scrollToReplies(mRecyclerView, adapter, 100L);
            }
        } else {
            // Without post info and outside locate mode, the refresh layout's re method runs;
            // locate mode skips it.
            if (!isLocateMode()) {
                refreshLayout.re();
            }
        }
    }

    @Override
    public void initTopCallback() {
        mTopPop.setCallback(this);
        super.initTopCallback();
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) $(R.id.recycler_view);
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.addOnScrollListener(mScrollListener);

        bottomView = new BaseBlogDetailsFragment.BottomBar(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));

        initController();
        initCommonViews();
        mRecyclerView.setLayoutManager(new TextClickableStaggeredGridLayoutManager(2));
        mRecyclerView.addOnScrollListener(new SnapScrollStateListener(this));
        mRecyclerView.addItemDecoration(new SnapItemDecoration(this));
        refreshLayout.setEnablePureScrollMode(false);
        refreshLayout.setAutoPreCountLoadMore(4);
        refreshLayout.setAutoMinTotalCountLoadMore(10);

        adapter = new BlogNormalSnapDetailsAdapter();
        adapter.setCallback(adapterCallback);
        adapter.setSnapDetailsListener((SnapDetailsListener) adapterCallback);
        adapter.setFloorActionListener((FloorActionListener) adapterCallback);
        adapter.setBlogActionListener((BlogActionListener) adapterCallback);
        adapter.setHeaderActionListener((HeaderActionListener) adapterCallback);
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setAdapter(adapter);
        adapter.refreshData();

        // These later values, 6 and 20, are the ones in effect after initView.
        refreshLayout.setAutoPreCountLoadMore(6);
        refreshLayout.setAutoMinTotalCountLoadMore(20);
        refreshLayout.a(this);
        bottomView.setCallback(adapterCallback);
    }

    @Override
    public void updatePraise() {
        if (adapter != null) {
            adapter.updatePraise();
        }
    }

    @Override
    public void updateHostFloor() {
        if (adapter != null) {
            adapter.updateHostFloor();
        }
    }

    @Override
    public void updateFloors() {
        if (adapter != null) {
            adapter.updateFloors();
        }
    }

    @Override
    public void updateDebate() {
        if (adapter != null) {
            adapter.updateDebate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showFeedbackGuide();
    }

    @Override
    public void dismissPopups() {
        super.dismissPopups();
        PopupUtils.dismiss(popupWindow);
    }

    /**
     * A null location, or host-only mode without post info, ends as a load failure that stops the
     * refresh layout. Host-only requests filter by the post author's id, other requests pass 0.
     * The location active before the request goes to the callback together with the requested one.
     */
    public void loadLocation(BlogDetailLocation spLocation, boolean loadBlogInfo) {
        if (spLocation == null) {
            onLoadFailed();
            return;
        }

        BlogDetailInfo trd = getBlogDetailInfo();
        int pageSize = spLocation.getPerPageCount();
        boolean justHost = spLocation.isJustHost();
        spLocation.isRevert();
        int pageIndex = spLocation.getRequestPage();
        int startPosition = spLocation.getRequestStartPosition();
        long targetUid = 0;

        if (justHost) {
            if (trd != null) {
                targetUid = trd.getAuthorid();
            } else {
                onLoadFailed();
                return;
            }
        }

        BlogDetailLocation currentLocation = getLocation();

        BlogRequestApi.requestBlogDetails(getActivity(), targetUid, getTid(), startPosition, pageSize, spLocation.getOrderby(),
                new LocationLoadCallback(this, spLocation, pageIndex, currentLocation, loadBlogInfo));
    }

    /**
     * Refresh always asks for page 1; otherwise it asks for currentPage + 1, never less than 1.
     * For example, currentPage 3 gives page 4 and currentPage 0 gives page 1. The callback gets
     * the same page number and clearData.
     */
    private void loadPosts(long tid, boolean refresh, boolean clearData, boolean userQuietPattern) {
        int pageIndex;
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex = currentPage + 1;
        }
        if (pageIndex < 1) {
            pageIndex = 1;
        }
        loading = true;
        BlogRequestApi.requestSnapPosts(getActivity(), tid, pageIndex, pageSize, new SnapPostsLoadCallback(this, refresh, pageIndex, clearData));
    }

    /**
     * Static setters let code outside the fragment record the loading state and the last page;
     * each returns the value it set.
     */
    public static boolean setLoading(BlogDetailsNormalSnapFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static int setCurrentPage(BlogDetailsNormalSnapFragment fragment, int currentPage) {
        fragment.currentPage = currentPage;
        return currentPage;
    }

    @Override
    public void onFloorMoreClick(BlogFloorInfo floorInfo) {
        FloorDialog.create((BaseActivity) getActivity(), 1422, new FloorDialogListener(this)).show();
    }

    @Override
    public void onBlogItemExposed(BlogItemInfo result) {
    }

    @Override
    public void onBlogItemClick(BlogItemInfo result) {
    }

    /**
     * Opens the snap item's post only while the activity is present and not finishing.
     */
    @Override
    public void onSnapItemClick(BlogSnapItem info) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        BlogDetailsActivity.start(getActivity(), info.getTid());
    }

    /**
     * Created while the object is constructed; initView adds it to the list and releaseResources
     * removes it before dropping the RecyclerView.
     */
    public RecyclerView.OnScrollListener mScrollListener = new SnapScrollListener(this);

    /**
     * callRefresh asks the adapter to rebuild its items so the new flag takes effect; nothing is
     * rebuilt while the adapter does not exist yet.
     */
    public void setAutoLoadEnabled(boolean autoLoadEnabled, boolean callRefresh) {
        this.autoLoadEnabled = autoLoadEnabled;
        if (callRefresh && adapter != null) {
            adapter.refreshData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isLocateMode()) {
            scrollToFloor(getDesPosition(), 0);
        }
    }

    @Override
    public void scrollToFloor(int position, int withDelay) {
        if (mRecyclerView == null) {
            return;
        }
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            BaseBlogDetailsAdapter.FloorItem data = (BaseBlogDetailsAdapter.FloorItem) adapter.getItemAt(i).getData();
            if (data == null) {
                continue;
            }
            BlogFloorInfo floorInfo = data.floorInfo;
            if (floorInfo == null) {
                continue;
            }
            if (floorInfo.getPosition() == position) {
                postMainRunnable(new ScrollToFloorRunnable(this, manager, i), 50L);
                return;
            }
        }
    }

    @Override
    public void loadBlogDetails(int page) {
        int pageIndex = page > 0 ? page : 1;
        BlogRequestApi.requestBlogDetails(getActivity(), 0L, getTid(), pageIndex, 1, new BlogDetailsLoadCallback(this));
    }

    @Override
    public void onDataLoaded(boolean scrollToTop, int position) {
        showFeedbackGuide();
        updateBottomBar();
        if (position != 0) {
            adapter.refreshData();
            scrollToFloor(position, 0);
        } else if (isScrollToReply()) {
            setScrollToReply(false);
            scrollToReplies(mRecyclerView, adapter, 100L);
        } else if (scrollToTop) {
            adapter.refreshData();
            mRecyclerView.scrollTo(0, 0);
        } else {
            adapter.refreshData();
        }
    }

    @Override
    public void releaseResources() {
        mClickListener.release();
        setBlogDetailInfo((BlogDetailInfo) null);
        if (adapter != null) {
            adapter.release();
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        if (adapterCallback != null) {
            adapterCallback.release();
        }
        if (mController != null) {
            mController.setOnResetListener((ResetController.OnResetListener) null);
        }
        if (floorRefreshController != null) {
            floorRefreshController.setCallback((FloorRefreshController.Callback) null);
        }
        if (refreshLayout != null) {
            refreshLayout.a((RefreshLoadMoreCallback) null);
        }
        DialogHelper.releaseDialogs();
        if (popupWindow != null) {
            popupWindow = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView = null;
        }
        if (mScrollListener != null) {
            mScrollListener = null;
        }
        super.releaseResources();
    }

    @Override
    public void jumpToReplies() {
        scrollToReplies(mRecyclerView, adapter);
    }

    @Override
    public void updateBottomBar() {
        if (bottomView != null) {
            bottomView.update();
        }
    }

    @Override
    public boolean isSnapStyle() {
        return true;
    }

    @Override
    public void openBeta() {
        long debateId = getTid();
        if (debateId > 0L && checkNetAndLoginState()) {
            Intent intent = new Intent(getActivity(), OpenBateActivity.class);
            intent.putExtra("tid", (int) debateId);
            startActivity(intent);
        }
    }

    @Override
    public void loadNextPage() {
        BlogDetailLocation location = BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false);
        jumpToLocation(location);
    }

    public static void finishRefresh(BlogDetailsNormalSnapFragment fragment, RefreshHost refreshLayout) {
        fragment.stopSmart(refreshLayout);
    }
}
