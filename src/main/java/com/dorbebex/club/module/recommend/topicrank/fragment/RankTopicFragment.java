/*
 * Shows the topic ranking in pages of PAGE_SIZE. loadTopicData resets to the first page and
 * replaces topicList; loadMoreTopics moves to the next page and appends to it. Both then renumber
 * ranks so that pinned items (is_top non-zero) take no rank, and pass topicList with the shared
 * click listener to the adapter. A failed first-page load walks the base class page counter back
 * up to its value before the reset, and a failed load-more steps it back by one. Views are
 * recorded under "topicranking" on the first successful load and whenever the fragment is shown
 * again with data.
 */
package com.dorbebex.club.module.recommend.topicrank.fragment;

import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import com.dorbebex.club.R;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.recommend.topicchose.bean.TopicChoseBean;
import com.dorbebex.club.module.recommend.topicrank.adapter.TopicRankAdapter;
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
import unnamed.NonNull;
import unnamed.RefreshLayout;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

/**
 * 热点话题
 */

public class RankTopicFragment extends RankDataFragment<TopicChoseBean.DateBean.Bean> {

    /**
     * 请求每页数据量大小
     */
    public static final int PAGE_SIZE = 10;

    public static RankTopicFragment newInstance() {
        return new RankTopicFragment();
    }

