/*
 * Lets a page implement only onPullUp: the load-more callback onLoadMore forwards the same layout
 * to it unchanged.
 */
package unnamed;

/**
 * Pull up to load more: the refresh layout's load-more listener, under the name its pages use.
 */
public interface PullUpListener extends OnLoadMoreListener {

    void onPullUp(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onPullUp(refreshLayout);
    }
}
