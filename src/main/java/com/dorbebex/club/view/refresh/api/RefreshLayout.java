/*
 * Contract of a pull-to-refresh layout that pages drive: they attach a header and footer, switch
 * features on or off, register listeners, and call a finish method when the work a listener
 * started is done. Nearly every setter returns a RefreshLayout, so calls can be chained. getState,
 * isRefreshing and isLoading answer questions about the current state.
 */
package com.dorbebex.club.view.refresh.api;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorbebex.club.view.refresh.constant.RefreshState;
import com.dorbebex.club.view.refresh.listener.OnLoadMoreListener;
import com.dorbebex.club.view.refresh.listener.OnMultiPurposeListener;
import com.dorbebex.club.view.refresh.listener.OnRefreshListener;
import com.dorbebex.club.view.refresh.listener.OnRefreshLoadMoreListener;

/**
 * 刷新布局: a layout whose content is pulled down to refresh and up to load more.
 */
public interface RefreshLayout {
    @NonNull
    ViewGroup getLayout();

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer);

    RefreshHeader getRefreshHeader();

    RefreshFooter getRefreshFooter();

    @NonNull
    RefreshState getState();

    boolean isRefreshing();

    boolean isLoading();

    /**
     * Second name for isLoading with a default body, so an implementation only writes isLoading
     * and both names give the same answer.
     */
    default boolean isLoadingMore() {
        return isLoading();
    }

    boolean isEnableRefresh();

    boolean isEnableLoadMore();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setEnableOverScrollBounce(boolean enabled);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setEnablePureScrollMode(boolean enabled);

    RefreshLayout setHeaderHeight(float dp);

    RefreshLayout setFooterHeight(float dp);

    RefreshLayout setDragRate(float rate);

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout resetNoMoreData();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener);

    /**
     * Refresh and load more each have three ways to end: no argument, a delay value, or a success
     * flag.
     */
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();

    /**
     * autoRefresh and autoLoadMore return a boolean rather than the layout, so they cannot sit
     * inside a setter chain.
     */
    boolean autoRefresh();

    boolean autoLoadMore();
}
