package com.dorbebex.club.module.mine.activity;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeToTryActivityTest {

    @Test
    public void theUpgradeAndTryOutPagesListTheOpenBetasPosts() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            Activity tryOut = Robolectric.buildActivity(UpgradeToTryActivity.class,
                    UpgradeToTryActivity.createIntent(RuntimeEnvironment.getApplication(), "Try out")).setup().get();
            waitFor(() -> findText(tryOut, "Which charger do you use?") != null);

            Activity upgrade = Robolectric.buildActivity(UpgradeDynamicActivity.class,
                    UpgradeDynamicActivity.createUpgradeIntent(RuntimeEnvironment.getApplication(), "Upgrade")).setup().get();
            waitFor(() -> findText(upgrade, "Which charger do you use?") != null);
        } finally {
            server.stop();
        }
    }
}
