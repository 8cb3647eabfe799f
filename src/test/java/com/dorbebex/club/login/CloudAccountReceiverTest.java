/*
 * Tests how CloudAccountReceiver reacts to the account's head-picture broadcast. onReceive is
 * called directly, and every Event posted on the app's bus is recorded. The Recorder is registered
 * before each test and unregistered after it. The login flag is reset to false after each test so
 * the next one starts logged out.
 */
package com.dorbebex.club.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginStorage;
import unnamed.Subscribe;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudAccountReceiverTest {

    /**
     * A bus subscriber that keeps the code of every Event it receives, in order of arrival.
     */
    public static class Recorder {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(Event event) {
            codes.add(event.getCode());
        }
    }

    private final Recorder recorder = new Recorder();

    @Before
    public void register() {
        LoginStorage.initContext(RuntimeEnvironment.getApplication());
        BusFactory.getBus().register(recorder);
    }

    @After
    public void unregister() {
        BusFactory.getBus().unregister(recorder);
        LoginStorage.setLoggedIn(false);
    }

    /**
     * Builds the broadcast with the two change flags and delivers it without going through the
     * system. It then runs posted work, so bus events arrive before the assertions.
     */
    private void receive(boolean headChange, boolean nickChange) {
        Intent intent = new Intent("com.hihonor.id.ACTION_HEAD_PIC_CHANGE")
                .putExtra("headPicChange", headChange)
                .putExtra("nickNameChange", nickChange);
        new CloudAccountReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChangedHeadOrNicknameReloadsTheLoggedInUsersPages() {
        LoginStorage.setLoggedIn(true);
        receive(false, true);
        // One changed flag while logged in is enough to post the login-state event.
        assertTrue(recorder.codes.contains(CommonEvent.EventCode.CODE_LOGINSTATE_CHANGED));
    }

    @Test
    public void nothingIsReloadedWithoutAChangeOrWithoutALogin() {
        LoginStorage.setLoggedIn(true);
        // Both negative cases share one recorder. First no change flags while logged in, then both
        // flags while logged out. Neither case may post any event at all.
        receive(false, false);
        LoginStorage.setLoggedIn(false);
        receive(true, true);
        assertEquals(0, recorder.codes.size());
    }
}
