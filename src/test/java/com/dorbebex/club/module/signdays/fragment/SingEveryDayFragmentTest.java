/*
 * Signs user 1001 in through MineTab before each test and closes the tab after it. The test opens
 * the sign page from the mine tab's sign entry and waits for the success dialog showing the day
 * count. It confirms that dialog, then waits for the page to show its signed-today text.
 * signedDialog searches every dialog Robolectric has recorded as shown.
 */
package com.dorbebex.club.module.signdays.fragment;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import android.app.Dialog;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.fragment_activity.SignFragmentContainerActivity;
import com.dorbebex.club.module.mine.MineTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SignSuccessDialog;

@RunWith(RobolectricTestRunner.class)
public class SingEveryDayFragmentTest {
    private MineTab tab;

    @Before
    public void signIn() throws Exception {
        // signIn returns the tab, so the field holds the signed-in helper that both the test and
        // close use.
        tab = new MineTab().signIn("1001");
    }

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void openingTheSignPageSignsHimInForToday() throws Exception {
        tab.mine.findViewById(R.id.sign_layout).performClick();
        // follow builds the sign activity that the click started from the main activity and
        // returns it typed.
        SignFragmentContainerActivity sign = tab.follow(tab.main, SignFragmentContainerActivity.class);

        // He had signed in on two days: the server counts the third in the success dialog.
        waitFor(() -> signedDialog() != null);
        // The page asks for its card together with the sign-in, so the first card may predate it;
        // confirming the dialog reloads the card, which then shows today signed.
        signedDialog().findViewById(R.id.signed_button).performClick();
        // The check is polled because the card reload after confirming is asynchronous. The
        // literal must match the page's text exactly.
        waitFor(() -> findText(sign, "今日已签到") != null);
    }

    private static Dialog signedDialog() {
        // Returns the first shown SignSuccessDialog whose day count contains 3, or null while no
        // such dialog exists, which lets waitFor poll on it. contains also matches counts such as
        // 13 or 30.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SignSuccessDialog
                && ((TextView) d.findViewById(R.id.signed_days)).getText().toString().contains("3")).findFirst().orElse(null);
    }
}
