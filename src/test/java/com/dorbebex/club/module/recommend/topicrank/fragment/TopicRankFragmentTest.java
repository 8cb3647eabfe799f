/*
 * Drives the Topics channel of the recommend feed. The test waits for the hot posts, switches to
 * the topic rank tab, and taps a topic. It then checks that the main activity started the topic
 * details screen for topic 32.
 */
package com.dorbebex.club.module.recommend.topicrank.fragment;

import static com.dorbebex.club.module.recommend.Feed.await;
import static com.dorbebex.club.module.recommend.Feed.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.recommend.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicRankFragmentTest {

    @Test
    public void hotPostsAndTopicsAreListedAndATopicOpensItsPage() throws Exception {
        Feed feed = new Feed(null);
        try {
            View page = feed.channel("Topics", TopicRankFragment.class);
            // The channel is marked hot, so it opens on the hot posts.
            await(page, "Sunset over the bay");
            // The tab label is read from the app's resources rather than written as a literal, so
            // the tap follows that string wherever it is defined.
            tap(page, feed.main.getString(R.string.text_topic_rank_tab));
            await(page, "Battery life");
            tap(page, "Golden hour");
            // Robolectric records the started intent instead of launching the screen, so the
            // intent is read back from the main activity's shadow.
            Intent topic = shadowOf(feed.main).getNextStartedActivity();
            assertEquals(TopicDetailsFragmentContainerActivity.class.getName(), topic.getComponent().getClassName());
            // The whole intent URI is searched for the topic id 32 rather than one named extra.
            assertTrue(topic.toUri(0).contains("32"));
        } finally {
            feed.close();
        }
    }
}
