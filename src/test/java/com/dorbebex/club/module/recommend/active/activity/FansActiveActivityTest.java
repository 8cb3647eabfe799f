/*
 * Tests the club activities page reached through the Welfare channel, using the shared Feed
 * fixture, whose server and main screen the tests reach through its fields and which each test
 * closes in finally. One test opens an activity's post from the list. One test drops the
 * connection as the page first loads. The last test feeds an entry without an apply number
 * straight into the page's handler.
 */
package com.dorbebex.club.module.recommend.active.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest;
import com.dorbebex.club.module.recommend.Feed;
import com.dorbebex.club.module.recommend.fuli.activity.FuliFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FansActiveActivityTest {

    @Test
    public void theWelfareEntryListsTheActivitiesAndOneOpensItsPost() throws Exception {
        Feed feed = new Feed(null);
        try {
            // welfare opens the named entry and returns the page it started, and the class check
            // shows which page that entry leads to.
            Activity page = feed.welfare("Club activities");
            assertEquals(FansActiveActivity.class, page.getClass());
            // Taps the first row of the list. getLongExtra falls back to 0 when the tid is
            // missing, so a missing tid fails the check against 501.
            Feed.tapFirstRow(page.findViewById(R.id.active_listview));
            // The activity's link is its post's page, which the app opens itself.
            assertEquals(501L, shadowOf(page).getNextStartedActivity().getLongExtra(BlogDetailsActivity.EXTRA_TID, 0));
        } finally {
            feed.close();
        }
    }

    @Test
    public void aFailedFirstLoadShowsTheListToPullAgain() throws Exception {
        Feed feed = new Feed(null);
        try {
            Feed.tap(feed.channel("Welfare", FuliFragment.class), "Club activities");
            // The network goes away as the page asks for its activities.
            feed.server.dropConnections(true);
            // The page is created here, after the drop was switched on, so its first request
            // fails.
            Activity page = Feed.follow(feed.main);
            View loading = page.findViewById(R.id.ll_loading_progress_layout);
            View list = page.findViewById(R.id.smart_active_layout);
            // After the failure the page must hide its spinner and show the list so it can be
            // pulled again.
            PetalShopGiftActivityTest.await(() -> loading.getVisibility() == View.GONE && list.getVisibility() == View.VISIBLE);
        } finally {
            // Connections are restored before closing, even when an assertion failed.
            feed.server.dropConnections(false);
            feed.close();
        }
    }

    @Test
    public void anActivityListedWithNoApplyNumberStillLoads() throws Exception {
        Feed feed = new Feed(null);
        try {
            FansActiveActivity page = (FansActiveActivity) feed.welfare("Club activities");
            // A refresh whose answer names no apply number for its activity, which the page saves.
            page.state = FansActiveActivity.RefreshState.PULL_DOWM;
            page.handler.handleMessage(Message.obtain(page.handler, FansActiveActivity.MSG_LOAD_DATA, page.parseActivityList(new JSONObject(
                    "{\"activitylist\": [{\"activityid\": 7, \"title\": \"Night walk\", \"starttime\": \"1700000000\", \"endtime\": \"0\", \"status\": \"0\"}]}"))));
            // One parsed entry gives one row, with its title kept.
            assertEquals(1, page.adapter.getCount());
            assertEquals("Night walk", page.activities.get(0).getActivityTitle());
        } finally {
            feed.close();
        }
    }
}
