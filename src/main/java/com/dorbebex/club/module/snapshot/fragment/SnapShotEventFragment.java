/*
 * A list fragment for photo events whose view setup binds the recycler, the refresh layout and the
 * loading view. The load and refresh callbacks are empty, so buildEventUrl, which creates a paged
 * request URL, is not called from any code in this file.
 */
package com.dorbebex.club.module.snapshot.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;

import unnamed.RefreshLayout;
import unnamed.HttpResponse;
import unnamed.Logger2;

/**
 * 自拍专区 活动列表
 */

public class SnapShotEventFragment extends MineBaseListFragment {
    @Override
    public int bindingView() {
        return R.layout.fragment_snapshot_event;
    }

    @Override
    public void initView() {
        mRecyclerView = $(R.id.recycler_list);
        mSmartrefreshLayout = $(R.id.smartrefresh_layout);
        mLoadView = $(R.id.ll_loading_progress_layout);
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
    public void loadDataSuccess(HttpResponse<String> response, String flag) {
    }

    @Override
    public void loadDataError(HttpResponse<String> response, String flag) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * The argument is used as the start offset, and each page asks for 20 items; the URL is logged
     * before it is returned.
     */
    public String buildEventUrl(int pageIndex) {
        StringBuilder url = new StringBuilder();
        url.append(ServerUrls.buildDefaultInterfaceUrl("gethandphotoevent"));
        url.append("&start=").append(pageIndex);
        url.append("&num=").append(20);
        Logger2.logWithTag("guoshuai", "url = " + url.toString());
        return url.toString();
    }
}
