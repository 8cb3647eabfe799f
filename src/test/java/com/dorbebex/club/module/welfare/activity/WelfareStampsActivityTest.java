/*
 * Follows a voucher deep link as user 1001, from the URI receiver to its welfare page, and claims
 * the coupon. It then opens the prize list from the mine tab and waits for the coupon code to
 * appear. Sign-in runs before each test and close runs after it, both through MineTab.
 */
package com.dorbebex.club.module.welfare.activity;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivity;
import com.dorbebex.club.push.UriRecieverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.PrivacyGate;

@RunWith(RobolectricTestRunner.class)
public class WelfareStampsActivityTest {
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
    public void aCouponLinkOpensItsWelfarePageAndTheCouponTakenShowsWithItsCodeAmongHisPrizes() throws Exception {
        // The privacy agreement is set to accepted before the receiver is built.
        PrivacyGate.setAgreed(true);
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("honorclub://com.dorbebex.club/common_model?model_type=voucher&id=91&fast_open=true"));
        UriRecieverActivity receiver = Robolectric.buildActivity(UriRecieverActivity.class, link).setup().get();
        // Advances the main looper's clock by one second, so delayed posts from the receiver run
        // before the welfare activity is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WelfareStampsActivity welfare = tab.follow(receiver, WelfareStampsActivity.class);
        // Both the coupon name and the claim button must be present before clicking, because
        // findText returns null while the list is still loading.
        waitFor(() -> findText(welfare, "Music app 30 days") != null && findText(welfare, "领取") != null);
        findText(welfare, "领取").performClick();

        // The prize entry is found by its label text, not by an id.
        tab.tapEntry("奖品");
        PetalShopGiftActivity prizes = tab.follow(tab.main, PetalShopGiftActivity.class);
        // The code appears in the prize list only once the claim above has gone through.
        waitFor(() -> findText(prizes, "MUSIC-001") != null);
    }
}
