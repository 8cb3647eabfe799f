/*
 * Tests plate 2's detail screen in two parts. The first covers the post list under each order tab
 * and opening a post; the second covers the header's follow button toggling against the
 * ForumServer. The tab test uses awaitFirst to read which known post subject comes first on
 * screen, switches tabs with clock-advanced clicks, and checks the intent a post tap starts. The
 * follow test signs in, taps the followed label, waits for it to vanish, then taps follow and
 * waits for it to return.
 */
package com.dorbebex.club.module.forum.activity.plate_details;

import static com.dorbebex.club.module.forum.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.Screens;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ForumPlateDetailsActivityTest {

    @Test
    public void aPlateListsItsPostsUnderItsTabsAndOpensOne() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            Activity screen = Robolectric.buildActivity(ForumPlateDetailsActivity.class,
                    ForumPlateDetailsActivity.createIntentWithContext(RuntimeEnvironment.getApplication(), 2, "Phones")).setup().get();
            View root = screen.getWindow().getDecorView();
            // 置顶 lists the stuck post first; the tabs show once the first page came, and each
            // asks for its own order: 精华 the digest post alone, 最新回复 the post replied to last,
            // 最新发布 the newest post.
            awaitFirst(root, "Battery tips");
            await(root, "Which charger do you use?");
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            // Each tab click follows a one-second clock advance so the screen's tap guard accepts
            // it.
            screen.findViewById(R.id.tab1).performClick();
            awaitFirst(root, "Which charger do you use?");
            // find returns null for text not on screen, so the digest tab must have dropped
            // Battery tips from the list.
            assertNull(Screens.find(root, "Battery tips"));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            screen.findViewById(R.id.tab2).performClick();
            awaitFirst(root, "Which case do you keep your phone in?");
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            screen.findViewById(R.id.tab3).performClick();
            awaitFirst(root, "Unboxing in one minute");
            // Battery tips is still listed under the last tab, and the loop climbs from its text
            // to the clickable row.
            View post = await(root, "Battery tips");
            while (!post.isClickable()) {
                post = (View) post.getParent();
            }
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            post.performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(BlogDetailsActivity.class.getName(), next.getComponent().getClassName());
            // getLongExtra falls back to 0, so a missing post id also fails; Battery tips must
            // open post 502.
            assertEquals(502L, next.getLongExtra(BlogDetailsActivity.EXTRA_TID, 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theHeadersFollowButtonUnfollowsAndFollowsThePlate() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            BlogPublishActivityTest.signIn();
            Activity screen = Robolectric.buildActivity(ForumPlateDetailsActivity.class,
                    ForumPlateDetailsActivity.createIntentWithContext(RuntimeEnvironment.getApplication(), 2, "Phones")).setup().get();
            View root = screen.getWindow().getDecorView();
            // Above the tabs, the plate's count of posts and 1001's follow of it, undone and done again.
            await(root, "帖子：8");
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            // await returns the view that carries the text, so the click goes to the label itself.
            await(root, "已关注").performClick();
            // The loop idles the looper every 5ms for up to 20 seconds of real time until the
            // followed label is gone, and the assertion after it fails if time ran out.
            for (long end = System.currentTimeMillis() + 20000; Screens.find(root, "已关注") != null && System.currentTimeMillis() < end; Thread.sleep(5)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNull(Screens.find(root, "已关注"));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            await(root, "关注").performClick();
            await(root, "已关注");
        } finally {
            server.stop();
        }
    }

    /** Lets the main looper run until the first of the plate's posts on screen is the one named. */
    private static void awaitFirst(View root, String subject) throws InterruptedException {
        // Only these subjects count as posts, so headers, tabs and any other texts are skipped
        // when the first post is chosen.
        List<String> posts = Arrays.asList("Battery tips", "Which charger do you use?", "Which case do you keep your phone in?",
                "Unboxing in one minute", "Screen flickers at low brightness", "Night mode in ten seconds", "My first clip");
        String first = null;
        // Each round idles the looper and then rescans the whole screen. The loop ends when the
        // first known subject equals the one named, or after 20 seconds, and then the assertion
        // reports what came first instead.
        for (long end = System.currentTimeMillis() + 20000; !subject.equals(first) && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Reset every round so a result from the previous scan never stands in for the current
            // screen.
            first = null;
            for (TextView view : Screens.texts(root, new ArrayList<>())) {
                // The first == null test keeps the earliest match and skips every later one.
                if (first == null && posts.contains(view.getText().toString())) {
                    first = view.getText().toString();
                }
            }
        }
        assertEquals(subject, first);
    }
}
