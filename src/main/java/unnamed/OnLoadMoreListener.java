/*
 * Bridges the library's load-more callback to one typed with the app's RefreshLayout, so
 * implementers write a single method.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Load-more listener that takes the app's RefreshLayout; the refresh layout calls it through the
 * library listener.
 */
public interface OnLoadMoreListener extends com.dorbebex.club.view.refresh.listener.OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onLoadMore(@NonNull com.dorbebex.club.view.refresh.api.RefreshLayout refreshLayout) {
        // The cast throws ClassCastException when the layout calling it is not the app's
        // RefreshLayout.
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
