/*
 * Joins the refresh and load-more callbacks. The library's onLoadMore casts its layout to the
 * app's RefreshLayout and hands it to the overload, which a page may override.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dorbebex.club.view.refresh.listener.OnRefreshLoadMoreListener;

/**
 * Hears pull-to-refresh and load-more of a refresh layout; a page that only refreshes leaves
 * onLoadMore as it is, doing nothing.
 */
public interface RefreshListener extends OnRefreshListener, OnRefreshLoadMoreListener {

    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    default void onLoadMore(@NonNull com.dorbebex.club.view.refresh.api.RefreshLayout refreshLayout) {
        // The cast throws ClassCastException unless the layout also implements the app's
        // RefreshLayout.
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
