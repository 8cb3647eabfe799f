package com.dorbebex.club.module.welfare.activity;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    public void aCouponTakenOnTheWelfarePageShowsWithItsCodeAmongHisPrizes() throws Exception {
        WelfareStampsActivity welfare = Robolectric.buildActivity(WelfareStampsActivity.class,
                WelfareStampsActivity.createIntent(tab.main, "Welfare", "", "91")).setup().get();
        waitFor(() -> findText(welfare, "Music app 30 days") != null && welfare.findViewById(R.id.button) != null);
        welfare.findViewById(R.id.button).performClick();

        tab.tapEntry("奖品");
        PetalShopGiftActivity prizes = tab.follow(tab.main, PetalShopGiftActivity.class);
        waitFor(() -> findText(prizes, "MUSIC-001") != null);
    }
}
