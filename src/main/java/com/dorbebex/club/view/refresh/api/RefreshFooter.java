/*
 * Footer contract for load more: adds setNoMoreData to the calls shared with headers, and routes
 * BooleanCheck's test to it so both names act the same.
 */
package com.dorbebex.club.view.refresh.api;

import unnamed.BooleanCheck;

/**
 * 上拉加载尾部接口
 */
public interface RefreshFooter extends RefreshInternal, BooleanCheck {
    /**
     * Shows that there is nothing more to load; returns whether the footer shows it.
     */
    boolean setNoMoreData(boolean noMoreData);

    /**
     * setNoMoreData under the name of BooleanCheck.
     */
    @Override
    default boolean test(boolean noMoreData) {
        return setNoMoreData(noMoreData);
    }
}
