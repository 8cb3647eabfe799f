/*
 * A base for paged list screens in the mine module. pageStart begins at LOAD_REFRESH_START,
 * initData sets this fragment as the refresh and load-more listener of mSmartrefreshLayout, and
 * updateRefreshState lets subclasses switch which gestures are active.
 */
package com.dorbebex.club.module.mine.base;

import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;

import unnamed.BlogDetailView;

public abstract class MineBaseListFragment extends MineBaseFragment
    implements BlogDetailView,
    BaseQuickAdapter.OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    public int pageCount;

    public int pageStart = LOAD_REFRESH_START;

    @Override
    public void initData() {

        // The null check lets a subclass without a refresh layout still call initData.
        if (mSmartrefreshLayout != null) {
            mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    /**
     * Modes: 3 is load-more only, 2 is refresh only, 1 is both, and 0 is neither with the listener
     * cleared; any other value leaves the layout unchanged. Unlike initData, this requires
     * mSmartrefreshLayout to be non-null.
     */
    public void updateRefreshState(int refreshMode) {
        switch (refreshMode) {
            case 3:
                //不需要执行onRefresh()
                mSmartrefreshLayout.setEnableRefresh(false);
                //需要onLoadMore()
                mSmartrefreshLayout.setEnableLoadMore(true);
                mSmartrefreshLayout.setOnLoadMoreListener(this);
                break;
            case 2:
                //---需要执行onRefresh()
                mSmartrefreshLayout.setEnableRefresh(true);
                //---不需要onLoadMore()
                mSmartrefreshLayout.setEnableLoadMore(false);
                mSmartrefreshLayout.setOnRefreshListener(this);
                break;
            case 1:
                //需要onLoadMore()
                mSmartrefreshLayout.setEnableLoadMore(true);
                //---需要执行onRefresh()
                mSmartrefreshLayout.setEnableRefresh(true);
                mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
                break;
            case 0:
                //---不需要执行onRefresh()
                mSmartrefreshLayout.setEnableRefresh(false);
                //---不需要onLoadMore()
                mSmartrefreshLayout.setEnableLoadMore(false);
                mSmartrefreshLayout.setOnRefreshLoadMoreListener(null);
                break;
        }
    }
}
