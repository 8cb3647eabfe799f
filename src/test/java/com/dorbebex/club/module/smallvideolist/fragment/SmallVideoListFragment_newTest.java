/*
 * Opens the Short videos entry of the welfare channel and waits for a video title served by the
 * forum server to appear in the started page's window. The feed is closed in finally.
 */
package com.dorbebex.club.module.smallvideolist.fragment;

import static com.dorbebex.club.module.recommend.Feed.await;

import android.app.Activity;

import com.dorbebex.club.module.recommend.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoListFragment_newTest {

    @Test
    public void theWelfareEntryOpensTheShortVideos() throws Exception {
        Feed feed = new Feed(null);
        try {
            Activity page = feed.welfare("Short videos");
            await(page.getWindow().getDecorView(), "Unboxing in one minute");
        } finally {
            feed.close();
        }
    }
}
