/*
 * Robolectric tests of the HonorClubHotWidget home-screen widget against a local ForumServer,
 * using Robolectric's app-widget shadow. The Launcher shadow forwards provider-wide updates to
 * each of the provider's widget ids, so getViewFor shows them. In each test the privacy agreement
 * is set and a widget is created, then awaitFirstTitle polls until the posts appear. The first
 * test taps a row and follows the resulting link through UriRecieverActivity and SplashActivity to
 * the post screen. The second goes offline and expects the cached posts after an update. The third
 * makes the fetch fail and expects the placeholder.
 */
package com.dorbebex.club.module.homeweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.SplashActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.push.UriRecieverActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;

import forumserver.ForumServer;
import unnamed.PrivacyGate;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HonorClubHotWidgetTest.Launcher.class)
public class HonorClubHotWidgetTest {
    /** A launcher shows a provider-wide update on each of the provider's widgets. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // The id-array overload is called with every widget id of the provider, so all of them
            // receive the views.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /** The screen the splash opens for a tapped link, past the save-net question on mobile data. */
    static Intent splashTarget(Intent tap) {
        // setup() runs the receiver through create, start and resume with the tapped intent.
        UriRecieverActivity receiver = Robolectric.buildActivity(UriRecieverActivity.class, tap).setup().get();
        // The receiver handles the link after a double-tap timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Activities started by the receiver are drained in order. The result is the alias intent
        // held in the ExportIntentAgent extra of the first SplashActivity start, or null if none
        // was started.
        for (Intent started = shadowOf(receiver).getNextStartedActivity(); started != null;
                started = shadowOf(receiver).getNextStartedActivity()) {
            if (SplashActivity.class.getName().equals(started.getComponent().getClassName())) {
                ExportIntentAgent agent = started.getParcelableExtra("export_intent_agent");
                return agent.getIntentAlias();
            }
        }
        return null;
    }

    private ForumServer server;

    @Before
    public void startServer() throws Exception {
        server = ForumServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The first post's title once the widget shows the posts, its content shown and its placeholder gone. */
    static String awaitFirstTitle(ShadowAppWidgetManager widgets, int id) throws InterruptedException {
        // The deadline is 10 s of real time. Each round idles the main looper and then sleeps 5
        // ms, so results fetched on other threads can be posted.
        long end = System.currentTimeMillis() + 10000;
        while (((TextView) widgets.getViewFor(id).findViewById(R.id.hot_title_1)).getText().length() == 0
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // After the loop, a title that never appeared shows up as failed visibility assertions,
        // not as an endless wait.
        View view = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, view.findViewById(R.id.content_layout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.widget_default).getVisibility());
        return ((TextView) view.findViewById(R.id.hot_title_1)).getText().toString();
    }

    @Test
    public void updateShowsTheServersRecommendedPostsAndATapOpensThePost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyGate.setAgreed(true);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget adds one widget of this provider with the given layout and returns its id.
        // That is what starts the provider's update.
        int id = widgets.createWidget(HonorClubHotWidget.class, R.layout.widget_honor_club_hot);

        String first = awaitFirstTitle(widgets, id);
        View view = widgets.getViewFor(id);
        // The shown title must appear as some thread's subject in the server's data. The title
        // doubles as the failure message.
        assertTrue(first, server.getData().dump().contains("\"subject\":\"" + first + "\""));

        view.findViewById(R.id.hot_layout1).performClick();
        // The row's click starts an activity on the application, and that intent is read back
        // here.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertNotNull(tap);
        assertEquals("/blog_details", tap.getData().getPath());

        // The link opens through the app's link receiver: on a cold start the splash carries the post page.
        Intent post = splashTarget(tap);
        assertEquals(BlogDetailsActivity.class.getName(), post.getComponent().getClassName());
        // The tid query parameter of the link must match the post id carried to
        // BlogDetailsActivity. getLongExtra gives 0 when the extra is absent.
        assertEquals(Long.parseLong(tap.getData().getQueryParameter("tid")), post.getLongExtra(BlogDetailsActivity.EXTRA_TID, 0));
    }

    @Test
    public void withoutNetworkAnUpdateShowsTheLastFetchedPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyGate.setAgreed(true);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(HonorClubHotWidget.class, R.layout.widget_honor_club_hot);
        String first = awaitFirstTitle(widgets, id);

        // A null active network makes the device appear offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // This sends the update broadcast the system would send, addressed to the provider and
        // carrying this widget's id.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, app, HonorClubHotWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(first, awaitFirstTitle(widgets, id));
    }

    @Test
    public void aFailedFetchShowsThePlaceholderInsteadOfABlankWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyGate.setAgreed(true);
        // The next request the server receives is answered with status 500, so the widget's first
        // fetch fails.
        server.failNextWith(500);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(HonorClubHotWidget.class, R.layout.widget_honor_club_hot);

        String title = app.getString(R.string.widget_provider_title_hot_blog);
        long end = System.currentTimeMillis() + 10000;
        // The loop polls, as awaitFirstTitle does, until the placeholder title shows the string
        // resource or 10 s pass.
        while (!title.contentEquals(((TextView) widgets.getViewFor(id).findViewById(R.id.title_default)).getText())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        View view = widgets.getViewFor(id);
        assertEquals(title, ((TextView) view.findViewById(R.id.title_default)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.widget_default).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.content_layout).getVisibility());
    }
}
