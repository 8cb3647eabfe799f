package unnamed;

import com.dorbebex.club.bean.forum.UserInfo;

/**
 * A screen whose list refreshes and loads more pages.
 */
public interface BlogDetailView extends OnRefreshLoadMoreListener {

    /** A tap on a user of the screen's list (the reward and feedback users open the profile). */
    default void onUserClick(UserInfo user) {
    }
}
