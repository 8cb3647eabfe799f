/*
 * Declares the one call a poll view makes to hand over a post's chosen options.
 */
package unnamed;

import android.view.View;

/**
 * Sends a post's poll answer; options are the chosen option ids joined by commas. Answers whether
 * the answer went out (the button stays disabled until it comes back).
 */
public interface VotePresenter {
    boolean submitPoll(View view, String options);
}
