package com.dorbebex.club.module.recommend.vote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dorbebex.club.R;
import com.dorbebex.club.module.recommend.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FansVoteActivityTest {

    @Test
    public void theWelfareEntryListsThePollsAndOneOpensItsPage() throws Exception {
        Feed feed = new Feed(null);
        try {
            Activity page = feed.welfare("Club votes");
            assertEquals(FansVoteActivity.class, page.getClass());
            Feed.tapFirstRow(page.findViewById(R.id.vote_listview));
            String opened = shadowOf(page).getNextStartedActivity().toUri(0);
            assertTrue(opened, opened.contains("thread-504-1-1.html"));
        } finally {
            feed.close();
        }
    }
}
