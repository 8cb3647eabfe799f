/*
 * Implementations return a non-null RefreshHeader built from the context for the given refresh
 * layout.
 */
package com.dorbebex.club.view.refresh.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 下拉刷新创建器
 */

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
