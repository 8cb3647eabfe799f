/*
 * Tests the recommend tab of the main screen: its channel tabs and feed, opening a post by click
 * and by a dispatched touch, and recovery when the channel list or the home frame request fails.
 * Some tests build HwFansActivity themselves against a freshly started ForumServer, and they
 * destroy it and stop the server in finally. Others rely on the Feed fixture. The private helpers
 * poll the main looper until a condition holds, gather the text of each shown TextView, and find
 * the child page that holds the recommend feed.
 */
package com.dorbebex.club.module.recommend.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.recommend.Feed;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.TabStateStore;

@RunWith(RobolectricTestRunner.class)
public class FirstFragmentTest {

    /**
     * Polls at most 400 times. Each time it sleeps 50 ms of real time so network threads can
     * progress, then runs 50 ms of simulated main-looper time, for about 20 s in all. It returns
     * quietly on timeout, so the caller's assertions report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Depth-first walk that appends the text of each TextView that is shown. isShown also requires
     * every ancestor to be visible, so text in hidden branches is skipped.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * True only when a whole TextView's text equals text, not when it merely contains it.
     */
    private static boolean shows(View root, String text) {
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out.contains(text);
    }

    /**
     * Returns the first RecommendIndexFragment among the child fragments that already has a view.
     * It returns null while there is none, so callers check before using it.
     */
    private static Fragment recommendPage(FirstFragment first) {
        for (Fragment page : first.getChildFragmentManager().getFragments()) {
            if (page instanceof RecommendIndexFragment && page.getView() != null) {
                return page;
            }
        }
        return null;
    }

