/*
 * Sets up a list screen for the "gethandphotobest" interface on top of the inherited list
 * fragment. initView looks up the views that the base class works with, and buildUrl makes the
 * paged request address. The load, click and refresh callbacks do nothing here, and the screen
 * sets no title and no toolbar.
 */
package com.dorbebex.club.module.snapshot.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import com.dorbebex.club.ServerUrls;
import unnamed.Logger;
import unnamed.NonNull;
import unnamed.RefreshLayout;
import unnamed.HttpResponse;

public class SnapShotBestFragment extends MineBaseListFragment {

    @Override
    public int bindingView() {
        return R.layout.fragment_snapshot_best;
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
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        // Fills fields inherited from MineBaseListFragment, so these IDs must exist in
        // fragment_snapshot_best.
        this.mRecyclerView = (RecyclerView) $(R.id.recycler_list);
        this.mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        this.mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
    }

    @Override
    public void networkNotConnected() {

    }

    /**
     * Builds the paged request from the default interface URL, with a fixed page size. For
     * example, skipPager 40 adds "&start=40&num=20", so the caller passes the item offset, not a
     * page number.
     */
    public String buildUrl(int skipPager) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ServerUrls.buildDefaultInterfaceUrl("gethandphotobest"));
        stringBuilder.append("&start=");
        stringBuilder.append(skipPager);
        stringBuilder.append("&num=");
        stringBuilder.append(20);
        Logger.d("dev_tag", "url = " + stringBuilder.toString());
        return stringBuilder.toString();
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response, String faileMsg) {

    }

    @Override
    public void loadDataError(HttpResponse<String> response, String faileMsg) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }
}
