/*
 * Opens the app manager from the welfare channel's More apps entry, signed out, and checks that it
 * holds the quick entries left after the home page. It waits for an entry's text anywhere in the
 * window and then counts the grid's items.
 */
package com.dorbebex.club.module.recommend.activity;

import static com.dorbebex.club.module.recommend.Feed.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.dorbebex.club.R;

import com.dorbebex.club.module.recommend.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    @Test
    public void theWelfareEntryShowsTheQuickEntriesBeyondTheHomePages() throws Exception {
        Feed feed = new Feed(null);
        try {
            Activity page = feed.welfare("More apps");
            assertEquals(AppManagerActivity.class, page.getClass());
            View screen = page.getWindow().getDecorView();
            // The first seven entries sit on the home page; the app manager shows the rest.
            await(screen, "Snapshots");
            // Once the entry's text shows, the grid has its data, so its adapter count must be
            // exactly one.
            assertEquals(1, ((GridView) page.findViewById(R.id.appmanager_recycleview)).getCount());
        } finally {
            feed.close();
        }
    }
}
