/*
 * Abstract base for a ranked-list screen. It holds a refreshable RecyclerView whose adapter the
 * subclass supplies through createAdapter, plus loading and empty views that the subclass toggles
 * once data arrives. initView hides the refresh layout, shows the loading layout, and registers
 * this fragment as the refresh and load-more listener. It then lets the subclass adjust the
 * refresh layout. The page counter is state shared with subclasses, which move it with resetPage,
 * nextPage and previousPage around their requests. The item decoration reads card data by position
 * from that same adapter.
 */
package com.dorbebex.club.module.recommend.topicrank.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.module.recommend.topicrank.adapter.TopicRankDataAdapter;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.widget.card_recycler.BaseCardItemDecoration;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import unnamed.OnRefreshLoadMoreListener;

/**
 * 热点话题 数据展示
 */

public abstract class RankDataFragment<T> extends BaseFragment implements OnRefreshLoadMoreListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ImageView emptyImage;

    /**
     * Starts at 0, but resetPage sets it to 1, so the first request after a reset asks for page 1.
     * nextPage then gives 2, and previousPage steps back after a failed request.
     */
    public int page = 0;
    public int pageSize = 20;

    /**
     * 列表数据
     */
    public TopicRankDataAdapter adapter;

    public LinearLayout loadingLayout;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Each of these toggles does nothing until initView has assigned its view, so calls that
     * arrive earlier are dropped instead of throwing.
     */
    public void showEmptyImage(boolean isShow) {
        if (emptyImage == null) {
            return;
        }
        emptyImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showLoading(boolean isShow) {
        if (loadingLayout == null) {
            return;
        }
        loadingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setRefreshVisible(boolean isShow) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_topic_rank_data;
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
    public void initView() {
        // getAdapter creates the adapter here on first use, so createAdapter runs during initView.
        // itemDecoration is already set, because field initializers run when the fragment is
        // constructed.
        recyclerView = $(R.id.recycleview_topic_rank);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(getAdapter());

        refreshLayout = $(R.id.topic_rank_smart_refresh);
        loadingLayout = $(R.id.ll_loading_progress_layout);
        emptyImage = $(R.id.topic_ran_empty);
        // Starts in the loading state; the list stays hidden until a subclass's success callback
        // calls setRefreshVisible(true) and showLoading(false).
        refreshLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout.setAutoPreCountLoadMore(2);
        refreshLayout.setAutoMinTotalCountLoadMore(6);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Runs last so a subclass can override the defaults above; RankHotBlogFragment disables
        // load-more here.
        configRefreshLayout(refreshLayout);
    }

    /**
     * 配置刷新控件
     */
    public abstract void configRefreshLayout(SmartRefreshLayout refreshLayout);

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onDestroy() {
        // Detaches the listener and the decoration before super.onDestroy, so the refresh layout
        // and the RecyclerView no longer point back to this fragment or its adapter.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(null);
        }
        if (recyclerView != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        super.onDestroy();
    }

    /**
     * 回到顶部
     */
    public void scrollToTop() {
        if (refreshLayout != null) {
            // Resets the layout's own scroll offset, then starts a refresh. This fragment is the
            // registered listener, so the subclass's onRefresh reloads the first page.
            refreshLayout.scrollTo(0, 0);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * item分割线
     */
    public RecyclerView.ItemDecoration itemDecoration = new BaseCardItemDecoration() {
        @Override
        public CardItemProvider getCardItem(int position) {
            // Goes through getAdapter rather than the field, so a lookup works even if the adapter
            // has not been created yet.
            return getAdapter().getCardAt(position);
        }
    };


    /**
     * Creates the adapter once and caches it; initView, the decoration and the subclasses all
     * share this single instance.
     */
    public TopicRankDataAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
        }
        return adapter;
    }

    /**
     * 创建adapter
     */
    public abstract TopicRankDataAdapter<T> createAdapter();

    public void nextPage() {
        page++;
    }

    /**
     * 请求失败之后回退页码
     */
    public void previousPage() {
        page--;
    }

    /**
     * 重新分页
     */
    public void resetPage() {
        page = 1;
    }
}
