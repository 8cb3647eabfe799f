/*
 * Callback for refresh, handed the layout that triggered it.
 */
package com.dorbebex.club.view.refresh.listener;

import androidx.annotation.NonNull;

import com.dorbebex.club.view.refresh.api.RefreshLayout;

/**
 * 刷新监听器
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
