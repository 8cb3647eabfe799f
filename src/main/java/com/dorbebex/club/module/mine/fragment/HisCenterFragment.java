/*
 * Fragment for another user's personal centre, laid out around a collapsing app bar. bindingView
 * supplies the layout, initToolbar and initView look up views with $, and initView attaches an
 * offset listener that sets the collapsing toolbar's title as the bar scrolls. The data, refresh,
 * load-more, item-click, widget-click and network callbacks all have empty bodies, so the fragment
 * shows its layout and title but loads no content.
 */
package com.dorbebex.club.module.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.mine.base.MineBaseFragment;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.view.EnhanceTabLayout;
import com.dorbebex.club.view.refresh.api.RefreshLayout;
import com.dorbebex.club.view.refresh.listener.OnRefreshLoadMoreListener;

/**
 * 他人个人中心
 */
public class HisCenterFragment extends MineBaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    private EnhanceTabLayout toolbar_tab;
    private ViewPager main_vp_container;
    private LinearLayout head_layout;
    private CoordinatorLayout root_layout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    @Override
    public Toolbar initToolbar() {
        return $(R.id.toolbar);
    }

    @Override
    public void initView() {
        final AppBarLayout appBarLayout = $(R.id.app_bar_layout);
        head_layout =  $(R.id.head_layout);
        root_layout =  $(R.id.root_layout);
        mCollapsingToolbarLayout = $(R.id.collapsing_toolbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when fully expanded and grows more negative as the bar
                // collapses; passing half the header height counts as collapsed, e.g. a 400px
                // header switches at -200.
                if (i <= -head_layout.getHeight()/2) {
                    // Collapsed
                    mCollapsingToolbarLayout.setTitle("Ta的个人中心");
                } else {
                    // Expanded
                    mCollapsingToolbarLayout.setTitle("Ta的个人中心");
                }
            }
        });

        toolbar_tab = $(R.id.enhance_tab_layout);
    }

    @Override
    public int initTitle() {
        // No title resource is returned here; the visible title is set on the collapsing toolbar
        // in initView.
        return 0;
    }

    @Override
    public int bindingView() {
        // The layout must contain the toolbar, app_bar_layout, head_layout, root_layout,
        // collapsing_toolbar_layout and enhance_tab_layout ids looked up in initToolbar and
        // initView.
        return R.layout.fans_his_center_fragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refresh) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refresh) {
    }

    @Override
    public void loadDataSuccess(Response<String> response, String param) {
    }

    @Override
    public void loadDataError(Response<String> response, String param) {
    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void widgetClick(View view) {
    }
}
