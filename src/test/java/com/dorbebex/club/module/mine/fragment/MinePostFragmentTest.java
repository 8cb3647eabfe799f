/*
 * Checks that user 1001's posts entry lists the threads he wrote and that tapping one opens its
 * details. The tall screen qualifier lets the list build enough rows to reach the thread even when
 * saved drafts sit above it.
 */
package com.dorbebex.club.module.mine.fragment;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import android.view.View;

import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A tall screen: the list makes the rows it shows, and drafts that other tests saved come first.
@Config(qualifiers = "w400dp-h1600dp")
public class MinePostFragmentTest {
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
    public void myPostsListTheThreadsHeWroteAndOpenThem() throws Exception {
        tab.tapEntry("帖子");
        MineUniversalActivity posts = tab.follow(tab.main, MineUniversalActivity.class);

        waitFor(() -> findText(posts, "Battery tips") != null);
        ((View) findText(posts, "Battery tips").getParent()).performClick();
        // Following the next start from the posts screen into BlogDetailsActivity is the test's
        // final check.
        tab.follow(posts, BlogDetailsActivity.class);
    }
}
