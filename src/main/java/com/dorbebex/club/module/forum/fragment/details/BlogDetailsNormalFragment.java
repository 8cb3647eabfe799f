/*
 * Shows the forward-ordered body of a blog post as a paged list of floors, inside a refresh layout
 * with a custom action bar, a bottom bar, an options popup and share, report and jump-page
 * dialogs. The presenter is built during field initialization and gets this fragment as its view
 * and listeners. The adapter sends floor, common and praise events to that same presenter, whose
 * results come back through callbacks such as onDataLoaded and onFloorChanged. Every load goes
 * through loadLocation with a BlogDetailLocation for previous or next page, reset, jump to page or
 * pid lookup. newInstance seeds data before any view exists, initView must run before initData,
 * and releaseResources detaches listeners and nulls views so null-guarded methods become no-ops
 * afterwards.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.Debate;
import com.dorbebex.club.bean.forum.blog_location.BlogDetailLocation;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogNormalDetailsAdapter;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.layoutmananger.TextClickableLinearLayoutManager;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.module.openbeta.activity.OpenBateActivity;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import unnamed.PopupUtils;
import unnamed.SpUtils;
import unnamed.OnCommonListener;
import unnamed.ViewUtils;
import unnamed.StringUtils;
import unnamed.ClickDispatcher;
import unnamed.OnFloorListener;
import unnamed.LoadMoreListener;
import unnamed.OnPraiseListener;
import unnamed.ToastUtils;
import unnamed.JumpPageDialog;
import unnamed.FragmentClickCallback;
import unnamed.ShareController;
import unnamed.ShareManager;
import unnamed.BlogDetailsCallbacks;
import unnamed.DialogUtils;
import unnamed.DensityUtils;
import unnamed.ReportDialog;
import unnamed.NonNull;
import unnamed.AccessibilityUtils;
import unnamed.CollectionUtils;
import unnamed.BlogDetailsPresenter;
import unnamed.ScrollListener;
import unnamed.ScrollRunnable;
import unnamed.JumpPageListener;
import unnamed.ShareControllerCallback;
import unnamed.ShareManagerCallback;
import unnamed.ReportCallback;
import unnamed.GuideHelper;

/**
 * 帖子详情正文界面
 */

public class BlogDetailsNormalFragment extends BaseBlogDetailsFragment implements BlogDetailsCallbacks {

    /**
     * Floor list, assigned in initView and set to null in releaseResources after its scroll
     * listener is removed.
     */
    public RecyclerView mRecyclerView;

    public SmartRefreshLayout refreshLayout;
    /**
     * More-options button in the action bar's custom view; it is also the anchor of the options
     * popup, and it stays null until initActionBar finds a support action bar.
     */
    public ImageView mCustomView;

    public Toolbar toolbar;
    /**
     * Built while the instance is constructed, so it already exists when newInstance runs, long
     * before any view is created.
     */
    public BlogDetailsPresenter presenter = createPresenter();
    /**
     * One dispatcher serves the back, title and options views; releaseResources clears it first so
     * no queued click reaches a released fragment.
     */
    public ClickDispatcher mClickListener = new ClickDispatcher(new FragmentClickCallback(this));
    public BottomBar bottomBar;

    /**
     * Created lazily on the first options tap and then reused; releaseResources only drops the
     * reference.
     */
    public BlogPopupWindow popupWindow;
    /**
     * Added in initView and removed in releaseResources before both references are nulled, because
     * it cannot be removed once the list reference is gone.
     */
    public RecyclerView.OnScrollListener mScrollListener = new ScrollListener(this);

    /**
     * Without a host activity this returns early and leaves the share controller and share manager
     * unchanged; initView calls it before initBaseViews.
     */
    private void initCallbacks() {
        if (getBaseActivity() == null)
            return;

        mController = ShareController.create(getBaseActivity());
        mController.setListener(new ShareControllerCallback(this));

        mShareManager = ShareManager.create(getBaseActivity());
        mShareManager.setListener(new ShareManagerCallback(this));
    }


