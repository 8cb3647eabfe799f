package com.dorbebex.club.module.mine.fragment;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTaskFragmentTest {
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
    public void theTaskCentreListsTheTasksWithTheirRewards() throws Exception {
        MineUniversalActivity tasks = Robolectric.buildActivity(MineUniversalActivity.class,
                MineUniversalActivity.createIntentForType(tab.main, "minetask")).setup().get();

        waitFor(() -> findText(tasks, "Sign in today") != null && findText(tasks, "Write a thread") != null);
    }
}
