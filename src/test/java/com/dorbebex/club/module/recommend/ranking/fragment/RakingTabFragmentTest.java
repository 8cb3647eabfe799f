package com.dorbebex.club.module.recommend.ranking.fragment;

import static com.dorbebex.club.module.recommend.Feed.await;

import android.app.Activity;
import android.view.View;

import com.dorbebex.club.fragment_activity.JikeRakeFragmentContainerActivity;
import com.dorbebex.club.module.recommend.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RakingTabFragmentTest {

    @Test
    public void showsTheUsersOwnRowAboveTheMonthsRanking() throws Exception {
        Feed feed = new Feed("1001");
        try {
            Activity ranks = Robolectric.buildActivity(JikeRakeFragmentContainerActivity.class,
                    JikeRakeFragmentContainerActivity.createIntent(feed.main, "Ranking")).setup().get();
            View screen = ranks.getWindow().getDecorView();
            await(screen, "Tester");
            await(screen, "PhotoFan");
            await(screen, "Reader");
        } finally {
            feed.close();
        }
    }
}
