/*
 * Maps the shared user-row callbacks onto two picker methods: a row tap becomes onSelectChanged
 * and isAddable defers to canSelectMore, so an implementer supplies only those two.
 */
package unnamed;

import com.dorbebex.club.bean.forum.UserInfo;
import com.dorbebex.club.module.forum.listeners.OnUserClickListener;

/**
 * The user list of the @-picker: a tap on a row changes the user's selection, which the screen
 * allows while it can take more users; the avatar opens nothing here.
 */
public interface UserItemListener extends OnUserClickListener {
    boolean canSelectMore();

    void onSelectChanged(UserInfo user);

    @Override
    default void onUserClick(UserInfo userInfo) {
        onSelectChanged(userInfo);
    }

    @Override
    default void onAvatarClick(UserInfo userInfo) {
    }

    @Override
    default boolean isAddable() {
        // Asked anew on every call and never cached.
        return canSelectMore();
    }
}
