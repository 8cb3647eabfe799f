package com.dorbebex.club.module.recommend.topicrank.fragment;

import static com.dorbebex.club.module.recommend.Feed.await;
import static com.dorbebex.club.module.recommend.Feed.tap;

import android.app.Activity;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.recommend.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicRankFragmentTest {

    @Test
    public void hotPostsAndTopicsAreRankedAndATopicOpensItsPosts() throws Exception {
        Feed feed = new Feed(null);
        try {
            View page = feed.channel("Topics", TopicRankFragment.class);
            // The channel is marked hot, so it opens on the hot posts.
            await(page, "Sunset over the bay");
            tap(page, feed.main.getString(R.string.text_topic_rank_tab));
            await(page, "Battery life");
            tap(page, "Golden hour");
            Activity topic = Feed.follow(feed.main);
            await(topic.getWindow().getDecorView(), "Sunset over the bay");
        } finally {
            feed.close();
        }
    }
}
