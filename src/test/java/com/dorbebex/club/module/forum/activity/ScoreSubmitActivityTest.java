/*
 * Rates post 501's host floor and follows the effect through the server. The fragment's
 * showScoreSubmit call leads to ScoreSubmitActivity, and entering a score enables the submit
 * button and sends the score. The ForumServer's JSON dump must then hold the rate and the author's
 * raised credits. Finally, the floor's reward row opens BlogRewardUserActivity, which must list
 * the rater.
 */
package com.dorbebex.club.module.forum.activity;

import static com.dorbebex.club.module.forum.Screens.await;
import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.started;
import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ScoreSubmitActivityTest {

    @Test
    public void ratingAPostPaysItsAuthorAndShowsInTheRewardList() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            BlogPublishActivityTest.signIn();
            ActivityController<BlogDetailsActivity> post = Robolectric.buildActivity(BlogDetailsActivity.class,
                    BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), 501)).setup();
            // showScoreSubmit and onRewardUsersClick both need the fragment and its host floor,
            // which exist only after the post has loaded.
            waitFor(() -> post.get().currentFragment != null && post.get().currentFragment.getHostFloorInfo() != null);
            BaseBlogDetailsFragment page = post.get().currentFragment;
            // The host floor's rate button: the server hands out the score form, the score screen opens.
            page.showScoreSubmit(9001);
            // A lambda cannot assign a local, so a one-slot array holds the intent it finds.
            // waitFor keeps calling started because the score screen opens only after the server
            // answers.
            Intent[] rate = new Intent[1];
            waitFor(() -> (rate[0] = started(post.get(), ScoreSubmitActivity.class)) != null);

            ScoreSubmitActivity score = Robolectric.buildActivity(ScoreSubmitActivity.class, rate[0]).setup().get();
            TextView value = score.findViewById(R.id.edt_value);
            assertFalse("nothing to send before a score", score.submitButton.isEnabled());
            // The button follows the field: while the field is empty the button stays off, and "5"
            // turns it on.
            value.setText("5");
            assertTrue(score.submitButton.isEnabled());
            score.submitButton.performClick();
            // The dump gains a first entry in rates once the server has stored the submission.
            waitFor(() -> server.getData().dump().contains("\"rates\":[{"));

            JsonObject data = JsonParser.parseString(server.getData().dump()).getAsJsonObject();
            // get(0) is the first stored rate, and its pid and score must match what was sent.
            JsonObject rated = data.getAsJsonArray("rates").get(0).getAsJsonObject();
            assertEquals(9001, rated.get("pid").getAsLong());
            assertEquals(5, rated.get("score").getAsInt());
            // The author (1002) had 560 credits.
            assertEquals(565, data.getAsJsonArray("users").get(1).getAsJsonObject().get("credits").getAsInt());

            // The floor's reward row opens the list of who rated it.
            page.onRewardUsersClick(page.getHostFloorInfo());
            // The reward list is started by the post page, so its intent is taken from there and
            // the list is built by hand.
            Intent rewards = started(post.get(), BlogRewardUserActivity.class);
            BlogRewardUserActivity list = Robolectric.buildActivity(BlogRewardUserActivity.class, rewards).setup().get();
            await(list.getWindow().getDecorView(), "Tester");
            post.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
