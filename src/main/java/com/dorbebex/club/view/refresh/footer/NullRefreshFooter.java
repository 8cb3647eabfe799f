/*
 * Invisible footer: every RefreshFooter call is accepted and does nothing, so the layout's
 * load-more flow runs with an empty view in the footer slot.
 */
package com.dorbebex.club.view.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorbebex.club.view.refresh.api.RefreshFooter;
import com.dorbebex.club.view.refresh.api.RefreshLayout;
import com.dorbebex.club.view.refresh.constant.RefreshState;

/**
 * A footer that shows nothing: load more still runs, with no text below the list.
 */
public class NullRefreshFooter extends View implements RefreshFooter {
    public NullRefreshFooter(Context context) {
        this(context, null);
    }

    public NullRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns true without storing the flag; no later call of this class depends on it.
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Zero, because there is no finish text to show, so no time is asked for it.
        return 0;
    }
}
