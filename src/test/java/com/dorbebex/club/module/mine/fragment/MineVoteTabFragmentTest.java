/*
 * Robolectric tests of the vote list reached from the "mine" tab, signed in as user 1002 through
 * the MineTab helper. Both tests tap the entry named by the string literal and follow to
 * MineUniversalActivity. The first waits for its pager's two pages to show the named debate and
 * poll. The second taps a vote on the debate row and waits for a toast. It then forces the rows to
 * bind again and checks that the row's count text is still 1.
 */
package com.dorbebex.club.module.mine.fragment;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static org.junit.Assert.assertEquals;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        // The test passes when the pager holds two pages and each shows its expected title.
        // waitFor polls until then.
        waitFor(() -> pager.getChildCount() == 2
                && findText(pager.getChildAt(0), "Which charger do you use?") != null
                && findText(pager.getChildAt(1), "Which case do you keep your phone in?") != null);
    }

    @Test
    public void aRejectedPkVoteKeepsTheRowsCountsWhenItIsBoundAgain() throws Exception {
        tab.tapEntry("投票");
        MineUniversalActivity votes = tab.follow(tab.main, MineUniversalActivity.class);
        ViewPager pager = votes.findViewById(R.id.hw_viewpager);
        waitFor(() -> pager.getChildCount() == 2 && findText(pager.getChildAt(0), "Which charger do you use?") != null);
        View row = findText(pager.getChildAt(0), "Which charger do you use?");
        // The loop climbs from the matched text view to the RecyclerView's direct child, which is
        // the whole row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // The toast count is taken before the click, so any new toast can be detected.
        int toasts = ShadowToast.shownToastCount();
        // He took the red side already: the server refuses a second vote with no counts in its answer.
        row.findViewById(R.id.tetragonal_layout).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // notifyDataSetChanged makes the adapter rebind from its data. Waiting until no layout is
        // pending ensures the row read next was bound again.
        list.getAdapter().notifyDataSetChanged();
        waitFor(() -> !list.isLayoutRequested());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.antithesis_tv)).getText().toString());
    }
}
