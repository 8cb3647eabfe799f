package com.dorbebex.club.module.mine.activity;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import com.dorbebex.club.module.mine.MineTab;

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
    public void anotherUsersCentreShowsHisNameAndGroup() throws Exception {
        HisCenterActivity his = Robolectric.buildActivity(HisCenterActivity.class,
                HisCenterActivity.createIntent(tab.main, 1002)).setup().get();

        waitFor(() -> findText(his, "PhotoFan") != null && findText(his, "Moderator") != null);
    }
}
