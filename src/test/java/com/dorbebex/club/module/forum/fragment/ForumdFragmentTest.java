/*
 * Covers the forum tab against a local forum server that each test starts and stops in a finally
 * block. The first test opens the main activity, switches to the forum tab, taps a plate cell and
 * then a hot post's row, and checks each started intent. The second makes the plates request fail
 * once, then hides and shows the fragment and waits for its hasPlateData flag.
 */
package com.dorbebex.club.module.forum.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import com.dorbebex.club.module.forum.Screens;

import forumserver.ForumServer;

import static com.dorbebex.club.module.forum.Screens.await;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ForumdFragmentTest {

    @Test
    public void forumTabShowsPlatesAndHotPostsAndOpensThem() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            HwFansActivity main = Robolectric.buildActivity(HwFansActivity.class).setup().get();
            main.findViewById(R.id.tab_forum).performClick();
            View root = main.getWindow().getDecorView();
            // A plate's cell holds its name and, in the row of weighted cells, has a width a finger can hit.
            View cell = (View) await(root, "Phones").getParent();
            assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
            cell.performClick();
            // getNextStartedActivity removes the intent it returns, so each check reads the next
            // start in order.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ForumPlateDetailsActivity.class.getName(), next.getComponent().getClassName());

            RecyclerView list = main.findViewById(R.id.recycler_view);
            // The hot posts come below the plates, maybe after them: the list goes to its end as they arrive.
            TextView post = null;
            // Polls for up to 20 s of real time, every 5 ms; each pass scrolls to the current last
            // item, because rows keep arriving as requests finish and the post's row must be bound
            // before it can be found.
            for (long end = System.currentTimeMillis() + 20000; post == null && System.currentTimeMillis() < end; Thread.sleep(5)) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                post = Screens.find(root, "Welcome to the club");
            }
            assertNotNull(post);
            // Climbs from the text to the list's direct child, the row whose click opens the post.
            View row = post;
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            // On mobile data the main screen may ask about saving data first; that is not this tap's.
            while (shadowOf(main).getNextStartedActivity() != null) {
                continue;
            }
            // Taps closer together than the repeat guard allows are dropped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row.performClick();
            next = shadowOf(main).getNextStartedActivity();
            assertEquals(BlogDetailsActivity.class.getName(), next.getComponent().getClassName());
            // A missing extra would read as 0 here, not 501.
            assertEquals(501L, next.getLongExtra(BlogDetailsActivity.EXTRA_TID, 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void plateRequestFailedOnceIsSentAgainWhenTheTabIsShownAgain() throws Exception {
        ForumServer server = ForumServer.start();
        // Set before the screen is built, so the first request the fragment sends is the one that
        // fails.
        server.failNextWith(500);
        try {
            // EmptyActivity with EXTRA_ID "forum" is the host the fragment is looked up in; the
            // loop keeps the last ForumdFragment1 it finds.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class)
                    .putExtra(EmptyActivity.EXTRA_ID, "forum");
            EmptyActivity page = Robolectric.buildActivity(EmptyActivity.class, intent).setup().get();
            ForumdFragment1 forum = null;
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof ForumdFragment1) {
                    forum = (ForumdFragment1) f;
                }
            }
            assertNotNull(forum);
            // The plates' request meets the server error and ends without plate data.
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(5)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(forum.hasPlateData);
            // The tab hidden and shown again asks for the plates again, and the answer comes.
            page.getSupportFragmentManager().beginTransaction().hide(forum).commitNow();
            page.getSupportFragmentManager().beginTransaction().show(forum).commitNow();
            // Polls for up to 20 s and stops as soon as the plates arrive.
            for (long end = System.currentTimeMillis() + 20000; !forum.hasPlateData && System.currentTimeMillis() < end; Thread.sleep(5)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(forum.hasPlateData);
        } finally {
            server.stop();
        }
    }
}
