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
import org.robolectric.android.controller.ActivityController;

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

    @Test
    public void aSecondRankingScreenLoadsWhileTheFirstStaysOpen() throws Exception {
        Feed feed = new Feed("1001");
        ActivityController<JikeRakeFragmentContainerActivity> first = null;
        ActivityController<JikeRakeFragmentContainerActivity> second = null;
        try {
            first = Robolectric.buildActivity(JikeRakeFragmentContainerActivity.class,
                    JikeRakeFragmentContainerActivity.createIntent(feed.main, "Ranking")).setup();
            await(first.get().getWindow().getDecorView(), "PhotoFan");
            first.pause().stop();
            // The second screen's answer reaches the first one's pager too, which is told its tabs changed.
            second = Robolectric.buildActivity(JikeRakeFragmentContainerActivity.class,
                    JikeRakeFragmentContainerActivity.createIntent(feed.main, "Ranking")).setup();
            await(second.get().getWindow().getDecorView(), "PhotoFan");
        } finally {
            if (second != null) {
                second.pause().stop().destroy();
            }
            if (first != null) {
                first.destroy();
            }
            feed.close();
        }
    }
}
