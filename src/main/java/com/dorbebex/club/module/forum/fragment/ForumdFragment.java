/*
 * Forum home page listing recommended plates and paged hot threads in one RecyclerView. When the
 * page first becomes visible, cached JSON for each section is parsed for immediate display, and
 * network requests follow when connected. PlateCallback and HotBlogCallback update the progress
 * view, refresh layout, adapter, cache flags and page through the static accessors. The two cache
 * flags gate reloads, so loadData and the reconnect event only fetch sections still marked
 * unloaded. Pull-to-refresh and load-more require login, and the ForumFragmentListener methods
 * open other pages.
 */
package com.dorbebex.club.module.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.fragment.BaseActionFragment;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.ForumBlogRecommend;
import com.dorbebex.club.bean.forum.ForumPlateRecommend;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.ForumPlatesAllActivity;
import com.dorbebex.club.module.forum.activity.PictureBrowseActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.forum.adapter.ForumPlateHotBlogAdapter;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.photograph.activity.SearchActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.view.ProgressLayout;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.List;

import com.dorbebex.club.utils.SpAgents;
import unnamed.ForumRequests;
import unnamed.JsonUtils;
import unnamed.LoginNavigator;
import unnamed.NetworkUtils;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.ForumFragmentListener;
import unnamed.NonNull;
import unnamed.CollectionUtils;
import unnamed.HotBlogCallback;
import unnamed.PlateCallback;

/**
 * 论坛fragment
 */

public class ForumdFragment extends BaseActionFragment implements ForumFragmentListener, OnRefreshLoadMoreListener {
    /**
     * Key of the plates JSON in the forum cache agent.
     */
    public static final String PLATES_CACHE_KEY = "cache_plates";

    /**
     * Key of the hot-thread JSON in the forum cache agent.
     */
    public static final String HOT_CACHE_KEY = "cache_hot";

    public SmartRefreshLayout refreshLayout;

    public ForumPlateHotBlogAdapter mAdapter;

    public RecyclerView mRecyclerView;

    public ProgressLayout progressLayout;

    /**
     * Page of the last hot threads loaded; load-more requests currentPage + 1, and the callback
     * records the page through setCurrentPage.
     */
    public int currentPage = 1;

    /**
     * True once cached hot threads parse to a non-empty list or the callback sets it; while true,
     * loadData and refreshNetConnect skip this section.
     */
    public boolean hotCacheLoaded = false;

    public boolean plateCacheLoaded = false;

    /**
     * Listener wrapper handed to the adapter; onDetach clears its fragment.
     */
    public ForumFragmentListener.Impl forumListener = new ForumFragmentListener.Impl(this);

    public static ForumdFragment newInstance() {
        return new ForumdFragment();
    }

    // 供请求回调访问
    public static ProgressLayout getProgressLayout(ForumdFragment fragment) {
        return fragment.progressLayout;
    }

    public static SmartRefreshLayout getRefreshLayout(ForumdFragment fragment) {
        return fragment.refreshLayout;
    }

    public static ForumPlateHotBlogAdapter getAdapter(ForumdFragment fragment) {
        return fragment.mAdapter;
    }

    public static void stopRefresh(ForumdFragment fragment, RefreshLayout refreshLayout) {
        fragment.stopSmart(refreshLayout);
    }

    /**
     * The setters return the value they were given.
     */
    public static boolean setPlateCacheLoaded(ForumdFragment fragment, boolean plateCacheLoaded) {
        fragment.plateCacheLoaded = plateCacheLoaded;
        return plateCacheLoaded;
    }

    public static boolean setHotCacheLoaded(ForumdFragment fragment, boolean hotCacheLoaded) {
        fragment.hotCacheLoaded = hotCacheLoaded;
        return hotCacheLoaded;
    }

    public static int setCurrentPage(ForumdFragment fragment, int currentPage) {
        fragment.currentPage = currentPage;
        return currentPage;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_forum_index);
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
    public int bindingView() {
        return R.layout.fragment_forum;
    }

    @Override
    public void initData() {
        // Loads only if already visible; setUserVisibleHint handles later visibility changes once
        // an activity is attached.
        loadData(getUserVisibleHint());
    }

    private void loadData(boolean visible) {
        if (!visible) {
            return;
        }

        // The spinner is shown only when neither section is loaded, and each cache load hides it
        // when it yields a non-empty list.
        if (!plateCacheLoaded && !hotCacheLoaded) {
            progressLayout.setVisibility(View.VISIBLE);
        }

        // Connectivity is read once for both sections; offline, only the caches are shown.
        boolean isNetworkConnected = NetworkUtils.isConnected();
        // 板块数据
        if (!plateCacheLoaded) {
            // The cache is applied before the request is issued.
            loadPlateCache();
            if (isNetworkConnected) {
                loadPlates(true);
            }
        }

        // 热门内容
        if (!hotCacheLoaded) {
            loadHotCache();
            if (isNetworkConnected) {
                loadHotBlogs(true);
            }
        }
    }

