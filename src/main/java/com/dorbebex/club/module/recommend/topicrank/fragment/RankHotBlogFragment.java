/*
 * Shows the hot-post ranking. initData and each pull-to-refresh call loadHotData, which resets the
 * page and requests the hot thread list. On success the list replaces the loading view, or the
 * empty image does when no items came back. hotList is then refilled, merged with a snapshot of
 * its previous contents through ListMergeHelper, and handed with the shared click listener to the
 * adapter. Item clicks report the post id and rank to analytics and open the post's detail screen.
 */
package com.dorbebex.club.module.recommend.topicrank.fragment;

import android.view.accessibility.AccessibilityEvent;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.recommend.topicchose.bean.HotChoseBean;
import com.dorbebex.club.module.recommend.topicrank.adapter.HotRankAdapter;
import com.dorbebex.club.module.recommend.topicrank.adapter.TopicRankDataAdapter;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsReporter;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.ListUtils;
import unnamed.ForumRequests;
import unnamed.ListMergeHelper;
import unnamed.NonNull;
import unnamed.RefreshLayout;
import unnamed.ToastUtils;

/**
 * 热门博文
 */

public class RankHotBlogFragment extends RankDataFragment<HotChoseBean.HotBean> {

    public static RankHotBlogFragment newInstance() {
        return new RankHotBlogFragment();
    }

    /**
     * Built once per fragment and passed with every setData call; onDestroy calls clearListener on
     * it after the base teardown.
     */
    public final TopicRankDataAdapter.ForwardingListener<HotChoseBean.HotBean> clickAdapter = new TopicRankDataAdapter.ForwardingListener<HotChoseBean.HotBean>()
            .setListener(new TopicRankDataAdapter.OnItemSelectedListener<HotChoseBean.HotBean>() {
                @Override
                public void onItemSelected(HotChoseBean.HotBean bean) {
                    // A null bean is ignored: nothing is reported and nothing is opened.
                    if (bean == null) {
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("帖子id", bean.getTid());
                    params.put("position", bean.getRank());
                    AnalyticsReporter.reportHome("HomeTopicHotClick", params);
                    BlogDetailsActivity.openBlog(getActivity(), bean.getTid());
                }
            });

    public HotChoseBean hotData;
    public final List<HotChoseBean.HotBean> hotList = new ArrayList<>();
    /**
     * Set on the first pull-to-refresh and never reset. The initial load from initData therefore
     * stays silent, while every later successful load announces completion.
     */
    public boolean hasRefreshed = false;

    @Override
    public void initData() {
        loadHotData();
    }

    public void loadHotData() {
        resetPage();
        // Always asks for the first page; onLoadMore does nothing here, so this list is
        // never paged.
        ForumRequests.getHotThread(this, getPage(), new JsonCallback<HotChoseBean>() {

            @Override
            public void onError(HttpResponse<HotChoseBean> response) {
                super.onError(response);
                ToastUtils.show(R.string.load_photolist_error);
                // Only the refresh indicator stops on failure. On the very first load the loading
                // layout stays visible and the list stays hidden.
                RankHotBlogFragment.this.stopSmart(getRefreshLayout());
            }

            @Override
            public void onSuccess(HttpResponse<HotChoseBean> response) {
                // After a user refresh, sets a content description and sends an accessibility
                // event on the refresh layout, so accessibility services can announce that
                // refreshing finished.
                if (hasRefreshed) {
                    getRefreshLayout().setContentDescription("刷新完成");
                    getRefreshLayout().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
                setRefreshVisible(true);
                showLoading(false);
                // Stops the refresh indicator before the body is examined, so it also stops when
                // the body is null or empty.
                stopSmart(getRefreshLayout());
                HotChoseBean model = response.body();
                List<HotChoseBean.HotBean> hots;
                if (model == null) {
                    hots = null;
                } else {
                    hots = model.getHots();
                }
                // Copies the old items first, because hotList is the same list instance the
                // adapter receives and it is cleared just below.
                List<HotChoseBean.HotBean> beforeList = new ArrayList<>();
                beforeList.addAll(hotList);
                hotData = model;
                hotList.clear();
                // On a null or empty result the empty image is shown and the list hidden. hotList
                // stays empty, but the merge with the old snapshot and setData still run.
                if (ListUtils.isEmpty(hots)) {
                    showEmptyImage(true);
                    setRefreshVisible(false);
                } else {
                    showEmptyImage(false);
                    setRefreshVisible(true);
                    hotList.addAll(hots);
                }
                ListMergeHelper.merge(hotList, beforeList);
                getAdapter().setData(hotList, clickAdapter);
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clickAdapter.clearListener();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        hasRefreshed = true;
        loadHotData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsReporter.reportHome("HomeHotDisplay", null);
        }
    }

    @Override
    public TopicRankDataAdapter createAdapter() {
        HotRankAdapter adapter = new HotRankAdapter();
        adapter.setTagUICallback(getTagForUICallback());
        return adapter;
    }

    @Override
    public void configRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }
}
