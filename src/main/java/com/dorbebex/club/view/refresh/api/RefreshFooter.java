package com.dorbebex.club.view.refresh.api;

/**
 * 上拉加载尾部接口
 */
public interface RefreshFooter extends RefreshInternal {
    /**
     * Shows that there is nothing more to load; returns whether the footer shows it.
     */
    boolean setNoMoreData(boolean noMoreData);
}
