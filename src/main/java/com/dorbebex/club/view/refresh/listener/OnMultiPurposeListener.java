/*
 * One listener for everything a layout reports. It inherits onRefresh and onLoadMore, then adds
 * header and footer callbacks in matching pairs for moving, release, animation start and finish,
 * plus state changes. Move callbacks carry the view, whether a finger is dragging, a percent, an
 * offset and the heights, so one implementation can track both ends.
 */
package com.dorbebex.club.view.refresh.listener;

import androidx.annotation.NonNull;

import com.dorbebex.club.view.refresh.api.RefreshFooter;
import com.dorbebex.club.view.refresh.api.RefreshHeader;
import com.dorbebex.club.view.refresh.api.RefreshLayout;
import com.dorbebex.club.view.refresh.constant.RefreshState;

/**
 * 多功能监听器: refresh, load more, state changes and the moves of header and footer.
 */
public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener {
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
                        int headerHeight, int maxDragHeight);

    void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);

    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset,
                        int footerHeight, int maxDragHeight);

    void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);

    /**
     * Same signature as RefreshInternal.onStateChanged, so one object could serve as both.
     */
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                        @NonNull RefreshState newState);
}
