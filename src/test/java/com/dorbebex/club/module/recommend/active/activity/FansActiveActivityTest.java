package com.dorbebex.club.module.recommend.active.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.recommend.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FansActiveActivityTest {

    @Test
    public void theWelfareEntryListsTheActivitiesAndOneOpensItsPost() throws Exception {
        Feed feed = new Feed(null);
        try {
            Activity page = feed.welfare("Club activities");
            assertEquals(FansActiveActivity.class, page.getClass());
            Feed.tapFirstRow(page.findViewById(R.id.active_listview));
            // The activity's link is its post's page, which the app opens itself.
            assertEquals(501L, shadowOf(page).getNextStartedActivity().getLongExtra(BlogDetailsActivity.EXTRA_TID, 0));
        } finally {
            feed.close();
        }
    }
}
