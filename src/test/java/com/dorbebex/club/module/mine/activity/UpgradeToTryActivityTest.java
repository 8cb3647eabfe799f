/*
 * Drives the try-out and upgrade pages against a local forum server, checking that both list the
 * open beta's post and that tapping it on the try-out page starts the post-details screen. The
 * server is started first and stopped in the finally block, so a failed assertion still frees it
 * for later tests. Each page is built through its own intent factory. The try-out page's launches
 * at start-up are drained before the tap, so the next started activity read afterwards is the one
 * the tap caused.
 */
package com.dorbebex.club.module.mine.activity;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeToTryActivityTest {

    @Test
    public void theUpgradeAndTryOutPagesListTheOpenBetasPostsAndATapOpensOne() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            Activity tryOut = Robolectric.buildActivity(UpgradeToTryActivity.class,
                    UpgradeToTryActivity.createIntent(RuntimeEnvironment.getApplication(), "Try out")).setup().get();
            waitFor(() -> findText(tryOut, "Which charger do you use?") != null);
            // Each call pops one pending started intent, so the loop empties the queue; without
            // it, the intent read after the tap would be a start-up screen rather than the post.
            while (shadowOf(tryOut).getNextStartedActivity() != null) {
                // the screen's own start-up screens (the save-net question)
            }
            View row = findText(tryOut, "Which charger do you use?");
            // The found text view need not be clickable itself, so the loop climbs its parents
            // until it reaches the row that holds the click handling.
            while (!row.isClickable()) {
                row = (View) row.getParent();
            }
            row.performClick();
            // Idling the main looper runs any work the click posted instead of doing at once, such
            // as the activity start.
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(tryOut).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(BlogDetailsActivity.class.getName(), opened.getComponent().getClassName());
            // The post's tid travels as a long extra under blog_tid, so it is read with
            // getLongExtra and compared with 504L.
            assertEquals(504L, opened.getLongExtra("blog_tid", 0));

            // The upgrade page is built in the same server session and only has to show the same
            // post.
            Activity upgrade = Robolectric.buildActivity(UpgradeDynamicActivity.class,
                    UpgradeDynamicActivity.createUpgradeIntent(RuntimeEnvironment.getApplication(), "Upgrade")).setup().get();
            waitFor(() -> findText(upgrade, "Which charger do you use?") != null);
        } finally {
            server.stop();
        }
    }
}
