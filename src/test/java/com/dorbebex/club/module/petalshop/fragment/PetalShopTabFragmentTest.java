package com.dorbebex.club.module.petalshop.fragment;

import static org.junit.Assert.assertTrue;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivity;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest;
import com.dorbebex.club.module.photograph.fragment.PhotographFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PetalShopTabFragmentTest {

    @Test
    public void shopPageOfTheAppListOpensMyPrizes() throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        try {
            PetalShopGiftActivityTest.signIn();
            // The intent the app manager's shop entry builds.
            MineUniversalActivity shop = PetalShopConfirmOrderActivityTest.open(MineUniversalActivity.class,
                    MineUniversalActivity.createIntentForType(RuntimeEnvironment.getApplication(), "petalshop"));
            assertTrue(PhotographFragmentTest.awaitText(shop.getWindow().getDecorView(), "活动规则").contains("花瓣商城"));
            shop.findViewById(R.id.my_gift).performClick();
            PetalShopConfirmOrderActivityTest.openNext(shop, PetalShopGiftActivity.class);
        } finally {
            PhotographFragmentTest.close(PetalShopConfirmOrderActivityTest.screens);
            PetalShopConfirmOrderActivityTest.screens.clear();
            server.stop();
        }
    }
}
