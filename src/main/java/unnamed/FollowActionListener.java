/*
 * Maps the generic follow-row clicks onto follow-list actions: the primary button deletes the
 * entry and the secondary button unfollows, both keyed by uid and row position.
 */
package unnamed;

/** OnFollowClickListener named by what the follow list does: the followed user's button deletes the follow. */
public interface FollowActionListener extends OnFollowClickListener {
    void onDelete(int uid, int position);

    void onUnfollow(int uid, int position);

    @Override
    default void onPrimaryClick(int uid, int position) {
        onDelete(uid, position);
    }

    @Override
    default void onSecondaryClick(int uid, int position) {
        onUnfollow(uid, position);
    }
}
