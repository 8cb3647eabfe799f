/*
 * Declares one no-argument callback, onTabClickRefresh, for implementers to react to a tab click.
 */
package com.dorbebex.club.module.mine.utils;

public interface OnTabClickRefreshChildListener {
    /**
     * 刷新接口
     */
    void onTabClickRefresh();
}
