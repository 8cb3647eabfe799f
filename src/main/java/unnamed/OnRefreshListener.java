/*
 * Bridges the library's refresh callback to one typed with the app's RefreshLayout, so
 * implementers write a single method.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Refresh listener that takes the app's RefreshLayout; the refresh layout calls it through the
 * library listener.
 */
public interface OnRefreshListener extends com.dorbebex.club.view.refresh.listener.OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onRefresh(@NonNull com.dorbebex.club.view.refresh.api.RefreshLayout refreshLayout) {
        // Throws ClassCastException when the layout calling it is not the app's RefreshLayout.
        onRefresh((RefreshLayout) refreshLayout);
    }
}
