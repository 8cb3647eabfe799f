/*
 * Shows one forum board as a fragment, with a details list fed by detailsAdapter and a thread list
 * fed by plateListAdapter inside a refreshable layout under a collapsible app bar. Four tabs map
 * to the "stick", "stamp", "lastpost" and "dateline" PlateDataMode objects. Each mode caches its
 * own fetched PlateDetailsInfo, begin page and chosen topic-tag index, so going back to a tab that
 * already has data redraws it without a request. Loads go from refreshData or onLoadMore into
 * loadPlateDetails, whose callback merges the response into its mode, rebuilds topic types and
 * board state, and redraws only while that mode is still current. A parent PlateDataSource bound
 * through an event supplies topic types and receives tab and topic-type choices, while the
 * favorite and join requests update the shown details in place.
 */
package com.dorbebex.club.module.forum.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.eventbus.CommonEvent;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.listener_agents.OnRecyclerScrollOfVideoPlayListenerAgent;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.bean.forum.PlateDetailsInfo;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.SpecialStateInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.forum.adapter.ForumListDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.PlateListAdapter;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.parser.PlateDataMode;
import com.dorbebex.club.module.photograph.activity.SearchActivity;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.view.refresh.PreLoadCoordinatorLayout;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.footer.NullRefreshFooter;
import com.dorbebex.club.widget.ForumRecyclerView;
import com.dorbebex.ui_agent.UiKitSubTabWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ViewTextUtils;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.ResourceUtils;
import unnamed.TabStateStore;
import unnamed.ToastUtils;
import unnamed.NavigationUtils;
import unnamed.DensityUtils;
import unnamed.ErrorHandler;
import unnamed.HttpResponse;
import unnamed.AutoPlayHelper;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.ActivityVisibilityListener;
import unnamed.BlogDetailView;
import unnamed.HostHolder;
import unnamed.GetRequest;
import unnamed.StringUtils;
import unnamed.ForumRequests;
import unnamed.ErrorReporter;
import unnamed.OnSubTabSelectListener;
import unnamed.UserSession;
import unnamed.RecyclerClickHelper;
import unnamed.NetworkUtils;
import unnamed.UrlUtils;
import unnamed.NonNull;
import unnamed.AnalyticsReporter;
import unnamed.ClickUtils;
import unnamed.SwipeBackHelper;
import unnamed.PlateDataSource;
import unnamed.DialogUtils;
import unnamed.DragCallbackAgent;

/**
 * 论坛 板块详情页面
 */