    @Override
    public void initView() {
        progressLayout = (ProgressLayout) $(R.id.progress_layout);
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) $(R.id.recycler_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new ForumPlateHotBlogAdapter();
        mAdapter.setForumListener(forumListener);
        mRecyclerView.setAdapter(mAdapter);

        refreshLayout.setRefreshListener(this);
    }

    public View getOverAll() {
        return mRecyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        forumListener.setFragment((ForumFragmentListener) null);
        super.onDetach();
    }

    private void loadPlates(final boolean refresh) {
        // The refresh flag is passed on to the callback.
        ForumRequests.getRecommendForums(getActivity(), new PlateCallback(this, refresh));
    }

    private void loadPlateCache() {
        String platesContent = SpAgents.getForumCacheAgent().getString(PLATES_CACHE_KEY);
        // No stored string means nothing is shown from cache; a parse failure is swallowed and
        // leaves plateCacheLoaded false.
        if (platesContent != null) {
            try {
                List<PlateItemInfo> recommentlist =
                    JsonUtils.parse(platesContent, ForumPlateRecommend.class).getRecommentlist();
                if (!CollectionUtils.isEmpty(recommentlist)) {
                    progressLayout.setVisibility(View.GONE);
                    plateCacheLoaded = true;
                }
                // The adapter gets the parsed list even when it is empty.
                mAdapter.setPlateItems(recommentlist);
            } catch (Exception exception) { // NOPMD
            }
        }
    }

    private void loadHotBlogs(final boolean refresh) {
        // Refresh always asks for page 1; otherwise the next page, so with currentPage 3 load-more
        // requests page 4, which is also given to the callback.
        int page = refresh ? 1 : currentPage + 1;
        ForumRequests.getHotThread(getActivity(), page, new HotBlogCallback(this, refresh, page));
    }

    private void loadHotCache() {
        String hotContent = SpAgents.getForumCacheAgent().getString(HOT_CACHE_KEY);
        if (hotContent != null) {
            try {
                ForumBlogRecommend recommend =
                    JsonUtils.parse(hotContent, ForumBlogRecommend.class);
                List<BlogItemInfo> data = recommend.getHotthreadlist();
                if (!CollectionUtils.isEmpty(data)) {
                    progressLayout.setVisibility(View.GONE);
                    hotCacheLoaded = true;
                }
                // Cached threads reach the adapter even when the list is empty, but only a
                // non-empty list marks the section loaded.
                mAdapter.addBlogItems(data, true);
            } catch (Exception exception) { // NOPMD
            }
        }
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Reconnecting retries any section that is still not loaded.
            case CommonEvent.EventCode.CODE_NETWORK_CONNECT:
                refreshNetConnect();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshNetConnect() {
        // 板块数据
        if (!plateCacheLoaded) {
            loadPlates(true);
        }

        // 热门内容
        if (!hotCacheLoaded) {
            loadHotBlogs(true);
        }
    }

    @Override
    public void openSearch(String title) {
        startActivity(SearchActivity.createIntent(getActivity()));
    }

    @Override
    public void openAuthorCenter(BlogItemInfo blogItemInfo) {
        // The long author id is narrowed to int, so ids above Integer.MAX_VALUE wrap around.
        int userId = (int) (long) blogItemInfo.getAuthorid();
        Intent intent = new Intent(getActivity(), HisCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("uid", userId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openBlogDetail(BlogItemInfo blogItemInfo) {
        getActivity().startActivity(BlogDetailsActivity.buildIntent(getActivity(), blogItemInfo.getTid()));
    }

    @Override
    public void openPictureBrowse(List<String> picUrls, int index) {
        startActivity(PictureBrowseActivity.createIntent(getActivity(), picUrls, index));
    }

    @Override
    public void openTopicRecommend(BlogItemInfo bean) {
        EmptyActivity.start(mActivity, "topicrecommend", mContext.getResources().getString(R.string.input_topics),
            bean.getTopicid());
    }

    @Override
    public void onBlogClick(BlogItemInfo bean) {
    }

    @Override
    public void onPlateClick(PlateItemInfo plate) {
        if (plate == null) {
            return;
        }
        // A positive fid opens that plate, 0 opens the all-plates page, and a negative fid does
        // nothing.
        if (plate.getFid() > 0) {
            startActivity(ForumPlateDetailsActivity.createIntentWithContext(getActivity(), plate.getFid(), plate.getName()));
        } else if (plate.getFid() == 0) {
            startActivity(ForumPlatesAllActivity.getStartIntent());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Logged out, refresh only stops the indicator and loads nothing.
        if (!LoginNavigator.isLoggedIn()) {
            stopSmart(ForumdFragment.this.refreshLayout);
            return;
        }

        // 板块数据
        loadPlates(true);

        // 热门内容
        loadHotBlogs(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more fetches only hot threads, since plates are not paged.
        if (!LoginNavigator.isLoggedIn()) {
            stopSmart(ForumdFragment.this.refreshLayout);
            return;
        }
        // 热门内容
        loadHotBlogs(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 界面未初始化时不加载，由initData()加载
        if (getActivity() == null) {
            return;
        }

        // When not visible, loadData returns at once.
        loadData(isVisibleToUser);
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void widgetClick(View view) {
    }
}
