package com.dorbebex.club.view.refresh.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorbebex.club.view.refresh.constant.RefreshState;

/**
 * 刷新头部和尾部的共同接口
 */
public interface RefreshInternal {
    /**
     * The view that the layout shows above or below its content.
     */
    @NonNull
    View getView();

    /**
     * Told on every state change of the layout.
     */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                        @NonNull RefreshState newState);

    /**
     * Told when refreshing or loading ends; returns how long (ms) the finish state is shown.
     */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
