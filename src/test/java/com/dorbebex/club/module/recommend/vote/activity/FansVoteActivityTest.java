/*
 * Tests the club votes page reached through the Welfare channel with the Feed fixture. A tapped
 * poll opens a link naming its thread. A first load whose connection drops still shows the list to
 * pull again. The polls shown are written to the page's local SQLite cache with their large
 * picture.
 */
package com.dorbebex.club.module.recommend.vote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest;
import com.dorbebex.club.module.recommend.Feed;
import com.dorbebex.club.module.recommend.fuli.activity.FuliFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PollDbHelper;

@RunWith(RobolectricTestRunner.class)
public class FansVoteActivityTest {

    @Test
    public void theWelfareEntryListsThePollsAndOneOpensItsPage() throws Exception {
        Feed feed = new Feed(null);
        try {
            Activity page = feed.welfare("Club votes");
            assertEquals(FansVoteActivity.class, page.getClass());
            Feed.tapFirstRow(page.findViewById(R.id.vote_listview));
            // toUri(0) flattens the whole intent, data and extras, into one string, so the check
            // passes wherever the thread link is carried.
            String opened = shadowOf(page).getNextStartedActivity().toUri(0);
            assertTrue(opened, opened.contains("thread-504-1-1.html"));
        } finally {
            feed.close();
        }
    }

    @Test
    public void aFailedFirstLoadShowsTheListToPullAgain() throws Exception {
        Feed feed = new Feed(null);
        try {
            // The entry is tapped while connections still work. The page then starts with the
            // network gone.
            Feed.tap(feed.channel("Welfare", FuliFragment.class), "Club votes");
            // The network goes away as the page asks for its polls.
            feed.server.dropConnections(true);
            Activity page = Feed.follow(feed.main);
            View loading = page.findViewById(R.id.ll_loading_progress_layout);
            View list = page.findViewById(R.id.smart_vote_layout);
            // After the failed load the spinner must be gone and the list shown so it can be
            // pulled again.
            PetalShopGiftActivityTest.await(() -> loading.getVisibility() == View.GONE && list.getVisibility() == View.VISIBLE);
        } finally {
            // Connections are restored before closing, even when an assertion failed.
            feed.server.dropConnections(false);
            feed.close();
        }
    }

    @Test
    public void theCachedPollsReadBackTheirLargePicture() throws Exception {
        Feed feed = new Feed(null);
        try {
            FansVoteActivity page = (FansVoteActivity) feed.welfare("Club votes");
            // Waits until the page holds at least one poll, which means its first page has loaded.
            PetalShopGiftActivityTest.await(() -> !page.pollItems.isEmpty());
            // The page keeps its first page of polls in its cache as it shows them.
            SQLiteDatabase db = new PollDbHelper(page).getReadableDatabase();
            // A new helper on the page's context reads the same database, and the first shown poll
            // and the first cached row must share the large picture.
            assertEquals(page.pollItems.get(0).getLargeImage(), PollDbHelper.queryPolls(db).get(0).getLargeImage());
            db.close();
        } finally {
            feed.close();
        }
    }
}
