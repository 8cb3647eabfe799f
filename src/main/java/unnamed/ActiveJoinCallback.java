/*
 * What the join form of an activity post asks of its host: whether its fields take input or
 * selection, and a notification when an answer changes.
 */
package unnamed;

/**
 * The join form of an activity post: whether its fields take answers, and that an answer changed.
 */
public interface ActiveJoinCallback {
    boolean isItemEnabled();

    boolean isSelectable();

    void notifyChanged();
}
