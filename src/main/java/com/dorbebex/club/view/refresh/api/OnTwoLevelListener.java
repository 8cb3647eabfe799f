/*
 * Its single method takes the non-null refresh layout and returns a boolean.
 */
package com.dorbebex.club.view.refresh.api;

import androidx.annotation.NonNull;

/**
 * 二级刷新监听器
 */


public interface OnTwoLevelListener {
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}
