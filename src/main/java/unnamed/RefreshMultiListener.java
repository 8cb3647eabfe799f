/*
 * Turns the library's multi-purpose callbacks into the app-named ones. State changes, refresh and
 * load-more cast the layout to the app's RefreshLayout. Header start and finish go to
 * onHeaderStart and onFinish, and footer release and start go to onFooterReleased and
 * onFooterStart. The library's moving and footer-finish callbacks are left empty, so those events
 * stop here.
 */
package unnamed;

import com.dorbebex.club.view.refresh.api.RefreshFooter;
import com.dorbebex.club.view.refresh.api.RefreshHeader;
import com.dorbebex.club.view.refresh.constant.RefreshState;
import com.dorbebex.club.view.refresh.listener.OnMultiPurposeListener;

/**
 * The refresh layout's multi-purpose listener under the names the recommend page's header uses:
 * the layout's calls are handed on to them.
 */
public interface RefreshMultiListener extends OnMultiPurposeListener {

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    void onInitialized(BooleanCheck footer, boolean alpha);

    void onHeaderStart(RefreshHeader header, int headerHeight, int maxDragHeight);

    void onHeaderMoving(BooleanCheck footer, boolean hasShadow, float offset, int headerHeight, int maxDragHeight, int extendHeight);

    void onFinish(RefreshHeader header, boolean success);

    void onFooterMoving(RefreshHeader header, boolean hasShadow, float offset, int footerHeight, int maxDragHeight, int extendHeight);

    void onFooterReleased(BooleanCheck footer, int footerHeight, int maxDragHeight);

    void onFooterStart(BooleanCheck footer, int footerHeight, int maxDragHeight);

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onStateChanged(@NonNull com.dorbebex.club.view.refresh.api.RefreshLayout refreshLayout,
                                @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // The layout must implement the app's RefreshLayout, or this cast throws
        // ClassCastException; the same holds for onRefresh and onLoadMore below.
        onStateChanged((RefreshLayout) refreshLayout, oldState, newState);
    }

    @Override
    default void onRefresh(@NonNull com.dorbebex.club.view.refresh.api.RefreshLayout refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }

    @Override
    default void onLoadMore(@NonNull com.dorbebex.club.view.refresh.api.RefreshLayout refreshLayout) {
        onLoadMore((RefreshLayout) refreshLayout);
    }

    /**
     * Empty, so the library's header movement never reaches the abstract onHeaderMoving declared
     * above, whose parameters differ.
     */
    @Override
    default void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
                                int headerHeight, int maxDragHeight) {
    }

    @Override
    default void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {
        onHeaderStart(header, headerHeight, maxDragHeight);
    }

    @Override
    default void onHeaderFinish(RefreshHeader header, boolean success) {
        onFinish(header, success);
    }

    /**
     * Likewise empty, so footer movement is dropped rather than passed to the abstract
     * onFooterMoving.
     */
    @Override
    default void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset,
                                int footerHeight, int maxDragHeight) {
    }

    @Override
    default void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
        // The footer must also be a BooleanCheck, or this cast throws ClassCastException.
        onFooterReleased((BooleanCheck) footer, footerHeight, maxDragHeight);
    }

    @Override
    default void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {
        onFooterStart(footer, footerHeight, maxDragHeight);
    }

    /**
     * Footer finish goes nowhere; only the header's finish reaches onFinish.
     */
    @Override
    default void onFooterFinish(RefreshFooter footer, boolean success) {
    }
}
