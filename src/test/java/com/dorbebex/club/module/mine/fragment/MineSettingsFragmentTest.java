/*
 * Checks the settings reached from a signed-in mine tab. Signing out there clears the session and
 * the forum cookie, and the tab shows its login prompt once resumed. The save-net and auto-play
 * choices are written to AppPrefs and shown on the settings rows. Each test signs in as 1001
 * before it runs and closes the harness after it. Settings are either followed from the tab's
 * started intent or built from it with a controller, so the test can pause and resume the page and
 * make it show the stored state again.
 */
package com.dorbebex.club.module.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.activity.HonorSettingFragmentContainerActivity;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppPrefs;
import unnamed.ConfigUtils;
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
        // Before sign-out, the user's name shows and the 登录 prompt does not.
        assertNotNull(MineTab.findText(tab.mine, "Tester"));
        assertNull(MineTab.findText(tab.mine, "登录"));
        View setting = tab.mine.findViewById(R.id.img_setting);
        // A height above zero shows that the settings icon was laid out before it is tapped.
        assertTrue(setting.getHeight() > 0);
        setting.performClick();
        HonorSettingFragmentContainerActivity settings = tab.follow(tab.main, HonorSettingFragmentContainerActivity.class);
        View exit = MineTab.findText(settings, "退出登录");
        while (!exit.hasOnClickListeners()) { // the row that holds the word
            exit = (View) exit.getParent();
        }
        // The row reached is account_exit, so the click that follows hits the sign-out row and not
        // some container.
        assertEquals(R.id.account_exit, exit.getId());

        exit.performClick();
        // After sign-out the same page switches to its signed-out rows, which include 帐号中心.
        assertEquals(View.GONE, exit.getVisibility()); // the page shows the signed-out rows
        assertNotNull(MineTab.findText(settings, "帐号中心"));
        assertEquals("", ConfigUtils.fetchSession()); // no forum cookie for later requests
        settings.finish();
        // Closing the settings and cycling the tab's controller through pause and resume lets the
        // mine tab refresh for the signed-out state.
        tab.controller.pause().resume();
        MineTab.waitFor(() -> tab.mine.findViewById(R.id.user_header).getVisibility() == View.GONE);

        assertFalse(UserSession.isLogin());
        assertNull(MineTab.findText(tab.mine, "Tester"));
        assertNotNull(MineTab.findText(tab.mine, "登录"));
    }

    @Test
    public void theSaveNetAndAutoPlayChoicesAreStoredAndShownInTheSettings() throws Exception {
        tab.mine.findViewById(R.id.img_setting).performClick();
        ActivityController<HonorSettingFragmentContainerActivity> settings = Robolectric.buildActivity(
                HonorSettingFragmentContainerActivity.class, shadowOf(tab.main).getNextStartedActivity()).setup();
        settings.get().findViewById(R.id.setting_save_mode_layout).performClick();
        // Each settings row opens a MineUniversalActivity sub-page, and the choice is tapped
        // there: WLAN for the save mode, close_auto_play for auto-play.
        tab.follow(settings.get(), MineUniversalActivity.class).findViewById(R.id.wlan_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the settings ignore a second tap within half a second
        while (shadowOf(tab.main).getNextStartedActivity() != null) { // WLAN only on mobile data: the save-net question
        }
        settings.get().findViewById(R.id.auto_video_setting_layout).performClick();
        tab.follow(settings.get(), MineUniversalActivity.class).findViewById(R.id.close_auto_play).performClick();
        // Pause and resume make the settings rows show the choices just stored before their text
        // is checked.
        settings.pause().resume();

        assertTrue(AppPrefs.getInstance().getBooleanPref("picture_auto_module", false));
        // Choosing close_auto_play stores 2 as the auto-play mode.
        assertEquals(2, AppPrefs.getInstance().getAutoPlay());
        assertEquals(settings.get().getString(R.string.wlan), text(settings.get(), R.id.save_mode_tv));
        assertEquals(settings.get().getString(R.string.settings_off), text(settings.get(), R.id.auto_play_mode_tv));
    }

    /**
     * Reads the text of the TextView with the given id as a String.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
