/*
 * Opens the Medals channel of the recommend tab signed in as 1001, since medals belong to a user,
 * and waits for two medal names to be laid out; Feed.await fails if either never shows.
 */
package com.dorbebex.club.module.recommend.medal;

import static com.dorbebex.club.module.recommend.Feed.await;

import android.view.View;

import com.dorbebex.club.module.recommend.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineMedalFragmentTest {

    @Test
    public void theMedalChannelOfTheRecommendTabShowsOnesMedals() throws Exception {
        Feed feed = new Feed("1001");
        try {
            View page = feed.channel("Medals", MineMedalFragment.class);
            await(page, "Newcomer");
            await(page, "Photographer");
        } finally {
            feed.close();
        }
    }
}
