package com.dorbebex.club.module.mine.fragment;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_js.JavaScriptMetod;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.activity.MineLoginWebActivity;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MineCenterFragmentTest {
    private MineTab tab;

    @Before
    public void openMineTab() throws Exception {
        tab = new MineTab();
    }

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void signingInThroughTheAccountShowsTheUserOnTheMineTab() throws Exception {
        assertFalse(UserSession.isLogin());
        assertEquals(View.GONE, tab.mine.findViewById(R.id.user_header).getVisibility());

        // The account service holds user 1001; a web page of the app asks to log in.
        CloudAccountManager.signIn(new CloudAccount("1001", "hnid-token-1001", "hnid-token-1001"));
        new JavaScriptMetod(tab.main, new WebView(tab.main)).login();

        waitFor(() -> findText(tab.mine, "Tester") != null);
        assertTrue(UserSession.isLogin());
        assertNotNull(findText(tab.mine, "UID：1001"));
    }

    @Test
    public void aSignedOutUserAskingForHisHistoryIsSentToTheLoginPage() throws Exception {
        tab.tapEntry("浏览记录");
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(tab.main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MineLoginWebActivity.class.getName(), next.getComponent().getClassName());
    }
}
