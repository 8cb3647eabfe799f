package com.dorbebex.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.PrivacyGate;
import unnamed.PrivacyProtocolManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAcceptedShowsRecommendGuideThenMainScreen() {
        SplashActivity splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.splash_layout).getVisibility());

        splash.findViewById(R.id.start_tv).performClick();

        assertTrue(PrivacyGate.isAgreed());
        Intent guideIntent = next(splash);
        assertNotNull(guideIntent);
        assertEquals(RecommendServiceGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        RecommendServiceGuideActivity guide =
                Robolectric.buildActivity(RecommendServiceGuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.start_tv).performClick();

        assertTrue(PrivacyProtocolManager.isRecommendNeeded());
        assertTrue(guide.isFinishing());
        Intent main = next(guide);
        assertEquals(HwFansActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void firstLaunchRefusedLeavesWithoutAgreement() {
        SplashActivity splash = launch();

        splash.findViewById(R.id.cancel_tv).performClick();

        assertFalse(PrivacyGate.isAgreed());
        assertTrue(splash.isFinishing());
        // On mobile data the save-net question may still come up; no guide or main screen does.
        for (Intent started = next(splash); started != null; started = next(splash)) {
            String target = started.getComponent() == null ? started.getAction() : started.getComponent().getClassName();
            assertFalse(target, target.equals(HwFansActivity.class.getName())
                    || target.equals(RecommendServiceGuideActivity.class.getName())
                    || target.equals(GuideActivity.class.getName()));
        }
    }

    @Test
    public void laterLaunchShowsSplashThenMainScreen() throws Exception {
        PrivacyGate.setAgreed(true);
        PrivacyProtocolManager.updateRecommend(false);
        forumserver.ForumServer server = forumserver.ForumServer.start();
        try {
            laterLaunch();
        } finally {
            server.stop();
        }
    }

    private void laterLaunch() {
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_layout).getVisibility());
        assertNull(splash.findViewById(R.id.start_tv));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // The save-net question may come up too, before or after the main screen.
        Intent main = shadowOf(splash).getNextStartedActivity();
        while (main != null && SaveNetDialogActivity.class.getName().equals(main.getComponent().getClassName())) {
            main = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(main);
        assertEquals(HwFansActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
