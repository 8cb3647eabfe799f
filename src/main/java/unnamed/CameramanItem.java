/*
 * Plain data holder for one photographer row. The setters follow the server field names, while
 * several getters use other names: getAuthorName returns username, isVip vGroup, getMedalUrl
 * wearMedal, getTitle threads and getSubtitle perfect. Anyone who renames a field must keep both
 * sides in step.
 */
package unnamed;

import java.util.List;

/**
 * One photographer of the cameraman list: who they are, whether the user follows them, their
 * counts of photo posts and picked ones, and the latest posts (images).
 */
public class CameramanItem {

    private String uid;
    private String username;
    private boolean vGroup;
    private String groupName;
    private String wearMedal;
    private boolean follow;
    /**
     * Counts are kept as strings, exactly as they were set.
     */
    private String threads;
    private String avatar;
    private String perfect;

    /** The latest photo posts, shown under the name. */
    public List<ItemState> images;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthorName() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isVip() {
        return vGroup;
    }

    public void setVGroup(boolean vGroup) {
        this.vGroup = vGroup;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMedalUrl() {
        return wearMedal;
    }

    public void setWearMedal(String wearMedal) {
        this.wearMedal = wearMedal;
    }

    public boolean isFollowed() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /** The count of photo posts. */
    public String getTitle() {
        return threads;
    }

    public void setThreads(String threads) {
        this.threads = threads;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** The count of picked posts. */
    public String getSubtitle() {
        return perfect;
    }

    public void setPerfect(String perfect) {
        this.perfect = perfect;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show here;
     * images is public and can also be written directly.
     */
    public void setThreadsInfo(List<ItemState> images) {
        this.images = images;
    }
}
