/*
 * Signs in as user 1002, taps the fans area on the mine tab, follows to MyFansActivity, and
 * expects both followers from the server's data.
 */
package com.dorbebex.club.module.mine.activity;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFansActivityTest {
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
    public void tappingFansOnTheMineTabListsTheUsersWhoFollowHim() throws Exception {
        tab.mine.findViewById(R.id.fans_layout).performClick();
        MyFansActivity fans = tab.follow(tab.main, MyFansActivity.class);

        // Both names must be visible in the same poll, so a partly loaded list does not pass.
        waitFor(() -> findText(fans, "club_tester") != null && findText(fans, "quiet_reader") != null);
    }

}
