/*
 * Runs a web page as one item in an indexed set, reading its index from the "position" argument in
 * dealArgs. A position of zero or more makes initView use the no-network views and makes
 * updateNetworkVisibility skip the parent's handling. Becoming visible attaches the WebView and
 * loads the first URL, while becoming hidden clears the web state.
 */
package com.dorbebex.club.base.base_web;

import android.os.Bundle;
import android.view.View;

import unnamed.BaseUiCallback;
import unnamed.FragmentStatsHelper;
import unnamed.VisibilityListener;

public abstract class BaseSubWebFragment extends NormalWebFragment implements BaseUiCallback, VisibilityListener {
    public static final int NO_POSITION = -1;
    public static final String POSITION_KEY = "position";
    public boolean hasPosition;
    /**
     * Starts at NO_POSITION (-1), with hasPosition false, until readPosition finds an index in the
     * arguments.
     */
    public int position = -1;
    public boolean showing;

    public final int getPosition() {
        return this.position;
    }

    public boolean isPositionValid() {
        return this.hasPosition;
    }

    public final boolean hasValidPosition() {
        // This is worked out from position rather than from hasPosition. For example, 0 gives true
        // and -1 gives false.
        return getPosition() > -1;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, int count, boolean isVisibleOnScreen) {
        if (isVisibleToUser) {
            attachWebView();
            loadInitialUrl();
            return;
        }
        // Only isVisibleToUser decides which branch runs; count and isVisibleOnScreen are not read
        // here.
        clearWebState();
    }

    @Override
    public void dealArgs(Bundle bundle) {
        super.dealArgs(bundle);
        readPosition();
    }

    @Override
    public void initView() {
        if (hasValidPosition()) {
            initNoNetworkViews();
        } else {
            super.initView();
        }
    }

    @Override
    public void updateNetworkVisibility() {
        if (hasValidPosition()) {
            return;
        }
        super.updateNetworkVisibility();
    }

    public final void readPosition() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives -1, so hasPosition becomes false. With null arguments, both
            // fields keep their earlier values.
            this.position = arguments.getInt(POSITION_KEY, -1);
            this.hasPosition = getPosition() > -1;
        }
    }

    @Override
    public void reloadOnRetry() {
        FragmentStatsHelper.reportReload(this);
    }

    @Override
    public boolean isShowing() {
        return this.showing;
    }

    @Override
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    @Override
    public void reloadPage() {
        reloadPage(true);
    }

    @Override
    public boolean initDatatWithActivity() {
        return true;
    }

    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        super.onRootViewSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onViewToSetTag(View view) {
        if (view == null) {
            return;
        }
        // The tag is the boxed position, which is -1 when no index was supplied.
        view.setTag(Integer.valueOf(getPosition()));
    }
}
