/*
 * Signed in as 1001, taps the medal area on the mine tab, follows to MineMedalActivity, and
 * expects both a medal he holds and one to apply for.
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
public class MineMedalActivityTest {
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
    public void myMedalsShowTheMedalsHeHasAndTheOnesToApplyFor() throws Exception {
        tab.mine.findViewById(R.id.mymedal_layout).performClick();
        MineMedalActivity medals = tab.follow(tab.main, MineMedalActivity.class);

        // Both medal names must be visible in the same poll for the check to pass.
        waitFor(() -> findText(medals, "Newcomer") != null && findText(medals, "Photographer") != null);
    }
}