@SuppressLint("ValidFragment")
public class ForumPageFragment extends SubTabClickRefreshChildFragment implements OnSubTabSelectListener, PlateDataSource, BlogDetailView,
        ActivityVisibilityListener {
    public static final String KEY_PLATE_NAME = "key_plate_name";
    public static final String KEY_PLATE_ID = "key_plate_id";
    public static final boolean DEFAULT_ENABLED = true;
    public static final boolean DEFAULT_DISABLED = false;

    /**
     * Page number sent by every load whose first flag is true; later pages are offset from a
     * mode's begin page by pageSize.
     */
    public static final int INITIAL_PAGE = 1;

    public ViewGroup progressBarLayout;
    public UiKitSubTabWidget subTabWidget;
    public AppBarLayout appBarLayout;
    public PreLoadCoordinatorLayout coordinatorLayout;
    public SmartRefreshLayout refreshLayout;

    public ForumRecyclerView detailsRecyclerView;
    public ForumRecyclerView plateListRecyclerView;
    public LinearLayout selectorContainerLineView;
    public View headContainer;

    public View emptyView;
    public View alphaView;
    public View alphaLeftView;
    public View tabLayout;
    public List<TextView> tabTextViews;
    public List<View> tabViews;
    public List<View> tabIndicators;

    /**
     * Tab index read from the bound parent in bindParent; it marks the matching selector view, and
     * clicks on that same selector do not call switchTab.
     */
    public int selectedTabIndex;
    public PlateDetailsInfo plateDetailsInfo;

    public ForumListDetailsAdapter detailsAdapter;
    public PlateListAdapter plateListAdapter;
    public PlateItemInfo plateItemInfo;
    /**
     * Both adapters get this holder rather than the fragment, and onDestroy clears its source so
     * adapter callbacks stop reaching this fragment.
     */
    public PlateDataSource.PlateDataSourceHolder adapterListener = new PlateDataSource.PlateDataSourceHolder(this);

    public List<TextView> topicTags;
    public int topicTypeCount;
    public int topicTagCount;
    public List<TextView> selectorViews;
    public int selectedSubIndex = 0;

    /**
     * Favorite record id, read from page-1 responses or returned by addFavorite; removeFavorite
     * sends it to the unfavorite request and sets it back to 0 on success.
     */
    public long favId;
    public boolean favorited;
    /**
     * Membership value as joinGroup uses it: 0 lets a join request go out, 1 is set on immediate
     * success and 2 when the result is RESULT_PENDING; isNotPublic treats any non-zero value as a
     * member.
     */
    public int inThisGroup;

    public boolean isForumClosed;
    public boolean isGroupOpen;

    public boolean hasLoaded;
    public boolean isUpdating;

    /**
     * One mode per tab, each holding its own details, begin page and sub-selection. Responses are
     * matched by identity (mode == currentMode), so a reply that arrives after a tab switch still
     * fills its own mode but skips the steps guarded by that check.
     */
    public final PlateDataMode stampMode = new PlateDataMode("stamp");
    public final PlateDataMode lastPostMode = new PlateDataMode("lastpost");
    public final PlateDataMode dateLineMode = new PlateDataMode("dateline");
    public final PlateDataMode stickMode = new PlateDataMode("stick");
    /**
     * Starts on the stick mode, and this class only ever assigns one of the four final modes to
     * it.
     */
    public PlateDataMode currentMode = stickMode;
    public TopicTypeInfo selectedTopicType;
    /**
     * Page step used by loadPlateDetails: the next page starts at beginPage + pageSize, e.g. 1 +
     * 20 = 21.
     */
    public int pageSize = 20;
    public List<TopicTypeInfo> topicTypes;
    /**
     * While true, the next refreshData call takes its full-load branch and then clears this flag;
     * initData and onTopicTypeSelected set it again.
     */
    public boolean needsFullLoad = true;
    /**
     * Returned by isPlatesExpanded and changed by onShowMoreToggled.
     */
    public boolean isFilterActive = false;
    /**
     * Changed by onShowAllToggled and read through isTopOnly.
     */
    public boolean isTopOnly = false;

    /**
     * Cleared the first time a page-1 load of the current mode starts, and this class does not set
     * it back to true, so the progress bar is shown from onStart at most once.
     */
    public boolean loadMoreEnabled = true;
    public boolean pullToRefreshEnabled = true;
    /**
     * Bound to this fragment when the fragment is created and unbound in onDestroy.
     */
    public final HostHolder uiCallbackHelper = new HostHolder().bind(this);
    /**
     * Wraps the app bar drag callback that initView installs on the AppBarLayout.Behavior;
     * onDestroy clears it.
     */
    public final DragCallbackAgent dragBehaviorHelper = new DragCallbackAgent().setCallback(new AppBarLayout.Behavior.DragCallback() {
        @Override
        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
            // Returning true allows the app bar itself to be dragged in any state.
            return true;
        }
    });

    /**
     * Forwards scroll events of the thread list to AutoPlayHelper, passing this agent along with
     * the list; onDestroy clears the delegate.
     */
    public final OnRecyclerScrollOfVideoPlayListenerAgent videoScrollListener = new OnRecyclerScrollOfVideoPlayListenerAgent()
            .setDelegate(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Auto-play is tried only once scrolling settles, not during drags or flings.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        AutoPlayHelper.playOnScrollIdle(getActivity(), recyclerView, ForumPageFragment.this.videoScrollListener);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    AutoPlayHelper.onListScrolled(getActivity(), rv, ForumPageFragment.this.videoScrollListener);
                }
            });

    /**
     * Needs refreshLayout, which initView assigns.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 点击 顶部图片广告
     * @param topImage
     */
    @Override
    public void onTopImageClick(PlateDetailsInfo.TopImage topImage) {
        // With a null image both the analytics event and the navigation are skipped, but the error
        // report below still runs.
        if (topImage != null) {
            // 埋点

            Map<String, Object> events = new HashMap<>();
            events.put("板块id", getPlateFid());
            events.put("板块name", getPlateName());
            AnalyticsReporter.onEvent("ForumAdvClick", events);
            // openUrl is tried first; only when it returns false does the image URL open in the
            // in-app WebActivity.
            if (!UrlUtils.openUrl(getActivity(), topImage.getImgurl(), null)) {
                openTopImage(topImage);
            }
        }

        ErrorReporter.report();
    }

    /**
     * 关注 板块
     */
    @Override
    public void onFollowClick(PlateDetailsInfo plateDetail) {
        // Keeps the passed details so the request callbacks update this same object; its current
        // favorite flag decides between unfavorite and favorite.
        plateDetailsInfo = plateDetail;
        if (plateDetailsInfo.isIsfavorite()) {
            removeFavorite();
        } else {
            addFavorite();
        }
    }

    @Override
    public int getTopicTypePosition() {
        // Returns the index of the first entry equal to the selected type, or 0 when the list or
        // the selection is missing or nothing matches. Index 0 is the "all" entry that
        // applyTopicTypes prepends; e.g. list [all, A, B] with B selected gives 2.
        if (threadClasses == null || selectedTopicType == null) {
            return 0;
        }
        for (int i = 0, topicSize = threadClasses.size(); i < topicSize; i++) {
            TopicTypeInfo topicTypeInfo = threadClasses.get(i);
            if (topicTypeInfo.equals(selectedTopicType)){
                // indexOf repeats the equals search, so it returns the same first match the loop
                // stopped at.
                int index = threadClasses.indexOf(selectedTopicType);
                return index >= 0 ? index : 0;
            }
        }

        return 0;
    }

    /**
     * 二级菜单选中
     * @param topicTypeInfo           选中的 topicTypeInfo
     */
    @Override
    public void onTopicTypeSelected(TopicTypeInfo topicTypeInfo) {
        // 选中主题分类
        selectedTopicType = topicTypeInfo;
        // A new topic type makes the cached pages invalid, so a full page-1 reload is forced after
        // any running refresh animation is stopped.
        needsFullLoad = true;
        stopSmart(refreshLayout);
        reloadOrStop(true);
    }



    @Override
    public void onTabClickRefresh() {
        // Ignored while a load-more is running, so a tab tap cannot start a refresh on top of it.
        if (null == refreshLayout || refreshLayout.getState() == RefreshState.Loading) {
            return;
        }
        if (null != plateListRecyclerView) {
            // Only linear and staggered layout managers are scrolled back; with any other manager
            // the list keeps its position but still refreshes.
            if (plateListRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) plateListRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            } else if (plateListRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) plateListRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        }
        // Starts the pull-to-refresh through the layout, which reports back through the onRefresh
        // listener registered in initView.
        refreshLayout.autoRefresh();
    }

    /**
     * 接收消息
     * @param event
     */
    @Override
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            // 绑定父级数据源
            case CommonEvent.EventCode.CODE_DO_REFRESH_FORUM_TAB:
                // The event data must be the parent data source; it is kept in eventSource before
                // bindParent wires topic types and selectors to it.
                PlateDataSource dataSource = (eventSource = (PlateDataSource) event.getData());
                bindParent(dataSource);
                break;
            // 请求数据
            case CommonEvent.EventCode.CODE_DO_NO_PHOTO:
                // Reloads page 1 of the current mode; whether this is a full load depends on
                // needsFullLoad.
                refreshData(true);
                break;
            // 论坛点赞
            case CommonEvent.EventCode.CODE_DO_ACTION_OF_PRAISE:
                // Nothing happens before initView has created the thread list adapter; the event
                // data must be a BlogPraiseInfo.
                if (plateListAdapter != null){
                        BlogPraiseInfo blogPraiseInfo=(BlogPraiseInfo)event.getData();
                        plateListAdapter.setPraiseInfo(blogPraiseInfo);
                        plateListAdapter.updateData();
                }
                break;
            case CommonEvent.EventCode.CODE_PAGE_SWITCHING:
                receiveSwitchHideVideoEvent(event);
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    /**
     * 切换四个标签页对应的数据模式
     * @param tabPosition 0-3
     * @param scrollPlateToTopHere
     */
    public final void applyMode(int tabPosition, boolean scrollPlateToTopHere) {
        // Maps tab positions to modes: 0 stick, 1 stamp, 2 lastpost, 3 dateline. Only the stick
        // tab hides the topic selector row and its two fade views. Any other position leaves mode
        // and views unchanged but still runs the load logic below.
        switch (tabPosition) {
            case 0:
                currentMode = stickMode;
                selectorContainerLineView.setVisibility(View.GONE);
                alphaView.setVisibility(View.GONE);
                alphaLeftView.setVisibility(View.GONE);

                break;
            case 1:
                currentMode = stampMode;
                selectorContainerLineView.setVisibility(View.VISIBLE);
                alphaView.setVisibility(View.VISIBLE);
                alphaLeftView.setVisibility(View.VISIBLE);

                break;
            case 2:
                currentMode = lastPostMode;
                selectorContainerLineView.setVisibility(View.VISIBLE);
                alphaView.setVisibility(View.VISIBLE);
                alphaLeftView.setVisibility(View.VISIBLE);

                break;
            case 3:
                currentMode = dateLineMode;
                selectorContainerLineView.setVisibility(View.VISIBLE);
                alphaView.setVisibility(View.VISIBLE);
                alphaLeftView.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }

        // Stops any playing video because the list content is about to change.
        hideVideoView();
        // A mode that already has data is redrawn from cache and its selection is reset to the
        // first type. selectTopicType then notifies the parent only if the stored position was not
        // 0; e.g. stored position 2 means the mode saves 0 and the parent reloads for the first
        // type.
        if (currentMode.getTotalCount() > 0) { // 该标签页的数据已经加载过，则直接刷新列表
            int currentSelectedTopicTypePosition = currentMode.getSubSelectedPosition();
            plateListAdapter.updateData();
            if(null != firstTopicType){
                selectedTopicType=firstTopicType;
                selectTopicType(currentSelectedTopicTypePosition, 0, firstTopicType);
            }
        } else {
            // An empty mode loads page 1 through refreshData(false), and its tags move from
            // selectedSubIndex to index 0.
            reloadOrStop(true);
            if(null != firstTopicType){
                selectTopicType(selectedSubIndex, 0, firstTopicType);
            }
        }
        // Only tab switches made by the user collapse the app bar and jump the thread list to the
        // top; restores pass false.
        if (scrollPlateToTopHere) {
            if (appBarLayout != null) {
                appBarLayout.setExpanded(false);
            }

            if (plateListRecyclerView != null) {
                plateListRecyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void invoke() {
        hideVideoView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the saved line size when the fragment is recreated from saved state.
            savedLineSize = savedInstanceState.getInt("linesize", 0);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The board shown here; without it getPlateFid returns 0 and the favorite actions stop
            // at their fid check.
            plateItemInfo = (PlateItemInfo) arguments.getSerializable("PlateItemInfo");
        }
    }

    @Override
    public void initData() {
        // Forces the full-load branch of refreshData, which requests page 1 of the current mode.
        needsFullLoad = true;
        refreshData(false);
    }

    /**
     * Single-click filter shared by the topic tags and the parent's selector views; onDestroy
     * releases it.
     */
    public final ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            hideVideoView();
            // A tag click selects the TopicTypeInfo that updateTopicTags stored in the view tag;
            // tags beyond the type count are hidden and carry null.
            if (topicTags.contains(view)) {
                int newIndex = topicTags.indexOf(view);
                selectTopicType(selectedSubIndex, newIndex, (TopicTypeInfo) view.getTag());
            } else if (selectorViews.contains(view) && parentListener2 != null) {
                // A selector click goes to the parent only when it picks a tab other than
                // selectedTabIndex.
                if (selectorViews.indexOf(view) != selectedTabIndex) {
                    parentListener2.switchTab(selectorViews.indexOf(view));
                }
            }
        }
    });

    public PlateDataSource parentListener2;

    public volatile boolean isLoadingData = false;
    public boolean isResumed = false;
    public int savedLineSize = 0;

    public boolean isSwipeBackEnabled() {
        return SwipeBackHelper.isSwipeBackEnabled(this);
    }

    /**
     * Collapses the app bar, scrolls to the top and marks only newIndex as selected. When the
     * index changed, the mode stores it and the parent is asked to load the new type; reselecting
     * the same index only updates the selected states.
     */
    public final void selectTopicType(int oldIndex, int newIndex, TopicTypeInfo topicTypeInfo) {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(false);
        }
        if (plateListRecyclerView != null) {
            plateListRecyclerView.scrollToPosition(0);
        }

        boolean change = oldIndex != newIndex;
        selectedSubIndex = newIndex;
        for (int i = 0, topicTagsSize = topicTags.size(); i < topicTagsSize; i++) {
            topicTags.get(i).setSelected(i == newIndex);
        }
        if (change) {
            // Stored per mode so applyMode can tell whether this tab's selection differs from the
            // first type.
            currentMode.setSubSelectedPosition(selectedSubIndex);
            if (parentListener2 != null) {
                parentListener2.onTopicTypeSelected(topicTypeInfo);
            }
        }
    }

    @Override
    public void onItemAction(BlogItemInfo obj, BlogItemInfo data, int requestType, int code) {
        SwipeBackHelper.onItemAction(this, obj, data, requestType, code);
    }

    @Override
    public void initView() {
        // The progress bar shows and the empty view stays hidden until the first response arrives.
        progressBarLayout = (ViewGroup) $(R.id.layout_progressBar);
        emptyView = $(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.VISIBLE);
        appBarLayout = (AppBarLayout) $(R.id.forum_appbarlayout);
        headContainer = $(R.id.head_container);
        alphaView = $(R.id.iv_alph);
        alphaLeftView = $(R.id.iv_alph_left);
        coordinatorLayout = (PreLoadCoordinatorLayout) $(R.id.coordinator_layout);
        coordinatorLayout.setmSubScrollId(R.id.rc_plate_list);
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        UserSession.initRefreshLayout(refreshLayout);
        detailsRecyclerView = (ForumRecyclerView) $(R.id.rc_plate_details);
        plateListRecyclerView = (ForumRecyclerView) $(R.id.rc_plate_list);
        topicTags = new ArrayList<>();
        selectorViews = new ArrayList<>();
        selectorContainerLineView = (LinearLayout) $(R.id.ll_selectors_container);

        subTabWidget = (UiKitSubTabWidget) $(R.id.hw_subtab_widget);
        subTabWidget.setVisibility(View.GONE);
        initTabViews();
        // The four-tab row becomes visible only after a successful response in loadPlateDetails.
        tabLayout.setVisibility(View.GONE);
        // Restores the last chosen tab: selectTab colors it and runs applyMode, which starts a
        // page-1 load for a mode with no data, then selectPlateMode sets the same mode and
        // visibility again without loading.
        int savedTabState = TabStateStore.getSelectedTab();
        selectTab(savedTabState, false);
        selectPlateMode(savedTabState);

        // Both adapters share one source holder, so they read lists and state back through this
        // fragment's getters.
        detailsAdapter = new ForumListDetailsAdapter(adapterListener);
        detailsAdapter = detailsAdapter.setForumFragment(this);
        detailsAdapter.setTagUICallback(getTagForUICallback());
        detailsAdapter.setSizeCallback(getSizeCallback());
        plateListAdapter = new PlateListAdapter(adapterListener);
        plateListAdapter.setTagUICallback(getTagForUICallback());
        plateListAdapter.setSizeCallback(getSizeCallback());

        detailsRecyclerView.setLayoutManager(new LinearLayoutManager(ResourceUtils.getContext()));
        detailsRecyclerView.setAdapter(detailsAdapter);

        plateListRecyclerView.setLayoutManager(new LinearLayoutManager(ResourceUtils.getContext()));
        plateListRecyclerView.setAdapter(plateListAdapter);

        // This fragment receives refresh and load-more callbacks. Auto load-more also fires when
        // the content does not fill the screen, and the footer is a NullRefreshFooter.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setLoadMoreAnimalEnded(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollBounce(false);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        refreshLayout.setRefreshFooter(new NullRefreshFooter(mContext));

        // The layout must give the app bar an AppBarLayout.Behavior, as this cast requires, before
        // the drag callback can be set.
        AppBarLayout.Behavior mBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        mBehavior.setDragCallback(dragBehaviorHelper);
        // Binds the top-click handler to the thread list and adds the video scroll listener for
        // auto-play.
        RecyclerClickHelper.bindTopClick(plateListRecyclerView, getTopClick());
        plateListRecyclerView.addOnScrollListener(videoScrollListener);
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_plate_details;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    /**
     * Hook for tab titles; here the title is returned unchanged.
     */
    public CharSequence formatTabTitle(String title){
        return title;
    }

    /**
     * Builds three parallel lists of four entries each: labels, indicators and tab wrappers, with
     * titles taken from tabTitleIds in the same order. Each wrapper gets this fragment as its
     * click listener, and widgetClick handles the four tab ids.
     */
    public final void initTabViews() {
        tabTextViews = new ArrayList<>(4);
        tabViews = new ArrayList<>(4);
        tabIndicators = new ArrayList<>(4);
        tabLayout = $(R.id.tab_layout);
        for (int widgetIndex = 0; widgetIndex < 4; widgetIndex++) {
            // Ids are resolved by name at runtime, so the layout must define tab_tv,
            // tab_item_indicator and tab with suffixes 0 to 3; renaming them breaks this lookup
            // without a compile error.
            TextView tabLabel = (TextView) $(ResourceUtils.getIdentifier("tab_tv" + widgetIndex, "id"));
            tabLabel.setText(formatTabTitle(ResourceUtils.getString(tabTitleIds[widgetIndex])));
            tabTextViews.add(tabLabel);
            View indicatorView = $(ResourceUtils.getIdentifier("tab_item_indicator" + widgetIndex, "id"));
            tabIndicators.add(indicatorView);
            View tabWrapper = $(ResourceUtils.getIdentifier("tab" + widgetIndex, "id"));
            tabViews.add(tabWrapper);
            tabWrapper.setOnClickListener(this);
        }
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden fragment stops its video.
        if (!isVisibleToUser) {
            hideVideoView();
        }

        if (isVisibleToUser) {
            // When shown, a display event is logged if a board is known, and the tab stored in
            // TabStateStore is applied again without scrolling.
            if (getPlateFid() != 0) {
                Map<String, Object> events = new HashMap<>();
                events.put("板块id", getPlateFid());
                events.put("板块name", getPlateName());
                AnalyticsReporter.onEvent("ForumThreadDisplay", events);
            }
            selectTab(TabStateStore.getSelectedTab(), false);
        }
    }

    @Override
    public void hideVideoView() {
        AutoPlayHelper.hideVideo(getActivity(), plateListRecyclerView, videoScrollListener);
    }

    @Override
    public void
    onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the listener, adapter, helper and parent links this class set up before the base
        // class finishes destruction.
        videoScrollListener.setDelegate(null);
        if (adapterListener != null) {
            adapterListener.setSource(null);
        }

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(null);
        }

        dragBehaviorHelper.setCallback(null);
        uiCallbackHelper.bind(null);

        detailsAdapter.setForumFragment(null);

        clickListener.release();
        if (detailsRecyclerView != null) {
            detailsRecyclerView.setAdapter(null);
        }

        if (plateListRecyclerView != null) {
            plateListRecyclerView.setAdapter(null);
        }
        bindParent(null);
        isResumed = false;
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public final void removeFavorite() {
        // Returns silently without a board item, with a fid that is not positive, or when the
        // network or login check fails.
        if (plateItemInfo == null || currentMode == null) {
            return;
        }

        if (getPlateFid() <= 0) {
            return;
        }

        if (!checkNetAndLoginState()) {
            return;
        }

        // Unfavorites by the stored favId rather than by the board fid.
        ForumRequests.unfavoritePlate(this, favId, new ForumRequests.TimedRequestCallback<SpecialStateInfo>() {
            @Override
            public void onError(HttpResponse<SpecialStateInfo> response) {
                super.onError(response);
                ToastUtils.showToast(R.string.msg_operation_fail);
            }

            @Override
            public void onSuccess(HttpResponse<SpecialStateInfo> response) {
                SpecialStateInfo forumDelFavoriteBeanResponse = response.body();
                if (forumDelFavoriteBeanResponse == null) {
                    return;
                }
                // Any non-zero result counts as failure: the server message is shown if there is
                // one, otherwise a generic failure toast.
                if (forumDelFavoriteBeanResponse.getResult() != 0) {
                    if (!StringUtils.isEmpty(forumDelFavoriteBeanResponse.getMsg())) {
                        ToastUtils.showMessage(forumDelFavoriteBeanResponse.getMsg());
                    } else {
                        ToastUtils.showToast(R.string.msg_operation_fail);
                    }
                    return;
                }

                // On success the flag, favId and shown details are cleared together and the board
                // item is posted on the event bus.
                favorited = false;
                favId = 0;
                plateDetailsInfo.setIsfavorite(favorited);
                detailsAdapter.setPlateDetails(plateDetailsInfo);
                EventBusHelper.getInstance().post(new Event<>(CommonEvent.EventCode.CODE_DO_ADD_FOLLOW_PLATE, plateItemInfo));
                ToastUtils.showToast(R.string.msg_follow_del_success);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 加入 圈子
     * @param plateDetailsInfo 板块详情
     */
    @Override
    public void onJoinClick(PlateDetailsInfo plateDetailsInfo) {
        this.plateDetailsInfo = plateDetailsInfo;
        // joinGroup repeats this check before sending.
        if (!checkNetAndLoginState()) {
            return;
        }
        joinGroup();
    }

    public final void addFavorite() {
        if (plateItemInfo == null || currentMode == null) {
            return;
        }
        if (getPlateFid() <= 0) {
            return;
        }
        if (!checkNetAndLoginState()) {
            return;
        }
        ForumRequests.favoritePlate(this, getPlateFid(), new ForumRequests.TimedRequestCallback<SpecialStateInfo>() {
            @Override
            public void onError(HttpResponse<SpecialStateInfo> response) {
                super.onError(response);
                ToastUtils.showToast(R.string.msg_operation_fail);
            }

            @Override
            public void onSuccess(HttpResponse<SpecialStateInfo> response) {
                SpecialStateInfo favoriteBeanResponse = response.body();
                if (favoriteBeanResponse == null) {
                    return;
                }
                // Results 0 and 3203 are both handled as success; any other code shows the server
                // message or a generic failure.
                if (favoriteBeanResponse.getResult() != 0 && favoriteBeanResponse.getResult() != 3203) {
                    String msg = favoriteBeanResponse.getMsg();
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showMessage(msg);
                    } else {
                        ToastUtils.showToast(R.string.msg_operation_fail);
                    }
                    return;
                }
                favId = favoriteBeanResponse.getFavid();
                // The favorite flag is derived from the returned favid, so a success without a
                // positive favid leaves it false; e.g. favid 0 gives false.
                favorited = favId > 0;
                plateDetailsInfo.setIsfavorite(favorited);
                detailsAdapter.setPlateDetails(plateDetailsInfo);
                EventBusHelper.getInstance().post(new Event<>(CommonEvent.EventCode.CODE_DO_DEL_FOLLOW_PLATE, plateItemInfo));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public final void joinGroup() {
        if (!checkNetAndLoginState()) {
            return;
        }

        // A join request goes out only when inThisGroup is 0, so a member or a pending request
        // sends nothing.
        if (inThisGroup != 0) {
            return;
        }
        ForumRequests.joinPlateGroup(this, getPlateFid(), new ForumRequests.TimedRequestCallback<BaseStateInfo>() {
            public static final int RESULT_SUCCESS = 0;
            public static final int RESULT_PENDING = 8210;

            @Override
            public Dialog initDialog() {
                // A loading dialog stays up while the join request runs.
                return DialogUtils.createLoadingDialog(getActivity());
            }

            @Override
            public void onError(HttpResponse<BaseStateInfo> response) {
                super.onError(response);
                ToastUtils.showToast(R.string.msg_operation_fail);
            }

            @Override
            public void onSuccess(HttpResponse<BaseStateInfo> response) {
                BaseStateInfo baseBeanResponse = response.body();
                if (baseBeanResponse == null) {
                    return;
                }
                int result = baseBeanResponse.getResult();
                // 0 marks the user as joined (1), updates the details and reloads threads through
                // onTopicTypeSelected; RESULT_PENDING marks it pending (2) without a reload; other
                // codes only show the server message, if any.
                switch (result) {
                    case RESULT_SUCCESS:
                        inThisGroup = 1;
                        plateDetailsInfo.setInthisgroup(inThisGroup);
                        detailsAdapter.setPlateDetails(plateDetailsInfo);
                        onTopicTypeSelected(selectedTopicType);
                        EventBusHelper.getInstance().post(new Event<>(CommonEvent.EventCode.CODE_DO_ADD_FOLLOW_PLATE, plateItemInfo));
                        break;
                    case RESULT_PENDING:
                        inThisGroup = 2;
                        plateDetailsInfo.setInthisgroup(inThisGroup);
                        detailsAdapter.setPlateDetails(plateDetailsInfo);
                        break;

                    default:
                        String msg = baseBeanResponse.getMsg();
                        if (!StringUtils.isEmpty(msg)) {
                            ToastUtils.showMessage(msg);
                        }
                        break;
                }

            }

        });
    }

    /**
     * 展开或收起顶部 AppBar
     * @param appBarExpanded
     */
    public void setAppBarOffset(boolean appBarExpanded) {
        // Moves the app bar through its behavior without animation: offset 0 when expanded, minus
        // its height when collapsed, e.g. -300 for a 300 px bar. Nothing happens if the behavior
        // is not an AppBarLayout.Behavior.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarExpanded) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                appBarLayoutBehavior.setTopAndBottomOffset(-appBarLayout.getHeight());
            }
        }
    }

    /**
     * 子版块
     */
    @Override
    public List<PlateItemInfo> getSubPlates() {
        // Read from the current mode's cached details; a new empty list is returned when that mode
        // has not loaded yet.
        PlateDetailsInfo plateDetailsInfo = currentMode != null ? currentMode.getPlateDetails() : null;
        if (plateDetailsInfo != null) {
            return plateDetailsInfo.getSubforums();
        }
        return new ArrayList<>();
    }

    public boolean isTopOnly() {
        return isTopOnly;
    }

    @Override
    public void onShowAllToggled(boolean checked) {
        isTopOnly = checked;
        // The details list is redrawn so it reflects the new toggle.
        detailsAdapter.updateData();
    }

    @Override
    public boolean isPlatesExpanded() {
        return isFilterActive;
    }

    @Override
    public void onShowMoreToggled(boolean checked) {
        isFilterActive = checked;
        detailsAdapter.updateData();
    }

    /**
     * 主题分类
     */
    @Override
    public List<TopicTypeInfo> getTopicTypes() {
        // Served to the parent and to the adapters; rebuilt by applyTopicTypes.
        return threadClasses;
    }

    @Override
    public List<BlogItemInfo> getBlogList() {
        // Same source as getSubPlates: the current mode's cached details.
        PlateDetailsInfo plateDetailsInfo = currentMode.getPlateDetails();
        if (plateDetailsInfo != null) {
            return plateDetailsInfo.getThreadlist();
        }
        return new ArrayList<>();
    }

    public List<BlogItemInfo> getStickyThreads() {
        PlateDetailsInfo plateDetailsInfo = currentMode != null ? currentMode.getPlateDetails() : null;
        if (plateDetailsInfo != null) {
            return plateDetailsInfo.getStickythreadlist();
        }

        return new ArrayList<>();
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public void setUpdating(boolean isUpdating) {
        this.isUpdating = isUpdating;
    }

    /**
     *  顶部 图片 广告
     */
    @Override
    public PlateDetailsInfo.TopImage getTopImage() {
        PlateDetailsInfo plateDetailsInfo = currentMode != null ? currentMode.getPlateDetails() : null;
        if (plateDetailsInfo != null) {
            return plateDetailsInfo.getTopimg();
        }

        return null;
    }

    @Override
    public void onForumClick(BlogItemInfo blogItemInfo) {
        NavigationUtils.openForumPlateDetails(getActivity(), blogItemInfo.getFid());
    }

    @Override
    public void onAuthorClick(BlogItemInfo blogItemInfo) {
        int userId = blogItemInfo.getAuthorid();
        NavigationUtils.openHisCenter(getActivity(), userId);
    }

    @Override
    public void onBlogClick(BlogItemInfo blogItemInfo) {
        // 埋点

        Map<String, Object> events = new HashMap<>();
        // The thread id is logged as a string before the thread opens.
        events.put("帖子id", String.valueOf(blogItemInfo.getTid()));
        AnalyticsReporter.onEvent("ForumThreadClick", events);

        NavigationUtils.openBlogDetailsById(getActivity(), blogItemInfo.getTid());
    }

    @Override
    public int getTabType() {
        // switchTab compares this value with tab indices, so it follows the same 0 to 3 numbering.
        return currentMode.tabType;
    }

    /**
     * Title resources in tab order 0 to 3, matching the mode mapping in applyMode and
     * selectPlateMode.
     */
    public final int[] tabTitleIds = new int[] {
            R.string.tab_stick,
            R.string.tab_selected,
            R.string.tab_lastpost,
            R.string.tab_dateline };
    /**
     * First entry of the parent's topic types, captured in refreshTopicTypes; applyMode resets the
     * selection to it on tab switches.
     */
    public TopicTypeInfo firstTopicType = null;

    /**
     * Types from the latest page-1 response, with the "all" entry at index 0 whenever any exist.
     */
    public List<TopicTypeInfo> threadClasses = new ArrayList<>();

    /**
     * Copied from each page-1 response in applyTopicTypes.
     */
    public boolean isRequiredClass = true;

    public final void selectTab(int tabIndex, boolean triggerAction) {
        // Runs only after initTabViews has built all four lists. An index outside 0 to 3 leaves
        // every tab uncolored and every indicator hidden, and applyMode then keeps the mode.
        if (tabViews != null && tabTextViews != null && tabIndicators != null && tabViews.size() >= 4 && tabIndicators.size() >= 4 && tabIndicators.size() >= 4) {
            for (int i = 0; i < tabViews.size(); i++) {
                if (i == tabIndex) {
                    tabTextViews.get(i).setTextColor(ResourceUtils.getColor(R.color.hot_ranking_text_selected));
                    tabIndicators.get(i).setVisibility(View.VISIBLE);
                } else {
                    tabTextViews.get(i).setTextColor(ResourceUtils.getColor(R.color.snap_hwsubtab_title_emui));
                    tabIndicators.get(i).setVisibility(View.GONE);
                }
            }
            applyMode(tabIndex, triggerAction);
        }
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tab0:
                // The tapped tab is stored first so that initView and setUserVisibleHint restore
                // it; passing true collapses the app bar and scrolls up.
                TabStateStore.setSelectedTab(0);
                selectTab(0, true);
                break;
            case R.id.tab1:
                TabStateStore.setSelectedTab(1);
                selectTab(1, true);
                break;
            case R.id.tab2:
                TabStateStore.setSelectedTab(2);
                selectTab(2, true);
                break;
            case R.id.tab3:
                TabStateStore.setSelectedTab(3);
                selectTab(3, true);
                break;
        }
    }

    public PlateDataSource eventSource;

    public void bindParent(PlateDataSource listener) {
        // Null clears the parent and stops here. Otherwise the parent's tab type marks the
        // matching selector, its topic types rebuild the tag row, and each selector gets the
        // shared click listener.
        parentListener2 = listener;

        if (parentListener2 == null) {
            return;
        }

        selectedTabIndex = parentListener2.getTabType();
        refreshTopicTypes();
        for (int tabCount = 0; tabCount < selectorViews.size(); tabCount++) {
            TextView tagView = selectorViews.get(tabCount);
            tagView.setSelected(selectedTabIndex == tabCount);
            tagView.setOnClickListener(clickListener);
        }
    }

    /**
     * 加载 帖子 数据
     * @param action
     */
    public final void refreshData(boolean action) {
        // Both branches request page 1. With needsFullLoad set, the mode matching currentMode is
        // loaded with the data-change flag and the flag is then cleared; otherwise currentMode is
        // loaded without it. The action argument makes a successful response announce completion
        // to accessibility services.
        if (needsFullLoad) {
            if (currentMode == stickMode) {
                loadPlateMode(true, stickMode, true, action, INITIAL_PAGE);
            } else if (currentMode == stampMode) {
                loadPlateMode(true, stampMode, true, action, 2);
            } else if (currentMode == dateLineMode) {
                loadPlateMode(true, dateLineMode, true, action, 3);
            } else {
                loadPlateMode(true, lastPostMode, true, action, 4);
            }
            needsFullLoad = false;
        } else {
            loadPlateMode(true, currentMode, false, action, 5);
        }
    }

    @Override
    public long getPlateId() {
        return getPlateFid();
    }

    public final long getTopicTypeId() {
        // 0 when no type is selected; sent as the type filter in requestPlateDetails.
        return selectedTopicType != null ? selectedTopicType.getTypeid() : 0;
    }

    public final long getPlateFid() {
        return plateItemInfo == null ? 0 : plateItemInfo.getFid();
    }

    public final String getPlateName() {
        return plateItemInfo == null ? "" : plateItemInfo.getName();
    }

    public final void selectPlateMode(int tabPosition) {
        // Same mode mapping and visibility as applyMode, but it neither loads nor touches the
        // topic tags; other positions change nothing.
        switch (tabPosition) {
            case 0:
                currentMode = stickMode;
                selectorContainerLineView.setVisibility(View.GONE);
                alphaView.setVisibility(View.GONE);
                alphaLeftView.setVisibility(View.GONE);
                break;
            case 1:
                currentMode = stampMode;
                selectorContainerLineView.setVisibility(View.VISIBLE);
                alphaView.setVisibility(View.VISIBLE);
                alphaLeftView.setVisibility(View.VISIBLE);
                break;
            case 2:
                currentMode = lastPostMode;
                selectorContainerLineView.setVisibility(View.VISIBLE);
                alphaView.setVisibility(View.VISIBLE);
                alphaLeftView.setVisibility(View.VISIBLE);
                break;
            case 3:
                currentMode = dateLineMode;
                selectorContainerLineView.setVisibility(View.VISIBLE);
                alphaView.setVisibility(View.VISIBLE);
                alphaLeftView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void switchTab(int tabIndex) {
        // Ignored when the tab is already current. A mode with data only redraws the details list;
        // an empty one goes through reloadOrStop(false), the refresh layout's autoRefresh.
        if (currentMode.tabType != tabIndex) {
            selectPlateMode(tabIndex);
            if (currentMode.getTotalCount() > 0) {
                detailsAdapter.updateData();
            } else {
                reloadOrStop(false);
            }
        }
    }

    public final void loadPlateDetails(boolean loadMore, PlateDataMode mode, boolean start, boolean skipTabStateSave, boolean dataChange, boolean shouldFetchMore) {
        // Requests for a mode that is not current are dropped, and the refresh animation is
        // stopped so it does not keep spinning.
        if (mode != currentMode) {
            stopSmart(refreshLayout);
            return;
        }

        // A true first flag requests page 1; otherwise the request asks for the mode's begin page
        // plus pageSize. Example: after a page-1 load beginPage is 1, so load-more asks for 21,
        // then 41.
        int newPage = loadMore ? INITIAL_PAGE : mode.getBeginPage() + pageSize;
        ForumRequests.requestPlateDetails(this, getTopicTypeId(), getPlateFid(), newPage, pageSize,
                mode.displayType, new ForumRequests.TimedRequestCallback<PlateDetailsInfo>() {
            @Override
            public void onStart(GetRequest<PlateDetailsInfo, ? extends GetRequest> request) {
                super.onStart(request);
                // Only a page-1 load of the current mode may show the progress bar, and only while
                // loadMoreEnabled is still true.
                if (loadMoreEnabled && loadMore && mode == currentMode) {
                    loadMoreEnabled = false;
                    progressBarLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(HttpResponse<PlateDetailsInfo> response) {
                super.onError(response);
                // Failures for a tab that is no longer shown are not reported.
                if (mode == currentMode) {
                    ToastUtils.showToast(R.string.msg_load_more_fail);
                }
            }

            @Override
            public void onSuccess(HttpResponse<PlateDetailsInfo> response) {
                // Loads marked start announce completion to accessibility services, even if the
                // body then turns out empty.
                if (start) {
                    refreshLayout.setContentDescription("刷新完成");
                    refreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }

                PlateDetailsInfo plateDetailsInfo = response.body();
                if (plateDetailsInfo == null) {
                    return;
                }
                // The progress bar hides as soon as a body arrives, whatever its result code.
                if (progressBarLayout != null && progressBarLayout.getVisibility() == View.VISIBLE) {
                    progressBarLayout.setVisibility(View.GONE);
                }
                int errorCode = plateDetailsInfo.getResult();
                String errorMessage = plateDetailsInfo.getMsg();
                // 响应码为0，表示请求成功
                if (errorCode == 0) {
                    // 判断加载更多的数据是否为空
                    if (!loadMore && plateDetailsInfo.getNormalCount() <= 0) {
                        // Reached for a next-page load with no normal threads: paging stops with a
                        // toast, and the mode keeps its data and begin page, so the next attempt
                        // asks for the same page.
                        ToastUtils.showToast(R.string.msg_load_more_fail_no_more_data);
                        return;
                    }

                    // Order matters: data is merged into the mode first, topic types and board
                    // state come only from page-1 responses, and the response is tagged with its
                    // mode before the details adapter receives it.
                    mergePlateData(loadMore, mode, plateDetailsInfo, newPage, start, shouldFetchMore);
                    applyTopicTypes(loadMore, mode, plateDetailsInfo, dataChange);
                    updateForumState(loadMore, mode, plateDetailsInfo);
                    plateDetailsInfo.setPlateDataMode(mode);

                    // The details adapter gets this response even when its mode is no longer
                    // current; redraws below happen only for the current mode.
                    detailsAdapter.setDetailsSilently(plateDetailsInfo);

                    if (mode == currentMode) {
                        detailsAdapter.setFlag(true);
                        plateListAdapter.setShowFooter(true);
                    }

                    if (mode == currentMode) {
                        // Load-more redraws only the thread list; other loads redraw the details
                        // list as well.
                        if (skipTabStateSave) {
                            plateListAdapter.updateData();
                        } else {
                            detailsAdapter.updateData();
                            plateListAdapter.updateData();
                        }
                    }
                    // Any successful response, for any mode, shows the tab row.
                    tabLayout.setVisibility(View.VISIBLE);
                } else if (mode == currentMode) {
                    // A non-zero result is shown through ErrorHandler only for the current mode.
                    ErrorHandler.showErrorMessage(errorCode, errorMessage);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Refresh and load-more animations end whatever the outcome.
                stopSmart(refreshLayout);
                if (mode == currentMode && progressBarLayout != null && progressBarLayout.getVisibility() == View.VISIBLE) {
                    progressBarLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public Dialog initDialog() {
                return null;
            }
        });
    }

    public final void loadPlateMode(boolean isFirstCall, PlateDataMode mode, boolean start, boolean refresh, int loadMoreType) {
        // Maps refreshData's arguments onto loadPlateDetails: isFirstCall picks page 1, refresh
        // becomes the accessibility start flag, start becomes the data-change flag, both lists
        // redraw, and an extra fetch is allowed only when isFirstCall is false.
        loadPlateDetails(isFirstCall, mode, refresh, false, start, !isFirstCall);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout ao) {
        // Pull-to-refresh stops the video and reloads page 1 with an accessibility announcement.
        hideVideoView();
        refreshData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout ao) {
        // Requests the next page of the current mode, announces completion, redraws only the
        // thread list, and lets mergePlateData fetch one more page when the returned threads add
        // nothing new.
        loadPlateDetails(false, currentMode, true, true, false, true);
    }

    @Override
    public void onRootViewSizeChanged(int widthOffset, int heightOffset, int oldWidth, int oldHeight) {
        RecyclerView.Adapter adapter = plateListAdapter;
        if (adapter != null) {
            // A size change of the root view rebinds every row of the thread list.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWindowSizeChanged(int w, int h) {
        super.onWindowSizeChanged(w, h);
    }

    public final void openTopImage(PlateDetailsInfo.TopImage topImage) {
        // The in-app page uses the app name as its title.
        WebActivity.start(getActivity(), topImage.getImgurl(), getResources().getString(R.string.fans_app_name));
    }

    @Override
    public void onSubTabSelected(HwSubTab tab, androidx.fragment.app.FragmentTransaction ft) {

    }

    @Override
    public void onSubTabUnselected(HwSubTab tab, androidx.fragment.app.FragmentTransaction ft) {

    }

    @Override
    public void onSubTabReselected(HwSubTab tab, androidx.fragment.app.FragmentTransaction ft) {
    }

    public void updateTopicTags(int synIndex, int size) {
        // Creates views only up to size and never removes any; e.g. synIndex 3 and size 5 create
        // two tags, while synIndex 5 and size 3 create none.
        for (int creatIndex = synIndex, maxCount = Math.max(size, synIndex); creatIndex < maxCount; creatIndex++) {
            TextView tabTextView = createTopicTextView();
            tabTextView.setOnClickListener(clickListener);
            topicTags.add(tabTextView);
            selectorContainerLineView.addView(tabTextView);
        }
        int topicTagSize = topicTags.size();
        // The selected tag comes from the parent's getTopicTypePosition, so a parent must be bound
        // first.
        int topicTagPosition = parentListener2.getTopicTypePosition();
        for (int position = 0; position < topicTagSize; position++) {
            TextView tabsTabView = topicTags.get(position);
            // Each tag gets its type or null, is visible only when position < size, and shows the
            // type name as text; e.g. 5 tags with 3 types hide tags 3 and 4.
            tabsTabView.setTag(position < size ? topicTypes.get(position) : null);
            tabsTabView.setVisibility(position < size ? View.VISIBLE : View.GONE);
            tabsTabView.setSelected(position == topicTagPosition);
            tabsTabView.setText(tabsTabView.getTag() == null ? null : ((TopicTypeInfo) tabsTabView.getTag()).getName());
        }
    }

    public final void refreshTopicTypes() {
        // Requires a bound parent; the first type is kept for applyMode and tab switches.
        topicTypes = parentListener2.getTopicTypes();

        if (topicTypes.size() > 0) {
            firstTopicType = topicTypes.get(0);
        }

        topicTypeCount = topicTypes == null ? 0 : topicTypes.size();
        topicTagCount = topicTags.size();
        // The tag header is hidden when the parent has no types; the empty view stays hidden
        // either way.
        if(topicTypeCount == 0){
            emptyView.setVisibility(View.GONE);
            headContainer.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.GONE);
            headContainer.setVisibility(View.VISIBLE);
        }
        // Passes the current tag count so that only missing tag views are created.
        updateTopicTags(topicTagCount, topicTypeCount);
    }

    public final TextView createTopicTextView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tags use the application context, 14sp single-line text, a 12dp right margin and 12dp by
        // 5dp padding; the state drawable and color list let setSelected change their look.
        layoutParams.rightMargin = DensityUtils.dp2px(12.0f);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        TextView textView = new TextView(HwFansApplication.getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textView.setSingleLine(true);
        textView.setPadding(DensityUtils.dp2px(12.0f), DensityUtils.dp2px(5.0f), DensityUtils.dp2px(12.0f), DensityUtils.dp2px(5.0f));
        textView.setBackgroundResource(R.drawable.state_btn_topic_bg_transp_gray);
        textView.setTextColor(HwFansApplication.getContext().getResources().getColorStateList(R.color.state_textcolor_transp_gray));
        return textView;
    }

    public final void applyTopicTypes(boolean isFirstCall, PlateDataMode mode, PlateDetailsInfo plateDetailsInfo, boolean abort) {
        // Only page-1 responses touch topic types.
        if (!isFirstCall) {
            return;
        } else {
            // isRequiredClass always follows the response, while the list is rebuilt unless the
            // abort flag is set and the mode is no longer current.
            isRequiredClass = plateDetailsInfo.isRequiredclass();
            if (!abort || mode == currentMode) {
                threadClasses = new ArrayList<>();
                List<TopicTypeInfo> listThreadClass = plateDetailsInfo.getThreadclass();
                if (listThreadClass != null) {
                    threadClasses.addAll(listThreadClass);
                }

                // When the board has any types, the createAll entry goes first, and a selected
                // type that no longer appears falls back to it. Example: [A, B] becomes [all, A,
                // B], and with C selected the selection becomes all. Boards without types leave
                // the selection as it was.
                if (threadClasses.size() > 0) {
                    threadClasses.add(0, TopicTypeInfo.createAll());
                    boolean isExistTopicType = false;
                    if (selectedTopicType != null) {
                        for (int classCount = 0, threadClassSize = threadClasses.size(); classCount < threadClassSize; classCount++) {
                            TopicTypeInfo topicTypeInfo = threadClasses.get(classCount);
                            if (topicTypeInfo.equals(selectedTopicType)) {
                                isExistTopicType = true;
                                break;
                            }
                        }
                    }
                    if (!isExistTopicType) {
                        selectedTopicType = threadClasses.get(0);
                    }
                }
            }
        }

    }

    public final void mergePlateData(boolean isFirstCall, PlateDataMode mode, PlateDetailsInfo plateDetailsInfo, int beginPage, boolean start, boolean hasMoreData) {
        if (plateDetailsInfo == null) {
            return;
        }

        // The begin page is recorded before the merge, so the next request continues from the page
        // just received.
        mode.setBeginPage(beginPage);
        // 覆盖数据
        if (isFirstCall) {
            // A page-1 response, or a mode with no data yet, replaces the mode's details outright.
            mode.setPlateDetails(plateDetailsInfo);
        } else if (mode.getPlateDetails() == null) {
            mode.setPlateDetails(plateDetailsInfo);
        } else { // 拼装数据
            // needsFetchMore ends true only when the new page had threads and the old list was
            // empty or none of the new threads was added. Example: 20 threads returned, all
            // already present, so one more page is requested.
            boolean needsFetchMore = false;
            // 获取新数据列表
            List<BlogItemInfo> blogItemInfoArrayList = plateDetailsInfo.getThreadlist();
            // 获取旧数据列表
            List<BlogItemInfo> oldList = mode.getPlateDetails().getThreadlist();
            if (!ListUtils.isEmpty(blogItemInfoArrayList)) { // 判断新数据列表
                needsFetchMore = true;
            }
            if (ListUtils.isEmpty(oldList)) { // 判断旧数据列表
                oldList = blogItemInfoArrayList;
            } else {
                if (!ListUtils.isEmpty(blogItemInfoArrayList)) { // 拼接新数据列表
                    for (BlogItemInfo curBlogItemInfo : blogItemInfoArrayList) {
                        // Duplicates are found with equals on BlogItemInfo, and new threads are
                        // appended to the old list.
                        if (!oldList.contains(curBlogItemInfo)) {
                            oldList.add(curBlogItemInfo);
                            needsFetchMore = false;
                        }
                    }
                }
            }

            // The merged list goes back into the mode's existing details, while the caller passes
            // the new response object on to the details adapter.
            mode.getPlateDetails().setThreadlist(oldList);
            if (!isFirstCall && hasMoreData) {
                if (needsFetchMore) {
                    // The follow-up request uses the next page and passes shouldFetchMore false,
                    // so at most one extra request is chained.
                    loadPlateDetails(isFirstCall, mode, start, false, false, false);
                }
            }
        }
    }

    /**
     * 更新论坛状态
     */
    public final void updateForumState(boolean isFirstCall, PlateDataMode mode, PlateDetailsInfo plateDetailsInfo) {
        // Only page-1 responses of the current mode update board state. Forum status 3 marks the
        // board closed for isNotPublic, and membership, favorite flag, favId and title are copied
        // from the response.
        if (isFirstCall) {
            if (mode != currentMode) {
                return;
            } else {
                isForumClosed = plateDetailsInfo != null ? plateDetailsInfo.getForumstatus() == 3 : false;
                if (plateDetailsInfo != null) {
                    isGroupOpen = ViewTextUtils.isNonZero(plateDetailsInfo.getGroupisopen());
                    inThisGroup = plateDetailsInfo.getInthisgroup();
                    favorited = plateDetailsInfo.isIsfavorite();
                    favId = plateDetailsInfo.getFavid();
                    setTitle(plateDetailsInfo.getForumname());
                }
                return;
            }
        }
    }

    public final void setTitle(String title) {
        // The title goes to mActionBar only when one exists.
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    public final void reloadOrStop(boolean skipTabStateSave) {
        // true reloads page 1 at once through refreshData(false); false goes through autoRefresh,
        // so the refresh animation shows and onRefresh does the reload.
        if (skipTabStateSave) {
            refreshData(false);
        } else {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public boolean hasTopImage() {
        PlateDetailsInfo.TopImage topImage = getTopImage();
        // An image without a URL counts as no image.
        return topImage != null && !StringUtils.isEmpty(topImage.getImgurl());
    }

    /**
     * 转发 帖子
     * @param blogItemInfo
     */
    @Override
    public void onShareClick(BlogItemInfo blogItemInfo) {
        // Without a network connection the tap is ignored without feedback.
        if (!NetworkUtils.isConnected()) {
            ;
        } else {
            DialogUtils.show(ShareDialog.createShareDialogDefault(getActivity(), getShareListener(blogItemInfo)));
        }
    }

    @Override
    public void openSearch(boolean recruiting) {
        // The search is scoped to this board's fid.
        startActivity(SearchActivity.createPlateIntent(getActivity(), getPlateFid()));
    }

    @Override
    public void onTopicClick(BlogItemInfo blogItemInfo) {
        // Opens the thread's topic with a localized title.
        TopicDetailsFragmentContainerActivity.start(getBaseActivity(), ResourceUtils.getString(R.string.input_topics),
                blogItemInfo.getTopicid());
    }

    @Override
    public void onRecommendClick(BlogItemInfo.recommendBean recommend) {
        // The recommendation's URL is dispatched along with its title.
        UrlUtils.dispatchUrl(getActivity(), recommend.getUrl(), recommend.getTitle(), null);
    }

    @Override
    public void onPlateClick(PlateItemInfo plateItem) {
        // Opens the tapped board in its own details screen.
        startActivity(ForumPlateDetailsActivity.createIntentWithContext(getActivity(), plateItem.getFid(), plateItem.getName()));
    }

    /**
     * 板块已关闭且未加入圈子时受限
     */
    @Override
    public boolean isNotPublic() {
        // Example: closed board, closed group and inThisGroup 2 (pending) is not restricted,
        // because any non-zero membership value counts.
        return isForumClosed && !isGroupOpen && !ViewTextUtils.isNonZero(inThisGroup);
    }

    public PlateDetailsInfo getPlateDetailsInfo() {
        return null;
    }

    public void onSwipeBack() {
        // Swipe-back handling is delegated to SwipeBackHelper.
        SwipeBackHelper.onSwipeBack(this);
    }

    public void onHeaderAction() {}

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
