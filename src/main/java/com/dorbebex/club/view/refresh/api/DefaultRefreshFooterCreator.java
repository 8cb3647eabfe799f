/*
 * Implementations return a non-null RefreshFooter built from the context for the given refresh
 * layout.
 */
package com.dorbebex.club.view.refresh.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 上拉加载创建器
 */
public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
