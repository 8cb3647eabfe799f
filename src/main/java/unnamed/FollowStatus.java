/*
 * Holds a user id as text and whether that user is now followed. The object cannot be changed once
 * built.
 */
package unnamed;

/**
 * A user's follow state after a follow or unfollow, posted with the follow event to the pages
 * that show the user.
 */
public class FollowStatus {

    public final boolean followed;

    public final String uid;

    public FollowStatus(boolean followed, String uid) {
        this.followed = followed;
        this.uid = uid;
    }
}
