/*
 * Lets a page implement only onPullDown: the refresh listener's onRefresh forwards the same layout
 * to it unchanged.
 */
package unnamed;

/**
 * Pull down to refresh: the refresh layout's refresh listener, under the name its pages use.
 */
public interface PullDownListener extends OnRefreshListener {

    void onPullDown(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onPullDown(refreshLayout);
    }
}