    /**
     * 重新定位
     */
    private void reloadLocation() {
        // Used when a refresh arrives before any data has loaded. A target floor position is
        // turned into its 1-based page, e.g. position 25 with 20 per page gives (24 / 20) + 1 = 2,
        // and position 20 gives page 1.
        if (getDesPosition() > 0) {
            // 如果是按照楼层位置定位，先根据楼层定位
            int postPages = (getDesPosition() - 1) / getLocation().getPerPageCount() + 1;
            loadLocation(BlogDetailLocation.createLocationJumpPage(getLocation(), postPages, getDesPosition()));
        } else if (getPid() > 0) {
            // 如果有 PID ，根据 PID 定位到目标贴
            refreshLayout.autoRefresh();
            locateByPid(getPid(), false);
        } else {
            // 其他的情况，则是正常刷新数据
            loadLocation(BlogDetailLocation.createLocationResetData(getLocation()));
        }
    }

    /**
     * 创建逻辑处理类
     *
     * @return 逻辑处理
     */
    private BlogDetailsPresenter createPresenter() {
        // Runs from a field initializer, so the casts below need this class or its parents to
        // implement each listener interface, or construction fails with ClassCastException.
        BlogDetailsPresenter presenter;
        presenter = new BlogDetailsPresenter();
        presenter.setView(this);
        presenter.setCommonListener((OnCommonListener) this);
        presenter.setFloorListener((OnFloorListener) this);
        presenter.setPraiseListener((OnPraiseListener) this);
        return presenter;
    }

    /**
     * 显示意见反馈引导
     */
    private void showFeedbackGuide() {
        // Shown at most once per stored preference, and only for posts whose isfeedback flag is
        // true. The flag defaults to true and is cleared before the dialog is shown, so every
        // later call returns early. It is called from both onResume and onDataLoaded.
        if (getDetailInfo() == null)
            return;

        if (ViewUtils.isTrue(getDetailInfo().getIsfeedback())) {
            if (!SpUtils.getDefault().getBoolean("guide_feedback", true)) return;
            SpUtils.getDefault().putBoolean("guide_feedback", false);

            DialogUtils.showGuideDialog(GuideHelper.createFeedbackGuide(getActivity()), true);
        }
    }

    /**
     * 查找可视页号
     *
     * @return 当前可视范围内的页号
     */
    private int findVisiblePageIndex() {
        // Starts at the index read from the layout manager and scans forward for the first item
        // that carries a floor, returning that floor's page. If none is found it scans backward
        // down to index 1 (index 0 is never checked), and falls back to page 1. Example: items
        // [header, floor on page 3] scanned from 0 give 3.
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int visiblePosition = manager.rx();

        for (int i = visiblePosition; i < mAdapter.getItemCount(); i++) {
            BaseBlogDetailsAdapter.ItemData vm = (BaseBlogDetailsAdapter.ItemData) mAdapter.getListItem(i).getData();
            if (vm == null) continue;
            BlogFloorInfo floor = vm.floorInfo;
            if (floor == null) continue;
            return floor.getAtPageIndex();
        }

        for (int i = visiblePosition; i > 0; i--) {
            BaseBlogDetailsAdapter.ItemData vm = (BaseBlogDetailsAdapter.ItemData) mAdapter.getListItem(i).getData();
            if (vm == null) continue;
            BlogFloorInfo floor = vm.floorInfo;
            if (floor == null) continue;
            return floor.getAtPageIndex();
        }

        return 1;
    }


    /**
     * 更新详情数据，更新的同时，需要重置进度
     *
     * @param detailInfo 新的详情数据信息
     */
    private BlogDetailsNormalFragment updateLocation(BlogDetailInfo detailInfo, int currentPages,
                                                     int dstPosition) {
        // Passes the same page for both setCurrentPages arguments, then applies the target
        // position, then lets the location read its remaining values from the detail data; it
        // returns this for chaining.
        getLocation().setCurrentPages(currentPages, currentPages)
                .setDesPosition(dstPosition);
        getLocation().update(detailInfo);
        return this;
    }

