/*
 * Starts the app from its own launcher intent against a fresh ForumServer and accepts the
 * first-launch agreement. It then checks that the push token reaches the server. The expected
 * token is asked of HmsInstanceId directly and turned into the JSON fragment the server data
 * should hold. The test polls the server's data dump for that fragment while it keeps idling the
 * main looper, so that work posted to the main thread can go on.
 */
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
import org.robolectric.android.controller.ActivityController;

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
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        SplashActivity splash = controller.get();
        // Runs what the splash posted to the main looper during setup before the agreement button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // The push switch on the agreement panel is on by default.
            splash.findViewById(com.dorbebex.club.R.id.start_tv).performClick();

            // The push client of this machine has no vendor service, so the token comes from HMS;
            // it goes out while the splash is still open.
            String token = HmsInstanceId.getInstance(splash).getToken(null, "HCM");
            String expected = "\"pushtoken\":\"" + token + "\"";
            // The poll gives up after 30 seconds, sleeping 5 ms between rounds. If the token is
            // still missing, the assertion below fails and shows the whole dump as its message.
            long end = System.currentTimeMillis() + 30000;
            while (!server.getData().dump().contains(expected) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue(server.getData().dump(), server.getData().dump().contains(expected));
        } finally {
            // The splash is torn down in finally, so it happens even when the wait or the
            // assertion fails, and always before stopServer runs.
            controller.pause().stop().destroy();
        }
    }
}
