/*
 * A thread detail screen that lists a blog's floors and then a two-column grid of recommended snap
 * items, with the presenter acting as view, item, page and share listener. Floors arrive from
 * ForumRequests.viewThread in loadDetail or from viewFloor in loadFloorAt. Each merges the reply
 * into the held BlogDetailInfo, resets the has-more flag so the adapter rebinds, and calls
 * refreshUi, which scrolls to a target floor, to the bottom or to the top. Recommendations come
 * from loadSnapRecommend, which keeps currentPage and feeds the adapter's snap list.
 * Pull-to-refresh and load-more callbacks choose between these paths from PageParams state. Most
 * methods expect initView to have run, because it creates recyclerView, adapter and bottomBar;
 * releaseHost later detaches listeners and drops those references.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_snap;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.bean.forum.BlogSnapItem;
import com.dorbebex.club.bean.forum.BlogSnapRecommendData;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.FollowUsersActivity;
import com.dorbebex.club.module.forum.activity.PictureSelectorActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.BlogNormalSnapDetailsAdapter;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.module.forum.layoutmananger.TextClickableStaggeredGridLayoutManager;
import com.dorbebex.club.module.forum.popup.BlogPopupWindow;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.widget.card_recycler.BaseCardItemDecoration;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import unnamed.ActivityHelper;
import unnamed.ActivityLifecycleAdapter;
import unnamed.BaseDialog;
import unnamed.BlogDetailPresenter;
import unnamed.BlogDetailView;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.EmojiImageBinder;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.ImagePickerDialog;
import unnamed.JsonCallback;
import unnamed.ListUtils;
import unnamed.NavigationUtils;
import unnamed.NonNull;
import unnamed.PageJumpDialog;
import unnamed.PageParams;
import unnamed.PagingListener;
import unnamed.PopupWindowUtils;
import unnamed.PreferenceHelper;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewClickBinder;
import androidx.core.view.ViewCompat;
import unnamed.ViewTextUtils;

public class BlogDetailsNormalSnapFragment extends BaseBlogDetailsFragment<BlogDetailPresenter>
        implements BlogDetailView, PagingListener {
    /**
     * Set to true when a recommendation request starts, and back to false on its success or error.
     */
    public boolean requesting;
    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;
    public ImageView optionsButton;

    public BlogPopupWindow popupWindow;

    public BaseBlogDetailsFragment.BottomActionsHolder bottomBar;

    public Toolbar toolbar;

    /**
     * Last recommendation page that loaded successfully; it stays 0 until the first success. A
     * non-first request asks for currentPage + 1.
     */
    public int currentPage = 0;
    /**
     * Page size sent only with recommendation requests; floor paging uses the size held in
     * PageParams.
     */
    public int pageSize = 20;

    /**
     * Stores the given detail only if the fragment holds none yet, refreshes the title, then
     * records the paging window through setupArgs.
     */
    public static BlogDetailsNormalSnapFragment newInstance(BlogDetailInfo blogDetail, int firstpos, int pageCount,
                                                    boolean enableCache) {
        BlogDetailsNormalSnapFragment fragment = new BlogDetailsNormalSnapFragment();
        fragment.initInfo(blogDetail);
        fragment.updateTitle(blogDetail);

        fragment.setupArgs(blogDetail, firstpos, pageCount);

        return fragment;
    }

    public final BlogDetailsNormalSnapFragment setupArgs(BlogDetailInfo blogDetail, int firstpos, int pageCount) {
        // The first and last loaded page both become firstpos, and pageCount is kept as the target
        // position.
        getPageParams().setPageRange(firstpos, firstpos).setTargetPosition(pageCount);
        getPageParams().setDetail(blogDetail);

        // With pageCount 1 the has-more flag is true, and with pageCount 3 it is false. The
        // refresh flag is false so the adapter is not touched, since it may not exist yet.
        setLoadState(pageCount <= 1, false);

        return this;
    }

    @Override
    public void onPagingTrigger(boolean isAutoLoadMore) {
        scrollToBottom(recyclerView, adapter);
    }

    @Override
    public void suspendAdapter() {
        if (adapter != null)
            adapter.suspend();
    }

    @Override
    public void loadFloors(BlogDetailInfo blogDetail) {
        // Floor parsing runs off the main thread. Afterwards refreshUi scrolls to the stored
        // position, and the first recommendation page is requested with isLoadMore true, so an
        // empty result shows no toast.
        AsyncTask task = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                BlogDetailInfo.parserFloors(blogDetail);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                refreshUi(true, getPosition());

                loadSnapRecommend(getTid(), true, true, false);
            }
        }.execute();

        // Cancels the parse when the host activity is destroyed; a cancelled AsyncTask does not
        // run onPostExecute, so no UI work happens on a dead screen.
        addLifecycleCallback(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                task.cancel(true);
            }
        });
    }

    @Override
    public void restoreAdapter() {
        if(adapter != null)
            adapter.restore();
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null)
            adapter.refresh();
    }

    @Override
    public void releaseHost() {
        clickListener.release();

        if (adapter != null)
            adapter.release();

        if (recyclerView != null)
            recyclerView.setAdapter(null);

        if (editor != null)
            editor.setListener(null);

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(null);
        }

        DialogUtils.dismissAll();
        if (popupWindow != null) {
            popupWindow = null;
        }

        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }

        if (scrollListener != null) {
            scrollListener = null;
        }

        super.releaseHost();
    }

    @Override
    public void dismissPopups() {
        super.dismissPopups();
        PopupWindowUtils.dismissListPopup(popupWindow);
    }

    /**
     * Gives the page number to preselect in the page-jump dialog. The first entry that r writes
     * into indices is taken as the first visible item. At or past the snap start, the page of the
     * last loaded floor is used. Otherwise the code scans forward, then backward, for the nearest
     * item that carries a floor. For example, with the first visible item at 5, the snap start at
     * 12 and item 5 a floor of page 2, it returns 2. When nothing is found it returns 1.
     */
    public final int getCurrentPageIndex() {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int[] indices = new int[2];
        layoutManager.r(indices);
        int firstVisibleItemIndex = indices[0];
        int snapItemCount = ((BlogNormalSnapDetailsAdapter) adapter).getSnapStartPosition();
        //是否 滑动到了精彩推荐
        if(snapItemCount > 0 && firstVisibleItemIndex >= snapItemCount) {
            //展示最后一页
            List<BlogFloorInfo> postlist = getBlogDetail().getPostlist();
            if(!ListUtils.isEmpty(postlist)) {
                return postlist.get(postlist.size() - 1).getAtPageIndex();
            }

        } else {
            // Forward scan: the first item at or after the first visible one that has a floor
            // decides the page. Header-like items with no data are skipped.
            for (int i = firstVisibleItemIndex; i < adapter.getItemCount(); i++) {

                adapter.getItemData(i);
                if (adapter.getItemData(i).getData() == null) {
                    continue;
                }
                BlogFloorInfo floor = (((BaseBlogDetailsAdapter.ItemData) adapter.getItemData(i).getData()).floorInfo);
                if (floor != null) {
                    return floor.getAtPageIndex();
                } else {
                    continue;
                }

            }

            // Backward scan, used only when no later item has a floor. It stops before index 0, so
            // item 0 is never examined here.
            for (int i = firstVisibleItemIndex; i > 0; i--) {

                if (adapter.getItemData(i).getData() == null) {
                    continue;
                }
                BlogFloorInfo floor = (((BaseBlogDetailsAdapter.ItemData) adapter.getItemData(i).getData()).floorInfo);
                if (floor != null) {
                    return floor.getAtPageIndex();
                } else {
                    continue;
                }

            }

        }

        return 1;
    }

    @Override
    public void scrollToFloor(int position, int offset) {
        if(recyclerView == null)
            return;
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

        int itemCount = adapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {

            BaseBlogDetailsAdapter.ItemData baseItemData = (BaseBlogDetailsAdapter.ItemData) adapter.getItemData(i).getData();
            if (baseItemData != null) {
                BlogFloorInfo floorInfo = baseItemData.floorInfo;
                if (floorInfo != null && floorInfo.getPosition() == position) {
                    final int targetIndex = i;
                    // The scroll is posted 50 ms later so it runs after any pending adapter update
                    // has been laid out.
                    postMainRunnable(new Runnable() {
                        @Override
                        public void run() {
                            layoutManager.scrollToPositionWithOffset(targetIndex, 0);
                        }
                    }, 50);
                    break;
                }
            }
        }
    }

    @Override
    public void scrollToPage(int pageIndex) {
        for (int i = 0; i < adapter.getItemCount(); i++) {

            BaseBlogDetailsAdapter.ItemData baseItemData = (BaseBlogDetailsAdapter.ItemData) adapter.getItemData(i).getData();

            int pageIndex2 = 0;
            if (baseItemData != null && baseItemData.floorInfo != null) {
                pageIndex2 = baseItemData.floorInfo.getAtPageIndex();
            }

            if (pageIndex2 >= pageIndex) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }

        }
    }

    @Override
    public void scrollToBottom(RecyclerView recyclerView, BaseBlogDetailsAdapter adapter) {
        if (recyclerView == null)
            return;

        if (adapter == null)
            return;

        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int[] indices = new int[2];
        layoutManager.r(indices);
        int lastPosForRecommend = adapter.getRecommendPosition();
        int firstVisibleItemIndex = indices[0];
        if (!recyclerView.canScrollVertically(1) || firstVisibleItemIndex >= lastPosForRecommend) {
            // 已到底部或已越过推荐位置时回到顶部
            lastPosForRecommend = 0;
        }

        layoutManager.scrollToPositionWithOffset(lastPosForRecommend, 0);
    }

    @Override
    public void loadBlogPage(PageParams pageParams) {
        // Recommendations are reloaded together with the floors only for a fresh page 1 that is
        // not author-only and not a load-more.
        boolean loadRecommend = pageParams.getPageIndex() == 1 && !pageParams.isOnlyAuthor() && !pageParams.isLoadingMore();
        loadDetail(pageParams, loadRecommend);
        if (loadRecommend) {
            loadSnapRecommend(getTid(), true, false, false);
        }
    }

    @Override
    public boolean hasMoreData() {
        PageParams pageParams = getPageParams();
        // More data is reported only while the loaded window is exactly page 1 to page 1 and not
        // author-only. After a jump that starts the window at page 3, this is false whatever super
        // says.
        boolean pamsIsHasEffectiveMore = pageParams.getFirstPage() == 1 && pageParams.getLastPage() == 1 && !pageParams.isOnlyAuthor();
        return pamsIsHasEffectiveMore && super.hasMoreData();

    }

    @Override
    public void setAutoLoadMore(boolean enableAutoLoadMore, int autoLoadMoreTotalCount, int autoLoadMorePreCount) {
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoPreLoadMore(enableAutoLoadMore);
            refreshLayout.setAutoMinTotalCountLoadMore(autoLoadMoreTotalCount);
            refreshLayout.setAutoPreCountLoadMore(autoLoadMorePreCount);
        }
    }

    /**
     * Calls super.setHasMore, not this class's override, because the override itself calls
     * setLoadState with refresh true. When refresh is true, the adapter rebuilds its items.
     */
    public void setLoadState(boolean hasMore, boolean refresh) {
        super.setHasMore(hasMore);

        if (refresh && adapter != null) {
            adapter.updateData();
        }
    }

    @Override
    public void onFloorUpdated(BlogFloorInfo floorInfo, boolean deleteFloor) {
        if (floorInfo == null || floorInfo.isHostPost()) {
            if (bottomBar != null)
                bottomBar.update(deleteFloor);
        }
        notifyFloorsChanged(false);
    }

    @Override
    public void onHideFragment() {
        if (adapter != null)
            adapter.onHide();
    }

    @Override
    public void dealArgs(Bundle args) {
        super.dealArgs(args);
        // After the arguments are processed, a stored position of 1 or less marks more data as
        // available.
        setLoadState(getPosition() <= 1, false);
    }

    @Override
    public void onSnapItemClick(BlogSnapItem item) {
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        BlogDetailsActivity.openBlog(getActivity(), item.getTid());
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_details_normal;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_blog_details);
    }

    @Override
    public void finishLoading() {
        stopSmart(refreshLayout);
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();

        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        this.mActionBar = ab;
        if (ab == null)
            return;
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layouyParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);

        View abview = LayoutInflater.from(getContext().getApplicationContext())
                .inflate(R.layout.view_actionbar_custom_blog_details, null);
        ab.setCustomView(abview, layouyParams);

        mBackLayout = abview.findViewById(R.id.back_layout);
        mBackView = (ImageView) abview.findViewById(R.id.noedit_break);
        mTitleView = (TextView) abview.findViewById(R.id.noedit_title);


        ViewClickBinder.setClickListener(mBackLayout, clickListener);
        ViewClickBinder.setClickListener(mBackView, clickListener);
        ViewClickBinder.setClickListener(mTitleView, clickListener);

        ViewTextUtils.setFakeBold(mTitleView, true);

        optionsButton = (ImageView) abview.findViewById(R.id.ab_options);
        optionsButton.setVisibility(View.VISIBLE);
        ViewClickBinder.setClickListener(optionsButton, clickListener);
        EmojiImageBinder.setContentDescription(optionsButton, R.string.ass_option_more);

        updateTitle(getBlogDetail());
    }

    @Override
    public void updateTitle(BlogDetailInfo blogDetail) {
        super.updateTitle(blogDetail);

        if (optionsButton != null) {
            if (blogDetail != null && ViewTextUtils.isTrue(blogDetail.getIsdrafts()))
                optionsButton.setVisibility(View.GONE);
            else
                optionsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        BlogDetailInfo blogDetail = getBlogDetail();
        if (blogDetail != null) {
            if (getBlogFloor() == null) {
                loadFloorAt(1); // 加载第一楼

                adapter.updateData();
                if (hasMoreDataFlag() && !areCommentsVisible()) {
                    setCommentsVisible(true);
                    scrollToBottomDelayed(recyclerView, adapter, 100);
                }
            } else {
                loadFloors(blogDetail);
            }
        } else {
            if (!isPendingScroll()) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public boolean isFirstPageState() {
        BlogDetailInfo blogDetail = getBlogDetail();
        if (blogDetail != null && !ViewTextUtils.isTrue(getBlogDetail().getIsdrafts())) {
            PageParams pageParams = getPageParams();
            if (pageParams.getFirstPage() == 1 && !pageParams.isOnlyAuthor())
                return true;

            return false;
        }

        return false;

    }

    @Override
    public BlogDetailPresenter createPresenter() {
        // Registers the fragment as view, item, page and share listener so the presenter's results
        // come back through this class's overrides.
        BlogDetailPresenter presenter = new BlogDetailPresenter();

        presenter.setView(this);
        presenter.setItemListener(this);
        presenter.setPageListener(this);
        presenter.setShareListener(this);

        return presenter;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        recyclerView = (RecyclerView) $(R.id.recycler_view);
        recyclerView.setContentDescription(" ");
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        recyclerView.addOnScrollListener(scrollListener);

        bottomBar = new BaseBlogDetailsFragment.BottomActionsHolder(getContext(), (ViewGroup) $(R.id.fl_bottom_layout));
        initPicturePicker();

        initBackHost();

        recyclerView.setLayoutManager(new TextClickableStaggeredGridLayoutManager(2));

        // StaggeredGridLayoutManager
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                layoutManager.onScrollStateChanged(newState);
            }
        });

        // Decoration for items of view type 31: it sets their horizontal gutters and paints one
        // background band behind them.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public Paint paint = new Paint();

            public int hSpan = DensityUtils.dp2px(6f);

            // When lp.j() returns 0, the item gets the full hSpan on the left and half on the
            // right; otherwise the reverse. With hSpan at 18 px, the outer edges get 18 and the
            // two halves meet as a gap of 9 + 9 = 18, so all gutters match.
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int position = parent.getChildAdapterPosition(view);
                if (adapter.getItemData(position).viewType == 31) {
                    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    float x = view.getX();
                    boolean isLeft = lp.j() == 0;
                    outRect.left = !isLeft ? hSpan / 2 : hSpan;
                    outRect.right = !isLeft ? hSpan : hSpan / 2;
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);

                paint.setColor(ResourceUtils.getColor(R.color.color_dn_f7_26));
                int childCount = parent.getChildCount();
                int right = parent.getWidth();
                int mBottom = 0;
                int mTop = 0;
                // 在推荐区域背后绘制整块背景色
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
                    if (adapter.getItemData(position).viewType == 31) {
                        float x = child.getX();
                        boolean isLeft = lp.j() == 0;

                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                        // Translation is included so the band follows items while they animate.
                        int top = child.getTop() + Math.round(ViewCompat.getTranslationY(child));
                        int bottom = top + child.getMeasuredHeight();
                        mTop = mTop == 0 ? top : mTop;
                        mBottom = bottom ;
                    }

                    if (i == childCount - 1) {
                        c.drawRect(0, mTop, right, mBottom, paint);
                    }
                }
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        });

        refreshLayout.setEnablePureScrollMode(false);
        refreshLayout.setAutoPreCountLoadMore(4);
        refreshLayout.setAutoMinTotalCountLoadMore(10);

        // The presenter serves as the floor, blog, snap and praise callback for the adapter.
        adapter = new BlogNormalSnapDetailsAdapter();

        adapter.setTagUICallback(getTagForUICallback());
        adapter.setSizeCallback(getSizeCallback());

        BlogDetailPresenter p = getPresenter();
        adapter.setFloorCallback(p);
        adapter.setBlogCallback(p);
        adapter.setSnapCallback(p);
        adapter.setPraiseCallback(p);
        recyclerView.setItemViewCacheSize(0);

        recyclerView.setAdapter(adapter);

        // Card backgrounds come from the adapter for each position; once the adapter is null, no
        // card is supplied.
        recyclerView.addItemDecoration(new BaseCardItemDecoration() {
            @Override
            public CardItemProvider provideCardItem(int pos) {
                return adapter != null ? adapter.getCardItem(pos) : null;
            }
        });

        adapter.updateData();
        // These replace the 4 and 10 set above, so 6 and 20 are the values in effect after
        // initView.
        refreshLayout.setAutoPreCountLoadMore(6);
        refreshLayout.setAutoMinTotalCountLoadMore(20);
        // Routes pull-to-refresh to onRefresh and load-more to onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        bottomBar.bind(p);
        RecyclerClickHelper.bindTopClick(recyclerView, getTopClick());

    }

    /**
     * Dispatches by view identity; the back layout and the back icon both close the activity.
     */
    public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {

        @Override
        public void onSingleClick(View v) {
            if (v == mBackLayout || v == mBackView) {
                finishActivity();
            } else if (v == mTitleView) {
                onTitleClick();
            } else if (v == optionsButton) {
                showPopupMenu(optionsButton);
            }
        }
    });

    /**
     * Every scroll delta re-checks the page-count limit.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            checkScrollLoad();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * The two entries that s writes into indices are each compared with the page-count limit. For
     * example, with a limit of 30 and entries 28 and 31, onReachPageCountLimit fires. A limit of 0
     * or less disables the check, and the check repeats on every scroll event.
     */
    public final void checkScrollLoad() {
        if (recyclerView == null)
            return;
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int[] indices = new int[2];
        layoutManager.s(indices);
        int first = indices[0];
        int second = indices[1];
        if (getPageCountLimit() > 0 && (first >= getPageCountLimit() || second >= getPageCountLimit())) {
            onReachPageCountLimit();
        }
    }

    /**
     * Does nothing without a base activity, which leaves editor unset; releaseHost null-checks it.
     * The callback bridges picker actions to this fragment: picture selection starts with request
     * code 11001, user selection with request code 0, and the camera opens only when canOpenCamera
     * allows it.
     */
    public final void initPicturePicker() {
        if (getBaseActivity() == null)
            return;
        editor = ImagePickerDialog.create(getBaseActivity());
        editor.setListener(new ImagePickerDialog.Callback() {
            @Override
            public void onPickPictures(ArrayList pictureList, int maxNum) {
                PictureSelectorActivity.startForResult(getActivity(), getEventTag(), pictureList, maxNum, false,
                        11001);
            }

            @Override
            public void onPickUsers(List<Long> selectedIds) {
                startActivityForResult(FollowUsersActivity.newIntent(getEventTag(), selectedIds), 0);
            }

            @Override
            public FansConfigInfo getConfig() {
                return getFansConfig();
            }

            @Override
            public void onShowMenu(View view) {
                showEditorPopup(view, false);
            }

            @Override
            public void onRemovePicture(PicItem pic) {
                pictureList.remove(pic);
            }

            @Override
            public boolean isLoading() {
                return BlogDetailsNormalSnapFragment.this.loading;
            }

            @Override
            public void doOpenCamera() {
                if (!canOpenCamera()) {
                    return;
                }
                openCamera();
            }

        });
    }

    @Override
    public void openBetaTest() {
        if (getTid() <= 0 || !checkNetAndLoginState()) {
            return;
        }
        NavigationUtils.openOpenBeta(getActivity(), getTid());
    }

    @Override
    public void showPopupMenu(View anchor) {
        BlogDetailInfo blog = getBlogDetail();
        if (blog == null)
            return;
        BlogFloorInfo blogFloor = getBlogFloor();
        if (blogFloor == null)
            return;
        if (getActivity() == null)
            return;
        if (popupWindow == null) {
            // A local variable shadows the field so the pause callback captures this exact
            // instance.
            final BlogPopupWindow popupWindow = new BlogPopupWindow(getActivity());
            popupWindow.setOnMenuClickListener(orderMenuListener);
            popupWindow.setAnchor(anchor);
            addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    PopupWindowUtils.dismissListPopup(popupWindow);
                }
            });
            this.popupWindow = popupWindow;
        }

        boolean isGroup = StringUtils.isGroupType(blogFloor.getMtype());
        boolean canEdit = isSelf(blogFloor.getAuthorid());
        boolean isHasVote = blog.getDebate() != null;
        boolean showGIF = !isGroup && !isHasVote && canEdit;
        boolean inputEnabled = getPageParams().isReverse();
        boolean showShare = getPageParams().isOnlyAuthor();
        boolean showManage = ViewTextUtils.isTrue(blog.getIsmoderator()) && !ListUtils.isNullOrEmpty(blog.getModemenus());

        popupWindow.setMenus(BlogPopupWindow.buildMenus(canEdit, inputEnabled, showShare, showGIF, showManage, blog));
        PopupWindowUtils.showPopup(popupWindow, -DensityUtils.dp2px(6f), DensityUtils.dp2px(16f));
    }

    @Override
    public void showPageJumpDialog() {
        if (getPageParams().isReverse()) {
            return;
        }
        if (getBlogDetail() != null && getPageParams() != null && getPageParams().getTotalPage() != 0) {
            if (getPageParams() != null && getPageParams().getTotalPage() == 1) {
                ToastUtils.showShort(R.string.msg_direct_page_only_one_page);
                return;
            }
            DialogUtils.showDialog(PageJumpDialog.create(getActivity(), getCurrentPageIndex(), getPageParams().getTotalPage())
                    .setOnSelectedChangedListener(new BaseDialog.Callbacks.OnSelectedChangedListener<PageJumpDialog, Integer>() {
                        @Override
                        public void onSelectedChanged(PageJumpDialog dialog, Integer page, int position) {
                            PageParams pageParams = getPageParams();
                            // 目标页已加载时直接滚动，否则重新请求该页
                            if (pageParams != null && page.intValue() <= pageParams.getLastPage()
                                    && page.intValue() >= pageParams.getFirstPage()) {
                                scrollToPage(page);
                            } else {
                                PageParams jumpParams = PageParams.ofPage(getPageParams(), page, 0);
                                loadBlogPage(jumpParams);
                            }
                        }
                    }));
            return;
        }
        ToastUtils.showShort(R.string.msg_direct_page_need_init_data);
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void reloadData() {
        loadBlogPage(PageParams.copyFor(getPageParams(), false));
    }

    /**
     * Never overwrites a detail already held, so later calls with another detail are ignored.
     */
    public final void initInfo(BlogDetailInfo blogDetail) {
        if (getBlogDetail() == null && blogDetail != null) {
            setBlogDetail(blogDetail);
        }
    }

    @Override
    public void refreshUi(boolean fromNet, int floor) {
        if (isDestroyed())
            return;

        showFeedbackGuide();
        // 更新底部栏
        updateBottomBar();
        if (floor != 0) {
            adapter.updateData();
            scrollToFloor(floor, 0);
        } else if (hasMoreDataFlag()) {
            setCommentsVisible(false);
            scrollToBottomDelayed(recyclerView, adapter, 100);
        } else if (fromNet) {
            adapter.updateData();
            recyclerView.scrollTo(0, 0);

            checkScrollLoad();
        } else {
            adapter.updateData();
            checkScrollLoad();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout smartRefresh) {
        PageParams.copyFor(getPageParams(), false);
        if (isFirstPageState()) {
            loadSnapRecommend(getTid(), false, false, true);
        } else {
            loadBlogPage(PageParams.copyFor(getPageParams(), false));
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout smartRefresh) {
        setLoadState(false, false);

        if (isPendingScroll()) {
            PageParams pageParams = PageParams.copyFor(getPageParams(), true);
            loadBlogPage(pageParams);
        } else
            loadInitialPage();
    }

    /**
     * With a position, the page comes from it: position 45 and page size 20 give (44 / 20) + 1 =
     * 3, and the position is kept as the scroll target. With only a post id, it auto-refreshes and
     * loads that post's page. Otherwise it loads the first page.
     */
    public final void loadInitialPage() {
        if (getPosition() > 0) {
            int pageNum = (getPosition() - 1) / (getPageParams().getPageSize()) + 1;
            PageParams pageParams = PageParams.ofPage(getPageParams(), pageNum, getPosition());
            loadBlogPage(pageParams);
        } else if (getPid() > 0) {
            refreshLayout.autoRefresh();
            loadPositionPage(getPid(), false);
        } else {
            PageParams pageParams = PageParams.firstPage(getPageParams());
            loadBlogPage(pageParams);
        }
    }

    /**
     * A null params ends the refresh animation at once. Author-only loads need the held detail for
     * the author id, and other loads send 0. The paging state is captured before the request so
     * that success can tell whether a load-more brought anything new.
     */
    public void loadDetail(final PageParams pageParams, final boolean loadSnapList) {
        if (pageParams == null) {
            finishLoading();
            return;
        }

        BlogDetailInfo blogDetail = getBlogDetail();

        final int incrementAddNum = pageParams.getPageSize();
        final boolean updateViewNum = pageParams.isOnlyAuthor();
        final boolean getNew = pageParams.isReverse();
        final int pageIndex = pageParams.getPageIndex();
        final int pageNum = pageParams.getRequestPage();
        long authorId = 0;
        if (updateViewNum) {
            if (blogDetail == null) {
                finishLoading();
                return;
            }
            authorId = blogDetail.getAuthorid();
        }

        final PageParams currentPageParams = getPageParams();

        ForumRequests.viewThread(getActivity(), authorId, getTid(), pageNum, incrementAddNum, pageParams.getOrder(),
                new ForumRequests.TimedRequestCallback<BlogDetailInfo>() {

                    @Override
                    public BlogDetailInfo convertResponse(Response response) throws Throwable {
                        BlogDetailInfo blogDetail = super.convertResponse(response);

                        // 解析楼层数据
                        BlogDetailInfo.parserFloors(blogDetail);
                        return blogDetail;
                    }

                    @Override
                    public Dialog initDialog() {
                        return null;
                    }

                    @Override
                    public void onError(HttpResponse<BlogDetailInfo> hr) {
                        super.onError(hr);
                        finishAfterError();

                        ToastUtils.showShort(R.string.msg_load_more_fail);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finishLoading();
                    }

                    @Override
                    public void onSuccess(HttpResponse<BlogDetailInfo> hr) {
                        // Results arriving after destruction are dropped. For threads with a poll,
                        // the difference between local time and the response's Date header is
                        // stored; a local time of 1,000,500 ms against a server time of 1,000,000
                        // ms gives 500.
                        if (isDestroyed())
                            return;

                        BlogDetailInfo blogDetailInfo = hr.body();
                        if (blogDetailInfo != null && blogDetailInfo.getPoll() != null) {
                            // 记录本地时间与服务器时间的差值
                            long t = hr.getRawResponse().headers().getDate("Date").getTime();
                            long cs_Offsettime = System.currentTimeMillis() - t;
                            blogDetailInfo.getPoll().setCs_OffsetTime(cs_Offsettime);
                        }
                        if (blogDetailInfo == null)
                            return;

                        int result = blogDetailInfo.getResult();
                        String msg = blogDetailInfo.getMsg();

                        // A nonzero result shows the server message and closes the activity.
                        if (result != 0) {
                            ToastUtils.showMessage(msg);
                            finishActivity();
                        } else {
                            // The reply is merged into the held detail according to the request's
                            // paging, and the merged result replaces the held one.
                            BlogDetailInfo mergedBlogDetailInfo = BlogDetailInfo.update(getBlogDetail(), blogDetailInfo, pageParams);

                            setBlogDetail(mergedBlogDetailInfo);

                            // interceptDetail can stop processing here, before any floor load or
                            // UI refresh.
                            if (pageParams.isInitial() || mergedBlogDetailInfo != null) {
                                updateTitle(mergedBlogDetailInfo);
                                boolean intercept = interceptDetail(mergedBlogDetailInfo, pageIndex, pageParams);
                                if (intercept)
                                    return;
                            }

                            // If the merged detail still lacks a host floor, floor 1 is fetched
                            // separately.
                            BlogFloorInfo blogFloor = getBlogFloor();
                            if (blogFloor == null) {
                                loadFloorAt(1);
                            }

                            int firstVisiblePos = 0;

                            if (pageParams.hasTargetPosition()) {
                                firstVisiblePos = pageParams.getTargetPosition();
                            }

                            pageParams.setDetail(mergedBlogDetailInfo);

                            // A load-more that leaves the total page count and floor count
                            // unchanged reports no more data. Otherwise any page index above 0
                            // with an empty post list does the same.
                            if (currentPageParams != null && pageParams.isLoadingMore()
                                    && currentPageParams.getTotalPage() == pageParams.getTotalPage()
                                    && currentPageParams.getFloorCount() == pageParams.getFloorCount()) {
                                ToastUtils.showShort(R.string.msg_load_more_fail_no_more_data);
                            } else if (pageIndex > 0) {
                                if (ListUtils.isEmpty(blogDetailInfo.getPostlist())) {
                                    ToastUtils.showShort(R.string.msg_load_more_fail_no_more_data);
                                }
                            }

                            // 如果是刷新状态，就重置hasmore标记
                            if (loadSnapList) {
                                setHasMore(true);
                            }

                            // The adapter refreshes before the UI scroll logic so that positions
                            // refer to the merged data.
                            refreshAdapter();

                            notifyUpdate(pageParams);

                            // Counts as a network load only when the load count is positive;
                            // refreshUi then scrolls to the top.
                            boolean fromNet = pageParams.getLoadCount() <= 0 ? false : true;
                            refreshUi(fromNet, firstVisiblePos);

                            onDetailLoaded(pageParams, pageIndex);
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isPendingScroll()) {
            scrollToFloor(getPosition(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showFeedbackGuide();
    }

    /**
     * Shown only for feedback threads, and only while the guide_feedback preference is still true,
     * which is its default. The flag is cleared before the dialog opens, so it appears once as
     * long as the preference is kept. Called from onResume and refreshUi.
     */
    public final void showFeedbackGuide() {

        if (getBlogDetail() == null)
            return;

        if (!ViewTextUtils.isTrue(getBlogDetail().getIsfeedback()))
            return;
        PreferenceHelper pref = PreferenceHelper.getInstance();
        if (pref.getBoolean("guide_feedback", true)) {
            pref.putBoolean("guide_feedback", false);
            DialogUtils.showGuideDialog(ActivityHelper.createDialog(getActivity()), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(BlogItemInfo item) {

    }

    @Override
    public void onItemLongClick(BlogItemInfo item) {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_ACTION_OF_PRAISE:
                if (adapter != null) {
                    BlogPraiseInfo blogPraiseInfo = (BlogPraiseInfo) event.getData();
                    ((BlogNormalSnapDetailsAdapter) adapter).updatePraise(blogPraiseInfo);
                }
                break;
            default:
                super.receiveEvent(event);
        }
    }

    @Override
    public String getSummaryFor(ShareDialog.ShareTarget st, ResolveInfo ci) {
        BlogDetailInfo blogDetail = getBlogDetail();
        boolean useImage = blogDetail != null && blogDetail.isShareuseimg();
        if (!useImage)
            return null;

        boolean toWeChat = st != null && st.platform == 1;
        boolean toCircle = st != null && st.platform == 2;
        boolean toQQ = st != null && st.platform == 3;
        boolean toSinaWeibo = st != null && st.platform == 4;

        if (toWeChat || toCircle || toQQ || toSinaWeibo) {
            if (adapter != null) {
                return adapter.getShareImagePath();
            }
        }
        return null;
    }

    /**
     * Page choice: isFirst always asks for 1, otherwise currentPage + 1, clamped to at least 1.
     * For example, currentPage 0 gives 1 and currentPage 2 gives 3. The chosen page is captured as
     * final so the callback records exactly what was requested.
     */
    public final void loadSnapRecommend(final long tid, final boolean isFirst, final boolean isLoadMore, final boolean isRefresh){
        int tempCurrentPage = 1;
        if(isFirst) {
            tempCurrentPage = 1;
        }else {
            tempCurrentPage = currentPage + 1;
        }

        if(tempCurrentPage < 1) {
            tempCurrentPage = 1;
        }
        requesting = true;
        final int page = tempCurrentPage;
        ForumRequests.getSnapRecommend(getActivity(), tid, tempCurrentPage, pageSize, new JsonCallback<BlogSnapRecommendData>(){

            @Override
            public void onSuccess(HttpResponse<BlogSnapRecommendData> hr) {
                requesting = false;

                if(isDestroyed())
                    return;

                // The refresh animation stops on every success that is not dropped for
                // destruction; a nonzero result changes nothing else.
                stopSmart(refreshLayout);

                BlogNormalSnapDetailsAdapter adapter = (BlogNormalSnapDetailsAdapter) BlogDetailsNormalSnapFragment.this.adapter;
                BlogSnapRecommendData data = hr.body();
                if(data.getResult() == 0) {
                    // currentPage advances only on result 0, so a failed page is asked for again
                    // next time.
                    currentPage = isFirst ? 1 : page;
                    List<BlogSnapItem> list = data.getList();
                    if(ListUtils.isEmpty(list)) {
                        adapter.updateSnapList(list, isFirst);
                        // An empty list still goes to the adapter with isFirst. The no-more-data
                        // toast appears only for a non-first request that is not a load-more,
                        // which is the path onRefresh takes.
                        if(!isLoadMore && !isFirst) {
                            ToastUtils.showShort(R.string.load_more_fail_no_more_data);
                        }
                    }else {
                        adapter.updateSnapList(list, isFirst);
                    }
                }
            }

            @Override
            public void onError(HttpResponse<BlogSnapRecommendData> hr) {
                super.onError(hr);
                requesting = false;
                stopSmart(refreshLayout);
            }
        });

    }

    @Override
    public void setHasMore(boolean hasMore) {
        setLoadState(hasMore, true);
    }

    @Override
    public void updateBottomBar() {
        if (bottomBar != null) {
            bottomBar.refresh();
        }
    }

    @Override
    public void loadFloorAt(int floor) {
        int startFloor = floor > 0 ? floor : 1;
        ForumRequests.viewFloor(getActivity(), 0L, getTid(), startFloor, 1, new JsonCallback<BlogDetailInfo>() {

            @Override
            public BlogDetailInfo convertResponse(Response response) throws Throwable {
                BlogDetailInfo blogDetail = super.convertResponse(response);

                // 解析楼层数据
                BlogDetailInfo.parserFloors(blogDetail);
                return blogDetail;
            }

            @Override
            public void onSuccess(HttpResponse<BlogDetailInfo> hr) {
                if (isDestroyed())
                    return;

                BlogDetailInfo blogDetailInfo = hr.body();
                if (blogDetailInfo != null && blogDetailInfo.getPoll() != null) {
                    // 记录本地时间与服务器时间的差值
                    long t = hr.getRawResponse().headers().getDate("Date").getTime();
                    long cs_Offsettime = System.currentTimeMillis() - t;
                    blogDetailInfo.getPoll().setCs_OffsetTime(cs_Offsettime);
                }
                if (blogDetailInfo == null)
                    return;

                int result = blogDetailInfo.getResult();
                blogDetailInfo.getMsg();
                if (result == 0) {
                    BlogFloorInfo floor = ListUtils.isEmpty(blogDetailInfo.getPostlist()) ? null : blogDetailInfo.getPostlist().get(0);
                    BlogDetailInfo blogDetail = getBlogDetail();
                    setBlogDetail(BlogDetailInfo.updateFloor(blogDetail, blogDetailInfo));
                    setHasMore(false);
                    refreshUi(false, 0);

                    scrollToFloorInfoInternal(floor);
                }
            }

        });
    }
}
