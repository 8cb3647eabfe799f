package unnamed;

/**
 * A screen whose list refreshes and loads more pages.
 */
public interface BlogDetailView extends OnRefreshLoadMoreListener {
}
