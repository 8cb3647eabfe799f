package com.dorbebex.club.module.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.activity.HonorSettingFragmentContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MineSettingsFragmentTest {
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
    public void signingOutInTheSettingsShowsTheLoginPromptOnTheMineTab() throws Exception {
        assertEquals(View.VISIBLE, tab.mine.findViewById(R.id.user_header).getVisibility());
        tab.mine.findViewById(R.id.img_setting).performClick();
        HonorSettingFragmentContainerActivity settings = tab.follow(tab.main, HonorSettingFragmentContainerActivity.class);
        View exit = settings.findViewById(R.id.account_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());

        exit.performClick();
        settings.finish();
        tab.controller.pause().resume();
        MineTab.waitFor(() -> tab.mine.findViewById(R.id.user_header).getVisibility() == View.GONE);

        assertFalse(UserSession.isLogin());
        assertEquals(View.VISIBLE, tab.mine.findViewById(R.id.login_header).getVisibility());
    }
}
