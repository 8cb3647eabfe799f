package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorbebex.club.SplashActivity;
import com.huawei.hms.aaid.HmsInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PushTokenManagerTest {
    private ForumServer server;

    @Before
    public void startServer() throws Exception {
        server = ForumServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void agreeingOnFirstLaunchHandsThePushTokenToTheServer() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The push switch on the agreement panel is on by default.
        splash.findViewById(com.dorbebex.club.R.id.start_tv).performClick();
        // The screens the splash hands on to open, as on a phone (the token goes out while one is open).
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next = shadowOf(splash).getNextStartedActivity(); next != null; next = shadowOf(splash).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup();
            }
        }

        // The push client of this machine has no vendor service, so the token comes from HMS.
        String token = HmsInstanceId.getInstance(splash).getToken(null, "HCM");
        String expected = "\"pushtoken\":\"" + token + "\"";
        long end = System.currentTimeMillis() + 30000;
        while (!server.getData().dump().contains(expected) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(server.getData().dump(), server.getData().dump().contains(expected));
    }
}