    /**
     * 显示更多菜单
     */
    private void showOptionsPopup() {
        // Needs both the detail data and the host floor; without either, nothing is shown.
        BlogDetailInfo detailInfo = getDetailInfo();
        if (detailInfo == null)
            return;

        BlogFloorInfo hostFloor = getHostFloorInfo();
        if (hostFloor == null) return;

        if (popupWindow == null) {
            popupWindow = new BlogPopupWindow((BaseActivity) getActivity());
            popupWindow.setListener(mPopupListener);
            popupWindow.setAnchorView(mCustomView);
        }

        boolean isHotPost = !StringUtils.isEmpty(hostFloor.getMtype());
        boolean isSelf = isSelf(hostFloor.getAuthorid());
        Debate debate = detailInfo.getDebate();

        // Editing needs all three: a non-empty mtype on the host floor, no debate and the current
        // user as author. For example, your own post with an mtype but with a debate attached gets
        // no edit entry.
        boolean canEdit = isHotPost && debate == null && isSelf;
        boolean isRevert = getLocation().isRevert();
        // Moderator entries need both the isModerator flag and at least one moderation menu.
        boolean isModerator = detailInfo != null && ViewUtils.isTrue(detailInfo.getIsmoderator()) &&
                !CollectionUtils.isEmpty(detailInfo.getModemenus());

        popupWindow.setData(BlogPopupWindow.createMenuData(isSelf, isRevert, getLocation().isJustHost(), canEdit,
                isModerator, detailInfo));
        // Both offsets are given in dp and turned into pixels before showing.
        PopupUtils.show(popupWindow, DensityUtils.dp2px(6.0F), DensityUtils.dp2px(16.0F));
    }

