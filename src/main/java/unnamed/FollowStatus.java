package unnamed;

/**
 * A user's follow state after a follow or unfollow, as posted to the pages that show the user.
 */
public class FollowStatus {

    private final boolean followed;

    private final String uid;

    public FollowStatus(boolean followed, String uid) {
        this.followed = followed;
        this.uid = uid;
    }

    public boolean isFollowed() {
        return followed;
    }

    public String getUid() {
        return uid;
    }
}
