package com.dorbebex.club.view.refresh.api;

import android.view.View;

/**
 * 边界判断接口
 */

public interface ScrollBoundaryDecider {
    //真实检测判断内容不能滚动时才可以触发Header的下拉
    boolean canRefresh(View content);
    //真实检测判断内容不能滚动时才可以触发Footer的上拉
    boolean canLoadMore(View content);
}
