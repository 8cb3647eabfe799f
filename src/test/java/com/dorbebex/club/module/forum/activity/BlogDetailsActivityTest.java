/*
 * Drives the post-detail screen under Robolectric against a ForumServer started in each test,
 * checking what the page shows once the server has answered. Each test builds BlogDetailsActivity
 * from buildIntent with a post id and then waits with Screens.await for texts in the decor view.
 * The server is stopped in finally, so a failed wait still frees it. The ordering test also taps
 * through the order popup, compares positions in the list that order builds, and tears the page
 * down through its controller before the server stops.
 */
package com.dorbebex.club.module.forum.activity;

import static com.dorbebex.club.module.forum.Screens.await;
import static com.dorbebex.club.module.forum.Screens.texts;
import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbebex.club.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BlogDetailsActivityTest {

    @Test
    public void readingAPostLoadsItFromTheServer() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            // setup() takes the activity through create, start and resume and makes it visible,
            // but the post arrives from the server afterwards, so the test waits for the text
            // instead of asserting at once.
            Activity screen = Robolectric.buildActivity(BlogDetailsActivity.class, BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), 501)).setup().get();
            View root = screen.getWindow().getDecorView();
            // The intent names no plate: the page shows the post's plate from the server's answer.
            await(root, "News");
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPostShowsItsFloorsAndTheirReplies() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            Activity screen = Robolectric.buildActivity(BlogDetailsActivity.class, BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), 501)).setup().get();
            View root = screen.getWindow().getDecorView();
            // Both "PhotoFan : " and the date below are only part of a longer line, so these
            // checks rely on await matching part of a view's text.
            await(root, "Welcome, everyone. Read the rules first.");
            await(root, "Glad to be here!");
            // The second floor's one reply, by its author.
            await(root, "PhotoFan : ");
            // The floors carry the data's dates (December 2025), not 1970's.
            await(root, "2025-12-0");
        } finally {
            server.stop();
        }
    }

    @Test
    public void newestRepliesFirstShowsTheLastFloorAboveTheOthers() throws Exception {
        ForumServer server = ForumServer.start();
        // The controller is kept, not just the activity, so that finally can pause, stop and
        // destroy the page.
        ActivityController<BlogDetailsActivity> page = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), 502));
        try {
            Activity screen = page.setup().get();
            View root = screen.getWindow().getDecorView();
            await(root, "Dark mode helps too.");
            // 默认排序, then 最新回复 in its popup (the page drops a tap within half a second of the last).
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            root.findViewById(R.id.order_selector).performClick();
            // The tap shows a popup whose content view is a ListView, and getLatestPopupWindow
            // returns the most recent popup the app showed.
            ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Rows are built straight from the adapter rather than found on screen. The one whose
            // tv_label equals the item_orderby_new string is clicked, after the clock moves a
            // second so the page's tap guard accepts it.
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                View row = menu.getAdapter().getView(i, null, menu);
                if (screen.getString(R.string.item_orderby_new).equals(((TextView) row.findViewById(R.id.tv_label)).getText().toString())) {
                    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                    row.performClick();
                }
            }
            // The post stays on top; floor 3, the newest reply, comes above floor 2.
            waitFor(() -> order(root).indexOf("More in") < order(root).indexOf("Dark mode helps too."));
            List<String> shown = order(root);
            // The message shows the whole on-screen order when the check fails.
            assertTrue(shown.toString(), shown.indexOf("Turn off always-on display to save battery.") < shown.indexOf("More in")
                    && shown.indexOf("More in") < shown.indexOf("Dark mode helps too."));
        } finally {
            // A page left open would still hear the app's events in the next test.
            page.pause().stop().destroy();
            server.stop();
        }
    }

    /** The texts on screen from the top, each floor's by its start. */
    private static List<String> order(View root) {
        List<String> shown = new ArrayList<>();
        // texts fills the list it is given with the TextViews under root, and the tests read that
        // order as top to bottom.
        for (TextView view : texts(root, new ArrayList<>())) {
            String text = view.getText().toString();
            // Any text starting with "More in" is stored as just "More in", so indexOf can find
            // that floor by its start while other texts stay whole.
            shown.add(text.startsWith("More in") ? "More in" : text);
        }
        return shown;
    }
}
