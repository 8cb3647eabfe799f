/*
 * Follows the settings route to account binding. After sign-in, the mine tab's settings button
 * opens the settings screen, and its binding row opens a web activity that must load the server's
 * bind URL. The second test checks that the binding screen's details button starts its details
 * activity.
 */
package com.dorbebex.club.module.synchronization;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.activity.AccountDataBindActivity;
import com.dorbebex.club.module.mine.activity.AccountDataBindDetailsActivity;
import com.dorbebex.club.module.mine.activity.HonorSettingFragmentContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LoginPrefs;

@RunWith(RobolectricTestRunner.class)
public class SyncBindAccountWebActivityTest {
    private MineTab tab;

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void theAccountBindingEntryOpensTheServersBindPage() throws Exception {
        tab = new MineTab().signIn("1001");
        // Waits until sign-in has stored a non-empty bind URL, which the web page loads later in
        // the test.
        MineTab.waitFor(() -> !LoginPrefs.getBindUrl().isEmpty());
        tab.mine.findViewById(R.id.img_setting).performClick();
        HonorSettingFragmentContainerActivity settings = tab.follow(tab.main, HonorSettingFragmentContainerActivity.class);
        settings.findViewById(R.id.account_data_bind).performClick();
        SyncBindAccountWebActivity bind = tab.follow(settings, SyncBindAccountWebActivity.class);

        // Robolectric's web view shadow records the last URL loaded. The expected address is on
        // the local test server at port 18790.
        assertEquals("http://127.0.0.1:18790/plugin.php?id=honorlogin:bind", shadowOf(bind.webView).getLastLoadedUrl());
    }

    @Test
    public void theBindingScreenShowsItsDetails() throws Exception {
        // No sign-in is needed here, but the tab must still exist because close in @After calls
        // tab.close().
        tab = new MineTab();
        AccountDataBindActivity bind = Robolectric.buildActivity(AccountDataBindActivity.class).setup().get();
        bind.findViewById(R.id.show_details).performClick();
        tab.follow(bind, AccountDataBindDetailsActivity.class);
    }
}
