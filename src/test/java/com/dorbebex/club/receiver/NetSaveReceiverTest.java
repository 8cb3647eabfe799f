package com.dorbebex.club.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.SaveNetDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.NetSettings;

@RunWith(RobolectricTestRunner.class)
public class NetSaveReceiverTest {
    @Test
    public void reachingWifiTurnsDataSavingOff() {
        Application app = RuntimeEnvironment.getApplication();
        NetSettings settings = new NetSettings(app);
        settings.setEnabled(true);
        connect(app, ConnectivityManager.TYPE_WIFI);

        assertFalse(settings.isEnabled());
    }

    @Test
    public void switchingToMobileDataWithTheAppInFrontAsksToSaveData() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HwFansActivity> main = Robolectric.buildActivity(HwFansActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication shadowApp = shadowOf(app);
        while (shadowApp.getNextStartedActivity() != null) {
            // the main screen's own question
        }
        connect(app, ConnectivityManager.TYPE_MOBILE);

        Intent ask = shadowApp.getNextStartedActivity();
        assertNotNull(ask);
        assertEquals(SaveNetDialogActivity.class.getName(), ask.getComponent().getClassName());
        main.pause().stop().destroy();
    }

    /** The phone connects to a network of the type, as the system tells the app. */
    private static void connect(Application app, int type) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
