/*
 * Callback for load more, handed the layout that triggered it.
 */
package com.dorbebex.club.view.refresh.listener;

import androidx.annotation.NonNull;

import com.dorbebex.club.view.refresh.api.RefreshLayout;

/**
 * 加载更多监听器
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
