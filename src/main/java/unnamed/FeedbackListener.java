/*
 * Two callbacks for a feedback post: opening the feedback on a user, and the same-problem vote.
 */
package unnamed;

/**
 * Actions of a feedback post: open the feedback on a user, or vote that the reader has the same
 * problem (or not).
 */
public interface FeedbackListener {
    void openFeedbackOnUser(boolean friend);

    void voteFeedback(boolean same);
}