    /**
     * Seeds data only when the fragment has none, so existing data is never replaced and a null
     * argument is ignored.
     */
    private void loadInitialInfo(BlogDetailInfo detailInfo) {
        if (getDetailInfo() == null && detailInfo != null) {
            setDetailInfo(detailInfo);
        }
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
    public boolean showsActionBar() {
        return true;
    }


    /**
     * Hides the standard title, home and up parts and fills the whole bar with a custom view
     * inflated from the application context with no parent. Back, title and options all share
     * mClickListener. If there is no support action bar it returns before any of the three views
     * is assigned.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();

        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar == null)
            return;

        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);

        View parent = LayoutInflater.from(getContext().getApplicationContext())
                .inflate(R.layout.view_actionbar_custom_blog_details, null);

        mActionBar.setCustomView(parent, layoutParams);

        mBackView = (ImageView) parent.findViewById(R.id.noedit_break);
        mTitleView = (TextView) parent.findViewById(R.id.noedit_title);
        ViewUtils.setMarquee(mTitleView, true);
        mBackView.setOnClickListener(mClickListener);
        mTitleView.setOnClickListener(mClickListener);

        mCustomView = (ImageView) parent.findViewById(R.id.ab_options);
        mCustomView.setVisibility(View.VISIBLE);
        mCustomView.setOnClickListener(mClickListener);
        AccessibilityUtils.setContentDescription(mCustomView, R.string.ass_option_more);

        // The button is made visible first and may then be hidden at once for drafts.
        updateOptionsVisibility(getDetailInfo());
    }

    /**
     * Draft posts hide the more menu, and null data leaves it visible. The null check matters
     * because newInstance calls this before the action bar exists, when only the base part has
     * effect.
     */
    @Override
    public void updateOptionsVisibility(BlogDetailInfo detailInfo) {
        super.updateOptionsVisibility(detailInfo);

        if (mCustomView != null) {
            boolean isDraft = detailInfo != null && ViewUtils.isTrue(detailInfo.getIsdrafts()); // 草稿隐藏更多菜单
            mCustomView.setVisibility(isDraft ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The bottom bar and share callbacks are created before initBaseViews, and the adapter is
     * wired to the presenter before its first reloadData.
     */
    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) $(R.id.recycler_view);
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.addOnScrollListener(mScrollListener);

        bottomBar = new BottomBar(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));

        // 初始化回调
        initCallbacks();
        initBaseViews();

        mRecyclerView.setLayoutManager(new TextClickableLinearLayoutManager(getContext()));
        mAdapter = new BlogNormalDetailsAdapter();
        mAdapter.setPresenter(presenter);
        mAdapter.setFloorListener((OnFloorListener) presenter);
        mAdapter.setCommonListener((OnCommonListener) presenter);
        mAdapter.setPraiseListener((OnPraiseListener) presenter);
        // No off-screen item views are cached apart from the recycled pool, so items that scroll
        // back into view are bound again.
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.reloadData();
        // 何时触发自动预加载
        refreshLayout.setAutoPreCountLoadMore(10);
        refreshLayout.setAutoMinTotalCountLoadMore(20);
        refreshLayout.setRefreshListener(this);
        bottomBar.setPresenter(presenter);
    }

    /**
     * With seeded data it fills a missing host floor by loading page 1, but still shows what it
     * already has. A pending scroll flag is cleared before scrolling so the scroll runs only once.
     * The refresh animation is started only when there is no data and nothing has loaded.
     */
    @Override
    public void initData() {
        // 如果已经有数据，但是需要定位，则需要滚动
        if (getDetailInfo() != null) {
            if (getHostFloorInfo() == null) {
                loadPage(1);
            }

            // 预先展示数据 已有数据
            mAdapter.reloadData();

            // 判断是否需要滚动到某一位置
            if (isNeedScroll()) {
                setNeedScroll(false);
                scrollToTarget(mRecyclerView, mAdapter, 100L);
            }

        } else if (!hasLoadedData()) {
            // 只有在没有数据的情况下，才能启动刷新动画
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initTopCallback() {
        mTopPop.setCallback(this);
        super.initTopCallback();
    }

    /**
     * When the fragment is recreated with data already loaded, it jumps back to the stored target
     * floor position.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (hasLoadedData()) {
            scrollToPosition(getDesPosition(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        showFeedbackGuide();
    }

    /**
     * Tears down click handling, data, adapter, presenter and listeners, then dismisses all
     * dialogs, and only then removes the scroll listener and nulls the list. The base cleanup runs
     * last, after everything owned here has been detached.
     */
    @Override
    public void releaseResources() {
        mClickListener.clear(); // 清理点击消息

        setDetailInfo(null);

        if (mAdapter != null) {
            mAdapter.release();
        }

        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }

        if (presenter != null) {
            presenter.release();
        }

        if (mController != null) {
            mController.setListener((ShareController.Listener) null);
        }

        if (mShareManager != null) {
            mShareManager.setListener((ShareManager.Listener) null);
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshListener((BlogDetailsCallbacks) null);
        }

        DialogUtils.dismissAll();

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

    /**
     * The floor argument is not used; the report dialog is opened with a fixed code and a callback
     * bound to this fragment.
     */
    @Override
    public void showFloorDialog(BlogFloorInfo postInfo) {
        ReportDialog.create((BaseActivity) getActivity(), 1422,
                new ReportCallback(this)).show();
    }

    /**
     * Returns silently for reverse order, and shows a toast when no page total is known yet or
     * when there is only one page. Example: 5 pages with page 3 visible opens the dialog at 3 of
     * 5.
     */
    @Override
    public void showJumpPageDialog() {
        boolean isRevert = getLocation().isRevert();
        if (isRevert) return;

        BlogDetailInfo info = getDetailInfo();
        if (info == null || getLocation() == null ||
                getLocation().getTotalPage() == 0) {
            // 如果数据没有加载成功或者还没有初始化，不能展示
            ToastUtils.show(R.string.msg_direct_page_need_init_data);
            return;
        }

        if (getLocation() != null && getLocation().getTotalPage() == 1) {
            ToastUtils.show(R.string.msg_direct_page_only_one_page);
            return;
        }

        int curPageIndex = findVisiblePageIndex();
        DialogUtils.showDialog(JumpPageDialog.create(getActivity(), curPageIndex, getLocation().getTotalPage())
                .setListener(new JumpPageListener(BlogDetailsNormalFragment.this)));
    }

    /**
     * Despite its name, the first argument is matched against each floor's position. The scan
     * stops at the first match and posts a ScrollRunnable to the main thread 50 ms later with that
     * adapter index, e.g. floor 7 at index 9 passes 9. With no match it does nothing.
     */
    @Override
    public void scrollToPosition(int atPageIndex, int position) {
        if (mRecyclerView == null) return;
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            BaseBlogDetailsAdapter.ItemData vm = (BaseBlogDetailsAdapter.ItemData) mAdapter.getListItem(i).getData();
            if (vm != null && vm.floorInfo != null) {
                int pos = vm.floorInfo.getPosition();
                if (pos == atPageIndex) {
                    postMainRunnable(new ScrollRunnable(BlogDetailsNormalFragment.this, manager, i), 50L);
                    break;
                }
            }
        }
    }

    @Override
    public void dismissPopup() {
        super.dismissPopup();
        PopupUtils.dismiss(popupWindow);
    }

    /**
     * Jumps to the first item whose page is at least the target. Items without a floor count as
     * page 0, so they match only a target of 0 or below. Example: pages [1, 1, 2, 3] with target 3
     * give index 3, and a target past the last page does not scroll.
     */
    @Override
    public void scrollToPage(int atPageIndex) {
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            BaseBlogDetailsAdapter.ItemData vm = (BaseBlogDetailsAdapter.ItemData) mAdapter.getListItem(i).getData();
            int floornum = (vm != null && vm.floorInfo != null) ? vm.floorInfo.getAtPageIndex() : 0;

            if (floornum >= atPageIndex) {
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                manager.cb(i, 0);
                break;
            }
        }
    }

    @Override
    public void onLoadPrevious(@NonNull LoadMoreListener layout) {
        loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), false));
    }

    @Override
    public void onRefreshNext(@NonNull LoadMoreListener layout) {
        // Paging forward needs loaded data; before any data has loaded, a refresh starts the
        // initial placement through reloadLocation.
        if (hasLoadedData()) {
            loadLocation(BlogDetailLocation.createLocationPerpageOrNextpage(getLocation(), true));
        } else {
            reloadLocation();
        }
    }

    @Override
    public void refreshList() {
        scrollToTarget(mRecyclerView, mAdapter);
    }

    @Override
    public void stopRefresh() {
        stopSmart(refreshLayout);
    }

    /**
     * Needs a positive tid and a passing network and login check; the tid is put into the intent
     * as an int.
     */
    @Override
    public void openBateActivity() {
        if (getTid() <= 0 || !checkNetAndLoginState()) return;

        Intent intent = new Intent(getActivity(), OpenBateActivity.class);
        intent.putExtra("tid", (int)getTid());
        startActivity(intent);
    }

    @Override
    public void updateBottomBar() {
        if (bottomBar != null) {
            bottomBar.update();
        }
    }

    /**
     * These adapter lifecycle calls forward only while an adapter exists.
     */
    @Override
    public void pauseAdapter() {
        if (mAdapter != null) {
            mAdapter.pause();
        }
    }

    @Override
    public void resumeAdapter() {
        if (mAdapter != null) {
            mAdapter.resume();
        }
    }

    @Override
    public void stopAdapter() {
        if (mAdapter != null) {
            mAdapter.stop();
        }
    }

    @Override
    public void startAdapter() {
        if (mAdapter != null) {
            mAdapter.start();
        }
    }

    /**
     * Reads the name through the application context, so it works while no activity is attached.
     */
    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_blog_details);
    }

    /**
     * 构造并初始化实例
     * @param detailInfo 当次默认帖子详情数据
     * @param pageIndex 当前页号
     * @param postIndex 帖子中的楼号
     * @param needScroll 是否需要滚动到指定位置
     *
     * @return 返回一个有用的实例
     */
    public static BlogDetailsNormalFragment newInstance(
            BlogDetailInfo detailInfo,
            int pageIndex,
            int postIndex,
            boolean needScroll) {
        // The order matters: data is seeded first, then the options visibility (only the base part
        // runs, since no view exists yet), then page and floor position. The scroll flag is used
        // later by initData or onDataLoaded.
        BlogDetailsNormalFragment v = new BlogDetailsNormalFragment();
        v.loadInitialInfo(detailInfo);
        v.updateOptionsVisibility(detailInfo);
        v.updateLocation(detailInfo, pageIndex, postIndex);
        v.setNeedScroll(needScroll);
        return v;
    }

    /**
     * Has no effect before initView has created the refresh layout.
     */
    @Override
    public void setLoadMoreConfig(boolean isEnableAutoPreLoadMore, int autoMinTotalCountLoadMore, int autoPreCountLoadMore) {
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoPreLoadMore(isEnableAutoPreLoadMore);
            refreshLayout.setAutoMinTotalCountLoadMore(autoMinTotalCountLoadMore);
            refreshLayout.setAutoPreCountLoadMore(autoPreCountLoadMore);
        }
    }

    /**
     * Branches are checked in order. A non-zero reload position reloads everything and scrolls to
     * that floor. Otherwise a pending scroll is consumed. Otherwise only the last item is reloaded
     * and the adapter is set again, which makes the list bind its views anew. The final case is a
     * full reload. Example: position 0, no pending scroll and only the last item changed takes the
     * third branch.
     */
    @Override
    public void onDataLoaded(boolean onlyLastItemChanged, int reloadPosition) {
        showFeedbackGuide();
        updateBottomBar();
        if (reloadPosition != 0) {
            // 通过定位方式刷新
            mAdapter.reloadData();
            scrollToPosition(reloadPosition, 0);

        } else if (isNeedScroll()) {
            setNeedScroll(false);
            scrollToTarget(mRecyclerView, mAdapter, 100L);

        } else if (onlyLastItemChanged) {
            mAdapter.reloadLastData();
            mRecyclerView.setAdapter(mAdapter);

        } else {
            mAdapter.reloadData();
        }
    }

    /**
     * The bottom bar state follows only the host post, or a null floor, while refreshState runs on
     * every change.
     */
    @Override
    public void onFloorChanged(BlogFloorInfo newloor, boolean isFinished) {
        // 主贴状态或者楼层变化
        if (newloor == null || newloor.isHostPost()) {
            if (bottomBar != null) {
                bottomBar.updateState(isFinished);
            }
        }
        refreshState(false);
    }

    /**
     * Item actions and long presses are ignored in this view.
     */
    @Override
    public void onItemAction(BlogItemInfo blogItemInfo) {

    }

    @Override
    public void onItemLongClick(BlogItemInfo blogItemInfo) {

    }

    /**
     * A null result means the post image is not used for sharing. The image is used only when the
     * post allows it and the share item type is 1 to 4; the resolve info is not read. Example:
     * type 2 with sharing allowed returns the adapter's URL, and type 5 returns null.
     */
    @Override
    public String getShareImageUrl(ShareDialog.ShareItem actionItem, ResolveInfo t) {
        BlogDetailInfo detailInfo = getDetailInfo();
        if (detailInfo == null || !detailInfo.isShareuseimg()) {
            //不使用贴子图片分享
            return null;
        }

        boolean fenxiang_quan = actionItem != null && actionItem.mType == 1;
        boolean guanfang_wb = actionItem != null && actionItem.mType == 2;
        boolean haoyou_chat = actionItem != null && actionItem.mType == 3;
        boolean wechat_haoyou = actionItem != null && actionItem.mType == 4;
        if (!fenxiang_quan && !guanfang_wb && !haoyou_chat && !wechat_haoyou) {
            //不使用贴子图片分享
            return null;
        }

        BaseBlogDetailsAdapter adapter = mAdapter;
        if (adapter != null) {
            return adapter.getShareImageUrl();
        }
        return null;
    }

    /**
     * Returns the floor list, which is null after releaseResources.
     */
    @Override
    public View getOverAll() {
        return mRecyclerView;
    }

    @Override
    public void setDetailInfo(BlogDetailInfo data) {
        super.setDetailInfo(data);
    }
}
