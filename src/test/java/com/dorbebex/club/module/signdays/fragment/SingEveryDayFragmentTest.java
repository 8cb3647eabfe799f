package com.dorbebex.club.module.signdays.fragment;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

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
        tab = new MineTab().signIn("1001");
    }

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void openingTheSignPageSignsHimInForToday() throws Exception {
        tab.mine.findViewById(R.id.sign_layout).performClick();
        SignFragmentContainerActivity sign = tab.follow(tab.main, SignFragmentContainerActivity.class);

        // He had signed in on two days: the server counts the third, and the page shows today signed.
        // The page asks again when it turns visible; that second answer ("signed already") may
        // put its popup above the success dialog, so any shown dialog counts.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SignSuccessDialog
                && ((TextView) d.findViewById(R.id.signed_days)).getText().toString().contains("3")));
        waitFor(() -> findText(sign, "今日已签到") != null);
    }
}
