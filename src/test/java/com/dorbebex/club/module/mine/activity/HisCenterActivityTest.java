/*
 * Signs in as user 1001 and opens user 1002's HisCenterActivity directly through its createIntent.
 * Three checks run against the server's data: the name and group show, and a post row opens
 * BlogDetailsActivity with tid 501; the fans area opens MyFansActivity with a follower listed; and
 * a refresh that meets a server failure does not drop the posts already shown once more are
 * loaded.
 */
package com.dorbebex.club.module.mine.activity;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HisCenterActivityTest {
    private MineTab tab;

    @Before
    public void signIn() throws Exception {
        tab = new MineTab().signIn("1001");
    }

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void anotherUsersCentreShowsHisNameAndGroupAndATapOpensHisPost() throws Exception {
        HisCenterActivity his = Robolectric.buildActivity(HisCenterActivity.class,
                HisCenterActivity.createIntent(tab.main, 1002)).setup().get();

        // Both texts are checked in the same poll, so the test goes on only when name and group
        // are shown together.
        waitFor(() -> findText(his, "PhotoFan") != null && findText(his, "Moderator") != null);
        waitFor(() -> findText(his, "Welcome to the club") != null);
        View row = findText(his, "Welcome to the club");
        // The title text itself does not take the tap, so the loop climbs to the nearest clickable
        // ancestor, which is the row.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        // Draining here means the getNextStartedActivity after the click returns the post page and
        // not a start-up screen queued earlier.
        while (shadowOf(his).getNextStartedActivity() != null) {
            // the screen's own start-up screens
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(his).getNextStartedActivity();
        assertEquals(BlogDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The post id travels as the long extra "blog_tid". The default 0 makes a missing extra
        // fail the check.
        assertEquals(501L, opened.getLongExtra("blog_tid", 0));
    }

    @Test
    public void hisFansOpenWithTheUsersWhoFollowHim() throws Exception {
        HisCenterActivity his = Robolectric.buildActivity(HisCenterActivity.class,
                HisCenterActivity.createIntent(tab.main, 1002)).setup().get();
        waitFor(() -> findText(his, "PhotoFan") != null);
        // Same draining as above, so follow sees the fans page and not a start-up screen.
        while (shadowOf(his).getNextStartedActivity() != null) {
        }

        his.findViewById(com.dorbebex.club.R.id.fans_layout).performClick();
        MyFansActivity fans = tab.follow(his, MyFansActivity.class);

        waitFor(() -> findText(fans, "quiet_reader") != null);
        assertFalse(fans.isFinishing());
    }

    @Test
    public void aFailedRefreshOfHisPostsKeepsThemWhenMoreAreLoaded() throws Exception {
        HisCenterActivity his = Robolectric.buildActivity(HisCenterActivity.class,
                HisCenterActivity.createIntent(tab.main, 1002)).setup().get();
        waitFor(() -> findText(his, "Welcome to the club") != null);
        View list = findText(his, "Welcome to the club");
        // The refresh layout is reached by walking up from a post title, so no view id is needed.
        while (!(list instanceof SmartRefreshLayout)) {
            list = (View) list.getParent();
        }
        SmartRefreshLayout posts = (SmartRefreshLayout) list;

        // The failure is armed just before autoRefresh. Each phase waits for RefreshState.None, so
        // the refresh has settled before load-more starts, and load-more has settled before the
        // list is read.
        tab.server.failNextWith(500);
        posts.autoRefresh();
        waitFor(() -> posts.getState() == RefreshState.None);
        posts.autoLoadMore();
        waitFor(() -> posts.getState() == RefreshState.None);

        assertNotNull(findText(his, "Welcome to the club"));
    }
}
