/*
 * Checks that the square banner widget shows the banner from the local ForumServer and that
 * tapping it opens a topic. The Launcher shadow borrowed from HonorClubHotWidgetTest passes
 * provider-wide updates on to the single widget created here. The widget view is polled while the
 * main looper runs until the banner becomes visible. splashTarget then follows the tap through the
 * link receiver to the screen the splash would open.
 */
package com.dorbebex.club.module.homeweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import forumserver.ForumServer;
import unnamed.PrivacyGate;

/**
 * Without this shadow, an update addressed to the provider would not reach the widget made by
 * createWidget.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HonorClubHotWidgetTest.Launcher.class)
public class BannerImage2WidgetTest {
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
    public void theServersSquareBannerShowsAndItsTapOpensTheTopic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Agreement is set before the widget is created, because the widget's panels depend on it.
        PrivacyGate.setAgreed(true);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(BannerImage2Widget.class, R.layout.banner_image2_widget);

        // Polls for up to 10 s of wall time, running main-looper work between short sleeps, until
        // the banner image becomes visible.
        long end = System.currentTimeMillis() + 10000;
        while (widgets.getViewFor(id).findViewById(R.id.banner_img).getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        View view = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, view.findViewById(R.id.banner_img).getVisibility());
        // Once the banner image is shown, the banner_layout view is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.banner_layout).getVisibility());

        view.findViewById(R.id.banner_img).performClick();
        Intent topic = HonorClubHotWidgetTest.splashTarget(shadowOf(app).getNextStartedActivity());
        assertEquals(EmptyActivity.class.getName(), topic.getComponent().getClassName());
        // The topic ids come from the server's banner data, so changing that data changes these
        // expected extras.
        assertEquals("topicrecommend", topic.getStringExtra("id"));
        assertEquals("32", topic.getStringExtra("topic_id"));
        // Resolving the intent checks that the target activity is declared in the manifest, not
        // only that an intent was built.
        assertNotNull(app.getPackageManager().resolveActivity(topic, 0));
    }
}
