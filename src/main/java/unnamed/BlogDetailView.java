/*
 * Adds two user callbacks to the refresh and load-more listener; both have empty defaults, so
 * implementers override only what they handle.
 */
package unnamed;

import com.dorbebex.club.bean.forum.UserInfo;

/**
 * A screen whose list refreshes and loads more pages; a list of users also tells it which user was
 * tapped or selected (nothing happens unless the screen handles it).
 */
public interface BlogDetailView extends OnRefreshLoadMoreListener {

    default void onUserClick(UserInfo user) {
    }

    default void onUserSelected(UserInfo user) {
    }
}