    @Test
    // A tall screen: the feed's first post stands below the page's header of banner and entries.
    @Config(qualifiers = "w400dp-h1600dp")
    public void recommendTabShowsTheServersChannelsWithRecommendSelected() throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        // screen stays null if setup throws, which is why finally checks it before destroy.
        ActivityController<HwFansActivity> screen = null;
        try {
            // The extra asks for the recommend tab at launch.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HwFansActivity.class)
                    .putExtra(HwFansActivity.EXTRA_TAB_INDEX, HwFansActivity.TAB_RECOMMEND);
            screen = Robolectric.buildActivity(HwFansActivity.class, intent).setup();
            HwFansActivity main = screen.get();
            FirstFragment first = (FirstFragment) main.getTabFragment(HwFansActivity.TAB_RECOMMEND);
            // recommendPage is looked up again on each poll, since the child page may not exist or
            // have a view on the earlier ones.
            await(() -> recommendPage(first) != null && shows(recommendPage(first).getView(), "Sunset over the bay"));
            List<String> shown = new ArrayList<>();
            texts(first.getView(), shown);
            assertNotNull(first.pageAdapter);
            assertEquals(View.VISIBLE, first.firstLayout.getVisibility());
            assertTrue(shown.containsAll(List.of("Focus", "Recommend", "Topics", "Welfare")));
            // The pager must sit on item 1 rather than on the first item.
            assertEquals(1, first.viewPager.getCurrentItem());
            // The recommend channel's feed shows the forum's newest post.
            assertTrue(shows(recommendPage(first).getView(), "Sunset over the bay"));
        } finally {
            if (screen != null) {
                screen.destroy();
            }
            server.stop();
        }
    }

    @Test
    public void aPostOpensByATapOnItsRowInTheFeed() throws Exception {
        Feed feed = new Feed(null);
        try {
            // The row's subjec_item, whose tap opens the post, holds the title as a finger sees it.
            View row = Feed.await(feed.first.getView(), "Sunset over the bay");
            // Climbs from the title's TextView through its parents to the row with id subjec_item.
            // The cast would fail on a parent that is not a View, so the title must lie inside
            // such a row.
            while (row.getId() != R.id.subjec_item) {
                row = (View) row.getParent();
            }
            // Taps closer together than the repeat guard allows are dropped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row.performClick();
            // The post page is only requested: the next started intent names BlogDetailsActivity
            // and carries tid 503.
            Intent next = shadowOf(feed.main).getNextStartedActivity();
            assertEquals(BlogDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(503L, next.getLongExtra(BlogDetailsActivity.EXTRA_TID, 0));
        } finally {
            feed.close();
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void aFingersTapOnAPostsRowInTheFeedOpensThePost() throws Exception {
        Feed feed = new Feed(null);
        try {
            View row = Feed.await(feed.first.getView(), "Sunset over the bay");
            // Lets one simulated second pass before touching, as the click test does.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Down and up on the title, as a finger taps: the list is told of the touch too.
            int[] at = new int[2];
            // Takes the row's window position, and both events land at its center.
            row.getLocationInWindow(at);
            // Both events share one down time, and the up comes 100 ms later, well inside
            // Android's long-press timeout, so the pair reads as a tap.
            long down = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent event = MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_UP ? 100 : 0),
                        action, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0);
                // Dispatching from the root view sends the events through every parent, the
                // refresh layout included, as a real touch would.
                row.getRootView().dispatchTouchEvent(event);
                // Each obtained event is recycled once it has been dispatched.
                event.recycle();
            }
            // A view posts its click on ACTION_UP, so the looper must run before the started
            // intent can be read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(feed.main).getNextStartedActivity();
            assertEquals(BlogDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(503L, next.getLongExtra(BlogDetailsActivity.EXTRA_TID, 0));
            // ...and is no request to refresh the feed.
            SmartRefreshLayout refresh = recommendPage(feed.first).getView().findViewById(R.id.recommend_refresh);
            // None means the touch started no pull-to-refresh.
            assertEquals(RefreshState.None, refresh.getState());
        } finally {
            feed.close();
        }
    }

    @Test
    public void aFirstLaunchWhoseChannelRequestFailsEndsItsSpinner() throws Exception {
        // Nothing cached from an earlier launch, and the channel list doesn't come.
        TabStateStore.setFirstCache("");
        forumserver.ForumServer server = forumserver.ForumServer.start();
        // Connections are dropped before the activity is built, so its first channel request
        // fails.
        server.dropConnections(true);
        ActivityController<HwFansActivity> screen = null;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HwFansActivity.class)
                    .putExtra(HwFansActivity.EXTRA_TAB_INDEX, HwFansActivity.TAB_RECOMMEND);
            screen = Robolectric.buildActivity(HwFansActivity.class, intent).setup();
            FirstFragment first = (FirstFragment) screen.get().getTabFragment(HwFansActivity.TAB_RECOMMEND);
            // Waits until the spinner leaves VISIBLE, then requires GONE rather than INVISIBLE,
            // with the first layout shown.
            await(() -> first.loadingLayout.getVisibility() != View.VISIBLE);
            assertEquals(View.GONE, first.loadingLayout.getVisibility());
            assertEquals(View.VISIBLE, first.firstLayout.getVisibility());
        } finally {
            if (screen != null) {
                screen.destroy();
            }
            server.stop();
        }
    }

    @Test
    public void aRefusedAdFrameLeavesTheMainScreenOpen() throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        // refuseNext gets the request name and the message that the page is expected to show in
        // its toast.
        server.refuseNext("gethomeframe", "No frame today");
        ActivityController<HwFansActivity> screen = null;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HwFansActivity.class)
                    .putExtra(HwFansActivity.EXTRA_TAB_INDEX, HwFansActivity.TAB_RECOMMEND);
            screen = Robolectric.buildActivity(HwFansActivity.class, intent).setup();
            HwFansActivity main = screen.get();
            // The recommend page tells the refusal...
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(toast -> toast.getView() != null &&
                    "No frame today".equals(((TextView) toast.getView().findViewById(com.leaf.log.R.id.message)).getText().toString())));
            // ...and goes on without its frame: the main screen stays.
            assertFalse(main.isFinishing());
        } finally {
            if (screen != null) {
                screen.destroy();
            }
            server.stop();
        }
    }
}
