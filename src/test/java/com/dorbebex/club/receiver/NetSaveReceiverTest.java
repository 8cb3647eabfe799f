/*
 * Exercises the app's reaction to connectivity broadcasts. Reaching wifi switches the data-saving
 * setting off. Moving to mobile data asks through SaveNetDialogActivity once per switch while the
 * main screen runs, and once in total when a link starts the app cold. Robolectric records started
 * activities without launching them, so the tests read them from the application shadow's queue
 * and build them by hand.
 */
package com.dorbebex.club.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.SaveNetDialogActivity;
import com.dorbebex.club.push.UriRecieverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import unnamed.NetSettings;
import unnamed.PrivacyGate;

@RunWith(RobolectricTestRunner.class)
public class NetSaveReceiverTest {
    @Test
    public void reachingWifiTurnsDataSavingOff() {
        Application app = RuntimeEnvironment.getApplication();
        // NetSettings is built over the application context and holds the data-saving switch that
        // the receiver changes.
        NetSettings settings = new NetSettings(app);
        settings.setEnabled(true);
        connect(app, ConnectivityManager.TYPE_WIFI);

        // After the wifi broadcast has run, the saving setting must be off.
        assertFalse(settings.isEnabled());
    }

    @Test
    public void switchingToMobileDataWithTheAppInFrontAsksToSaveDataOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HwFansActivity> main = Robolectric.buildActivity(HwFansActivity.class).setup();
        // Runs pending main-thread work, so the main screen's own question is already in the start
        // queue.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication shadowApp = shadowOf(app);
        // The main screen's own question, answered without 不再提醒: a later switch asks again.
        ActivityController<SaveNetDialogActivity> first =
                Robolectric.buildActivity(SaveNetDialogActivity.class, shadowApp.getNextStartedActivity()).setup();
        // The negative button answers the question without choosing the option that stops further
        // reminders.
        first.get().findViewById(R.id.negative_button).performClick();
        // Driven through pause, stop and destroy, so the first question is fully gone before the
        // network switch.
        first.pause().stop().destroy();
        connect(app, ConnectivityManager.TYPE_MOBILE);

        // The switch must queue exactly one start: the dialog, with nothing behind it.
        Intent ask = shadowApp.getNextStartedActivity();
        assertNotNull(ask);
        assertEquals(SaveNetDialogActivity.class.getName(), ask.getComponent().getClassName());
        assertNull(shadowApp.getNextStartedActivity());
        main.pause().stop().destroy();
    }

    @Test
    public void aPostLinkOpenedWhileTheAppIsNotRunningAsksOnce() throws Exception {
        PrivacyGate.setAgreed(true);
        Application app = RuntimeEnvironment.getApplication();
        // The link targets the receiver explicitly and no main screen is built first, so the app
        // starts from the link alone.
        Intent next = new Intent(Intent.ACTION_VIEW, Uri.parse("honorclub://com.dorbebex.club/blog_details?tid=503"))
                .setClass(app, UriRecieverActivity.class);
        // Counts dialog starts. Every other started screen is built with its own intent, and
        // building it may queue further starts.
        int asks = 0;
        // The link's screens open one after another (splash, main screen, the post), each on mobile data.
        for (; next != null; next = shadowOf(app).getNextStartedActivity()) {
            // Dialog intents are only counted and never built, so nothing in the loop answers
            // them.
            if (next.getComponent().getClassName().equals(SaveNetDialogActivity.class.getName())) {
                asks++;
            } else {
                // Builds the started class by its name. Its setup may start the next screen, which
                // the loop then takes from the queue.
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            }
            // Five seconds of main-looper time lets delayed starts reach the queue before the loop
            // reads it again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // The whole chain of screens opened on mobile data must produce exactly one question.
        assertEquals(1, asks);
    }

    /** The phone connects to a network of the type, as the system tells the app. */
    private static void connect(Application app, int type) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The fake network is CONNECTED, has the given type and subtype 0, and is marked
        // available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        // EXTRA_NO_CONNECTIVITY set to false tells receivers that a network is present.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        // Robolectric delivers broadcasts through the main looper, so idling it runs the receivers
        // before connect returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
