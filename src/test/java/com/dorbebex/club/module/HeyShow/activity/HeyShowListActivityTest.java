/*
 * Opens Feed's welfare entry labelled "Hey show" and checks that it lands on HeyShowListActivity.
 * The page must then show a video post's title, waiting until the server's answer has been
 * rendered. The Feed is closed in finally.
 */
package com.dorbebex.club.module.HeyShow.activity;

import static com.dorbebex.club.module.recommend.Feed.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.dorbebex.club.module.recommend.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeyShowListActivityTest {

    @Test
    public void theWelfareEntryOpensTheVideoPosts() throws Exception {
        Feed feed = new Feed(null);
        try {
            Activity page = feed.welfare("Hey show");
            assertEquals(HeyShowListActivity.class, page.getClass());
            View screen = page.getWindow().getDecorView();
            // await fails the test if the text never appears in time.
            await(screen, "Unboxing in one minute");
        } finally {
            feed.close();
        }
    }
}
