package unnamed;

/**
 * Refresh and load-more listener of a list screen.
 */
public interface RefreshLoadMoreListener extends OnRefreshLoadMoreListener {
}
