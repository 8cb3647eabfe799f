/*
 * As user 1001, opens user 1002's centre and puts him on the black list through the dialog's
 * confirm button. It waits until the page's userInfo reports isblack 1, then opens
 * MineBlackListActivity and expects the user name "photo_fan" in the list.
 */
package com.dorbebex.club.module.mine.activity;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import android.content.Intent;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineBlackListActivityTest {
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
    public void aUserPutOnTheBlackListFromHisCentreShowsInTheBlackList() throws Exception {
        HisCenterActivity his = Robolectric.buildActivity(HisCenterActivity.class,
                HisCenterActivity.createIntent(tab.main, 1002)).setup().get();
        waitFor(() -> findText(his, "PhotoFan") != null);
        HisCenterActivity.openBlackListDialog(his);
        // ShadowDialog.getLatestDialog returns the dialog shown last, so the button found is the
        // one in the dialog openBlackListDialog just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.click_next).performClick();
        // Waiting for isblack to change means the server has answered before the black list is
        // requested, so the list cannot be read ahead of the change.
        waitFor(() -> his.userInfo.getIsblack() == 1);

        MineBlackListActivity list = Robolectric.buildActivity(MineBlackListActivity.class,
                new Intent(tab.main, MineBlackListActivity.class)).setup().get();
        waitFor(() -> findText(list, "photo_fan") != null);
    }
}
