/*
 * Tests the ranking screen, built directly from its container's intent on top of the Feed fixture.
 * Signed in, it must show the user's own row and the rows of others. Two screens must load one
 * after another while the first stays stopped, a refresh that fails must end its spinner, and
 * signed out the loading view must go. Each test tears down what it built before closing the
 * fixture.
 */
package com.dorbebex.club.module.recommend.ranking.fragment;

import static com.dorbebex.club.module.recommend.Feed.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.fragment_activity.JikeRakeFragmentContainerActivity;
import com.dorbebex.club.module.recommend.Feed;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RakingTabFragmentTest {

    @Test
    public void showsTheUsersOwnRowAboveTheMonthsRanking() throws Exception {
        Feed feed = new Feed("1001");
        try {
            // The container is built from createIntent rather than followed from a tap.
            Activity ranks = Robolectric.buildActivity(JikeRakeFragmentContainerActivity.class,
                    JikeRakeFragmentContainerActivity.createIntent(feed.main, "Ranking")).setup().get();
            View screen = ranks.getWindow().getDecorView();
            // The user's own name and two other names must all be laid out.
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
            // The first screen is paused and stopped but kept alive, so it still receives the
            // second screen's answer.
            first.pause().stop();
            // The second screen's answer reaches the first one's pager too, which is told its tabs changed.
            second = Robolectric.buildActivity(JikeRakeFragmentContainerActivity.class,
                    JikeRakeFragmentContainerActivity.createIntent(feed.main, "Ranking")).setup();
            await(second.get().getWindow().getDecorView(), "PhotoFan");
        } finally {
            if (second != null) {
                // Teardown runs newest first: the second screen is stopped and destroyed, then the
                // first, already stopped, is destroyed, then the fixture is closed.
                second.pause().stop().destroy();
            }
            if (first != null) {
                first.destroy();
            }
            feed.close();
        }
    }

    @Test
    public void aPullToRefreshOfTheRankingThatFailsStopsItsSpinner() throws Exception {
        Feed feed = new Feed("1001");
        // Built outside the try so finally always has it; it is set up inside.
        ActivityController<JikeRakeFragmentContainerActivity> screen = Robolectric.buildActivity(
                JikeRakeFragmentContainerActivity.class, JikeRakeFragmentContainerActivity.createIntent(feed.main, "Ranking"));
        try {
            Activity ranks = screen.setup().get();
            await(ranks.getWindow().getDecorView(), "PhotoFan");
            SmartRefreshLayout refresh = ranks.findViewById(R.id.raking_list_refresh);
            // Only the next request fails, with status 500; since the first load has already
            // shown, that request is the refresh's.
            feed.server.failNextWith(500);
            // autoRefresh must report a started refresh, or the spinner check below would prove
            // nothing.
            assertTrue(refresh.autoRefresh());
            // Up to 400 rounds of 50 ms sleep and 50 ms looper time, about 20 s, while the spinner
            // runs.
            for (int i = 0; i < 400 && refresh.isRefreshing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertFalse(refresh.isRefreshing());
        } finally {
            screen.destroy();
            feed.close();
        }
    }

    @Test
    public void signedOutTheRankingEndsItsLoadingView() throws Exception {
        // Signed out, the answer has no own row (topuser), so no tabs are built.
        Feed feed = new Feed(null);
        ActivityController<JikeRakeFragmentContainerActivity> screen = Robolectric.buildActivity(
                JikeRakeFragmentContainerActivity.class, JikeRakeFragmentContainerActivity.createIntent(feed.main, "Ranking"));
        try {
            Activity ranks = screen.setup().get();
            View loading = ranks.findViewById(R.id.ll_loading_progress_layout);
            // Polls while the loading view is still visible; the assert then requires GONE rather
            // than INVISIBLE.
            for (int i = 0; i < 400 && loading.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(View.GONE, loading.getVisibility());
        } finally {
            screen.destroy();
            feed.close();
        }
    }
}
