/*
 * Two callbacks for a feedback post's vote row: the vote itself, and opening the list of voters.
 */
package unnamed;

/**
 * The "me too" row of a feedback post: the vote button, and the count that opens who voted.
 */
public interface FeedbackActionListener {
    void onFeedbackVote(boolean agree);

    void onFeedbackUsersClick(boolean fromCount);
}
