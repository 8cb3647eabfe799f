/*
 * Checks that a signed-in user's follows entry opens a two-page screen, listing the users he
 * follows and the plates he follows. Each test signs in as 1001 before it runs and closes the
 * harness after it. The test follows the started intent into the follows activity and waits for
 * the users' page. It then taps the plates tab and checks that the pager moved to its second page,
 * which then lists the plates.
 */
package com.dorbebex.club.module.mine.fragment;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
public class MineFollowFragmentTest {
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
    public void tappingFollowsOnTheMineTabListsTheUsersAndThePlatesHeFollows() throws Exception {
        tab.mine.findViewById(R.id.follow_layout).performClick();
        MineUniversalActivity follows = tab.follow(tab.main, MineUniversalActivity.class);

        waitFor(() -> findText(follows, "photo_fan") != null);
        // The plates' tab, in a row of a finger's height above the pages.
        TextView plates = findText(follows, "版块");
        // A height above zero shows that the tab row was laid out, so the click lands on a view
        // that is shown.
        assertTrue(plates.getHeight() > 0);
        plates.performClick();
        // Index 1 is the pager's second page, the plates. The plate names load after the switch,
        // hence the wait that follows.
        assertEquals(1, ((ViewPager) follows.findViewById(R.id.hw_viewpager)).getCurrentItem());
        waitFor(() -> findText(follows, "Phones") != null);
    }
}