    /**
     * Items flagged as reportable send their 1-based position to ForumRequests.reportClick before
     * the analytics event and the launch of topic details.
     */
    public final TopicRankDataAdapter.ForwardingListener<TopicChoseBean.DateBean.Bean> clickAdapter = new TopicRankDataAdapter.ForwardingListener<TopicChoseBean.DateBean.Bean>()
            .setListener(new TopicRankDataAdapter.OnItemSelectedListener<TopicChoseBean.DateBean.Bean>() {
                @Override
                public void onItemSelected(TopicChoseBean.DateBean.Bean bean) {
                    if (bean == null) {
                        return;
                    }
                    if (bean.isReport()) {
                        ForumRequests.reportClick(this, bean.getReport_position(), "topicranking");
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("话题id", bean.getTopic_id());
                    params.put("话题name", bean.getTopic_name());
                    AnalyticsReporter.reportHome("HomeTopicTheadClick", params);
                    TopicDetailsFragmentContainerActivity.launch(mActivity, ResourceUtils.getString(R.string.input_topics), bean.getTopic_id());
                }
            });

    public TopicChoseBean topicData;
    public final List<TopicChoseBean.DateBean.Bean> topicList = new ArrayList<>();
    /**
     * Holds the raw list from the last first-page load; load-more pages never touch it.
     * onHiddenChanged checks it before recording views.
     */
    public List<TopicChoseBean.DateBean.Bean> topicDataList;
    public boolean hasRefreshed = false;

    @Override
    public void initData() {
        loadTopicData();
    }


    /**
     * 从第一页重新加载数据
     */
    public void loadTopicData() {
        // Saved so a failed reload can restore it. For example, after two load-mores page is 3 and
        // resetPage sets 1; on error the loop calls nextPage twice to return to 3, so the next
        // load-more asks for 4. If the saved page was 0, the loop does not run and page stays 1.
        final int previousPage = getPage();
        resetPage();
        ForumRequests.getTopicRankingPaged(this, PAGE_SIZE, getPage(), new JsonCallback<TopicChoseBean>() {

            @Override
            public void onError(HttpResponse<TopicChoseBean> response) {
                super.onError(response);
                ToastUtils.show(R.string.load_photolist_error);
                while (RankTopicFragment.this.getPage() < previousPage) {
                    RankTopicFragment.this.nextPage();
                }
                // A failure leaves the loading layout, the list visibility and the shown items
                // unchanged.
                RankTopicFragment.this.stopSmart(getRefreshLayout());
            }

            @Override
            public void onSuccess(HttpResponse<TopicChoseBean> response) {
                if (hasRefreshed) {
                    getRefreshLayout().setContentDescription("刷新完成");
                    getRefreshLayout().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
                setRefreshVisible(true);
                showLoading(false);
                stopSmart(getRefreshLayout());
                TopicChoseBean model = response.body();
                topicData = model;
                topicList.clear();
                // Cleared first so that a null body or a missing date leaves it null, which both
                // the empty check here and onHiddenChanged treat as empty.
                topicDataList = null;
                if (model != null && model.getDate() != null) {
                    topicDataList = model.getDate().getList();
                }
                if (ListUtils.isEmpty(topicDataList)) {
                    showEmptyImage(true);
                    setRefreshVisible(false);
                } else {
                    showEmptyImage(false);
                    setRefreshVisible(true);
                    topicList.addAll(topicDataList);
                    // Records views only for the initial load; refreshes skip it, and showing the
                    // fragment again is handled in onHiddenChanged.
                    if (!hasRefreshed) {
                        ForumRequests.recordViews(this, "topicranking");
                    }
                    // Flags at most PAGE_SIZE items. With 14 items, indices 0 to 9 get report
                    // positions 1 to 10 and the rest stay unflagged. These are the same objects
                    // that topicList holds, so the flags reach the click listener.
                    int dataSize = 0;
                    if (topicDataList.size() > PAGE_SIZE) {
                        dataSize = PAGE_SIZE;
                    } else {
                        dataSize = topicDataList.size();
                    }
                    for (int index = 0; index < dataSize; index++) {
                        topicDataList.get(index).setReport(true);
                        topicDataList.get(index).setReport_position(index + 1);
                    }
                }
                // Only unpinned items are ranked, each as i + 1 minus the pinned items seen so
                // far. For is_top values [1,0,0,1,0], indices 1, 2 and 4 get ranks 1, 2 and 3.
                // Pinned items keep their existing rank.
                int topIndex = 0;
                for (int i = 0; i < topicList.size(); i++) {
                    if (topicList.get(i).getIs_top() == 0) {
                        topicList.get(i).setRank(i + 1 - topIndex);
                    } else {
                        topIndex++;
                    }
                }
                getAdapter().setData(topicList, clickAdapter);
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clickAdapter.clearListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-records views each time the fragment is shown again, but only if the last first-page
        // load returned items.
        if (!hidden && !ListUtils.isEmpty(topicDataList)) {
            ForumRequests.recordViews(this, "topicranking");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        hasRefreshed = true;
        loadTopicData();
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
        TopicRankAdapter adapter = new TopicRankAdapter();
        adapter.setTagUICallback(getTagForUICallback());
        return adapter;
    }

    @Override
    public void configRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMoreTopics();
    }

    public void loadMoreTopics() {
        nextPage();
        ForumRequests.getTopicRankingPaged(this, PAGE_SIZE, getPage(), new JsonCallback<TopicChoseBean>() {
            @Override
            public void onError(HttpResponse<TopicChoseBean> response) {
                super.onError(response);
                ToastUtils.show(R.string.load_photolist_error);
                // Undoes the nextPage call made above so a retry asks for the same page again.
                RankTopicFragment.this.previousPage();
                stopSmart(getRefreshLayout());
            }

            @Override
            public void onSuccess(HttpResponse<TopicChoseBean> response) {
                stopSmart(getRefreshLayout());
                TopicChoseBean model = response.body();
                List<TopicChoseBean.DateBean.Bean> beans = null;
                if (model != null && model.getDate() != null) {
                    beans = model.getDate().getList();
                }
                // An empty page shows the "no more data" toast but leaves page advanced, so the
                // next load-more asks for the page after it.
                boolean isEmpty = ListUtils.isEmpty(beans);
                if (isEmpty) {
                    ToastUtils.showText(getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                } else {
                    topicList.addAll(beans);
                }
                // Renumbers the whole list so appended items continue the ranking across pages.
                // Appended items are not flagged for click reporting.
                int topIndex = 0;
                int size = ListUtils.size(topicList);
                for (int i = 0; i < size; i++) {
                    if (topicList.get(i).getIs_top() == 0) {
                        topicList.get(i).setRank(i + 1 - topIndex);
                    } else {
                        topIndex++;
                    }
                }
                getAdapter().setData(topicList, clickAdapter);
            }
        });
    }
}
