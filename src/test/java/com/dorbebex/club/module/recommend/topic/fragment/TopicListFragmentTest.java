/*
 * Checks that a topic's posts reach the screen by two routes: the topic details activity built
 * directly against a started ForumServer, and a topic channel of the recommend tab opened through
 * the Feed helper. Both routes wait with Feed.await for text the forum server serves, and each
 * test releases its server or feed in a finally block so nothing outlives the test.
 */
package com.dorbebex.club.module.recommend.topic.fragment;

import static com.dorbebex.club.module.recommend.Feed.await;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.recommend.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class TopicListFragmentTest {

    @Test
    public void aTopicPageShowsItsHeaderAndPosts() throws Exception {
        // Started before the activity is built, so the activity's first loads have a server to
        // answer them.
        ForumServer server = ForumServer.start();
        try {
            TopicDetailsFragmentContainerActivity topic = Robolectric.buildActivity(TopicDetailsFragmentContainerActivity.class,
                    TopicDetailsFragmentContainerActivity.createIntent(RuntimeEnvironment.getApplication(), "Golden hour", "32")).setup().get();
            View page = topic.getWindow().getDecorView();
            // The decor view is measured and laid out at a fixed 1080 by 1920 pixels, so the
            // header and the bar have real positions and heights for the check below.
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            // The header view is kept because the overlap check needs its top and its height.
            View header = await(page, "#Golden hour#");
            await(page, "Sunset over the bay");
            // The discuss/share bar sits at the page's foot, below the header, not over it.
            int[] headerAt = new int[2];
            int[] barAt = new int[2];
            header.getLocationInWindow(headerAt);
            topic.findViewById(R.id.topic_text_taolun).getLocationInWindow(barAt);
            // The check uses window coordinates. For example, a header at y 200 with height 300
            // requires the bar's top to be at 500 or lower.
            assertTrue(barAt[1] >= headerAt[1] + header.getHeight());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTopicChannelOfTheRecommendTabListsItsPosts() throws Exception {
        Feed feed = new Feed(null);
        try {
            // channel opens the named channel backed by the given fragment class and returns its
            // view. await then waits for the post title to appear in that view.
            await(feed.channel("Golden hour", TopicListFragment.class), "Sunset over the bay");
        } finally {
            feed.close();
        }
    }
}
