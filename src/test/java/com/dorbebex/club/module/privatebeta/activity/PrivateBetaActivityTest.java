package com.dorbebex.club.module.privatebeta.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest;
import com.dorbebex.club.module.photograph.fragment.PhotographFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivateBetaActivityTest {

    @Test
    public void betaPageListsTheThreadsAndCountsTheOpenBetas() throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        List<ActivityController<?>> screens = new ArrayList<>();
        try {
            PetalShopGiftActivityTest.signIn();
            // The intent the app's router builds for a private-beta entry.
            ActivityController<PrivateBetaActivity> betaScreen = Robolectric.buildActivity(PrivateBetaActivity.class,
                    PrivateBetaActivity.createIntent(RuntimeEnvironment.getApplication(), "内测")).setup();
            screens.add(betaScreen);
            PrivateBetaActivity betas = betaScreen.get();

            assertTrue(PhotographFragmentTest.awaitText(betas.findViewById(R.id.private_recycleview), "Sunset over the bay")
                    .contains("Sunset over the bay"));
            assertEquals("1", ((TextView) betas.findViewById(R.id.runactivitynum)).getText().toString());
        } finally {
            PhotographFragmentTest.close(screens);
            server.stop();
        }
    }
}
