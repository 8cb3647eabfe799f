/*
 * Checks that user 1002's votes entry opens a two-page screen: one page for the debate he took a
 * side in, one for the polls he voted in. The harness signs in before each test and closes after
 * it.
 */
package com.dorbebex.club.module.mine.fragment;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineVoteTabFragmentTest {
    private MineTab tab;

    @Before
    public void signIn() throws Exception {
        tab = new MineTab().signIn("1002");
    }

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void myVotesListThePkPostsAndPollsHeTookPartIn() throws Exception {
        tab.tapEntry("投票");
        MineUniversalActivity votes = tab.follow(tab.main, MineUniversalActivity.class);
        // Others' posts: the debate he took a side in, and both polls he voted in.
        ViewPager pager = votes.findViewById(R.id.hw_viewpager);
        // All conditions are checked together, so the wait passes only once the pager has both
        // pages and each shows its expected post.
        waitFor(() -> pager.getChildCount() == 2
                && findText(pager.getChildAt(0), "Which charger do you use?") != null
                && findText(pager.getChildAt(1), "Which case do you keep your phone in?") != null);
    }
}
