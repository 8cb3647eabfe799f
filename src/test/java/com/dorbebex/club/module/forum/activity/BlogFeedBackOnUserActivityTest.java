/*
 * Checks that the list of users who voted "same problem" on post 502 shows the signed-in user. The
 * vote is sent through ForumRequests rather than the UI. The test then waits on the server's data
 * dump before opening BlogFeedBackOnUserActivity, so the list is built from data that already
 * holds the vote.
 */
package com.dorbebex.club.module.forum.activity;

import static com.dorbebex.club.module.forum.Screens.await;
import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.waitFor;

import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import forumserver.ForumServer;
import unnamed.ForumRequests;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BlogFeedBackOnUserActivityTest {

    @Test
    public void theUsersWhoHaveTheSameProblemAreListed() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            BlogPublishActivityTest.signIn();
            // The feedback page's "same problem" vote, then its link to who voted so.
            ForumRequests.addFeedbackVote(null, 502, true, new ForumRequests.EmptyCallback());
            // The vote is answered through its callback later, so the test polls the JSON dump
            // until user 1001 appears in the post's same list.
            waitFor(() -> server.getData().dump().contains("\"same\":[1001]"));
            BlogFeedBackOnUserActivity voters = Robolectric.buildActivity(BlogFeedBackOnUserActivity.class,
                    BlogFeedBackOnUserActivity.newIntent(502, true)).setup().get();
            await(voters.getWindow().getDecorView(), "club_tester");
        } finally {
            server.stop();
        }
    }
}
