/*
 * Covers the history entry of the mine tab. In one test, reading post 501 in BlogDetailsActivity
 * makes it show in MinePostHistoryActivity. In the other, a server failure armed before the tap
 * must still end with the loading indicator gone.
 */
package com.dorbebex.club.module.mine.activity;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import android.app.Activity;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.MineTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinePostHistoryActivityTest {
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
    public void aPostHeReadShowsInHisHistory() throws Exception {
        Activity post = Robolectric.buildActivity(BlogDetailsActivity.class, BlogDetailsActivity.buildIntent(tab.main, 501)).setup().get();
        // "News" showing is taken as the post page having loaded, before the history is opened.
        waitFor(() -> findText(post, "News") != null);

        tab.tapEntry("浏览记录");
        MinePostHistoryActivity history = tab.follow(tab.main, MinePostHistoryActivity.class);
        waitFor(() -> findText(history, "Welcome to the club") != null);
    }

    @Test
    public void aHistoryThatFailsToLoadDoesNotKeepLoading() throws Exception {
        tab.server.failNextWith(500);
        tab.tapEntry("浏览记录");
        MinePostHistoryActivity history = tab.follow(tab.main, MinePostHistoryActivity.class);
        View loading = history.findViewById(R.id.ll_loading_progress_layout);
        // Only GONE counts: an indicator left INVISIBLE would time out.
        waitFor(() -> loading.getVisibility() == View.GONE);
    }
}
