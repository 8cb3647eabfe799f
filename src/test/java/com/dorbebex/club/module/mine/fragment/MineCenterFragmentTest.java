/*
 * Exercises the mine tab signed in and signed out, through a MineTab harness created before each
 * test and closed after it. Sign-in takes three routes: the account service plus a web page's
 * login call, the tab's login button, or the harness's signIn helper. Results are read back from
 * UserSession and from the tab's views (tab.mine), and starts are read from the activity hosting
 * the tab (tab.main). The tests then follow taps into history, shop, rename and post-details
 * flows, checking either the started intent or the view state.
 */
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
import android.widget.ListView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.base_js.JavaScriptMetod;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.activity.MineLoginWebActivity;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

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
        // Precondition for the test: no session yet and the user header hidden, so the later
        // checks show a change.
        assertFalse(UserSession.isLogin());
        assertEquals(View.GONE, tab.mine.findViewById(R.id.user_header).getVisibility());

        // The account service holds user 1001; a web page of the app asks to log in.
        CloudAccountManager.signIn(new CloudAccount("1001", "hnid-token-1001", "hnid-token-1001"));
        // Calling login() on the bridge object, as a page's script would, starts the sign-in of
        // the account held above.
        new JavaScriptMetod(tab.main, new WebView(tab.main)).login();

        // waitFor polls until the user's name appears, since the sign-in finishes asynchronously.
        // The UID line is matched with its full-width colon exactly as shown.
        waitFor(() -> findText(tab.mine, "Tester") != null);
        assertTrue(UserSession.isLogin());
        assertNotNull(findText(tab.mine, "UID：1001"));
    }

    @Test
    public void theLoginButtonSignsInTheHeldAccountWhoseOwnPostOffersEdit() throws Exception {
        CloudAccountManager.signIn(new CloudAccount("1001", "hnid-token-1001", "hnid-token-1001"));
        tab.mine.findViewById(R.id.login_button).performClick();

        waitFor(() -> "Tester".equals(((TextView) tab.mine.findViewById(R.id.username_text)).getText().toString()));
        // The session's id is the account id passed to signIn, 1001.
        assertEquals(1001, UserSession.getUserId());

        // Post 502 is 1001's: its "more" menu offers editing. The details pages that earlier tests
        // left open are not this test's to trim (the page keeps at most three).
        BlogDetailsActivity.activityTracker.activities.clear();
        ActivityController<BlogDetailsActivity> page = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.buildIntent(tab.main, 502)).setup();
        // Waits until the page's fragment exists and has its host floor info, so the post has
        // loaded before the options button is tapped.
        waitFor(() -> page.get().currentFragment != null && page.get().currentFragment.getHostFloorInfo() != null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        page.get().findViewById(R.id.ab_options).performClick();
        // The options menu is the latest popup window, and its content is a ListView. Each row is
        // built through the adapter's getView so its label can be read without the list having
        // laid it out.
        ListView menu = (ListView) shadowOf(tab.main.getApplication()).getLatestPopupWindow().getContentView();
        boolean edit = false;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            // The flag is OR-accumulated, so any row labelled popup_edit makes it true whatever
            // its position in the menu.
            edit |= tab.main.getString(R.string.popup_edit).equals(((TextView) row.findViewById(R.id.tv_label)).getText().toString());
        }
        // The page is torn down before the assertion, so it is closed even when no edit row was
        // found.
        page.pause().stop().destroy();
        assertTrue(edit);
    }

    @Test
    public void aSignedOutUserAskingForHisHistoryIsSentToTheLoginPage() throws Exception {
        tab.tapEntry("浏览记录");
        // Idling runs the posted redirect, so the login page's start is queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(tab.main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MineLoginWebActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInTheShopEntryOpensThePointsMall() throws Exception {
        tab.signIn("1001");
        View shop = tab.mine.findViewById(R.id.shop_layout);
        waitFor(() -> shop.getVisibility() == View.VISIBLE);
        // The shop entry is identified by its content description 积分商城 before it is tapped.
        assertEquals("积分商城", shop.getContentDescription());
        shop.performClick();

        Intent next = shadowOf(tab.main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The mall URL is built on the local test server's address and passed to WebActivity as
        // the url extra.
        assertEquals("http://127.0.0.1:18790/plugin.php?id=mall#/", next.getStringExtra("url"));
    }

    @Test
    public void theFreeRenameIsUsedOnceThenItsPencilGoes() throws Exception {
        tab.signIn("1001");
        View pencil = tab.mine.findViewById(R.id.edit_username_img);
        waitFor(() -> pencil.getVisibility() == View.VISIBLE);
        pencil.performClick();
        // The pencil opens a dialog. The test types the new name into its up_username field and
        // taps the next button.
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.up_username)).setText("Tester Two");
        dialog.findViewById(R.id.edit_username_next).performClick();

        waitFor(() -> findText(tab.mine, "Tester Two") != null);
        // After the rename the pencil hides, so the free rename can be used only once.
        waitFor(() -> pencil.getVisibility() == View.GONE);
    }
}
