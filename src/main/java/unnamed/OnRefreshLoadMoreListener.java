package unnamed;

/**
 * Refresh and load-more listener that takes the app's RefreshLayout.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener,
        com.dorbebex.club.view.refresh.listener.OnRefreshLoadMoreListener {
}
