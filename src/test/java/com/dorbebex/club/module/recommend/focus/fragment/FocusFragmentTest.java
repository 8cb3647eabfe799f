package com.dorbebex.club.module.recommend.focus.fragment;

import static com.dorbebex.club.module.recommend.Feed.await;

import android.view.View;

import com.dorbebex.club.module.recommend.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocusFragmentTest {

    @Test
    public void showsThePostsOfTheUsersFollowed() throws Exception {
        Feed feed = new Feed("1001");
        try {
            View page = feed.channel("Focus", FocusFragment.class);
            await(page, "Sunset over the bay");
            await(page, "Welcome to the club");
        } finally {
            feed.close();
        }
    }
}
