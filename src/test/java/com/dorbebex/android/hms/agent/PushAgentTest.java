/*
 * Checks that when the local ForumServer fails a push token upload with status 503, PushAgent ends
 * up flagged to post the token again. The server is started before each test and stopped after it.
 * The upload's outcome arrives later, so the test polls the flag.
 */
package com.dorbebex.android.hms.agent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class PushAgentTest {
    private ForumServer server;

    @Before
    public void startServer() throws Exception {
        server = ForumServer.start();
    }

    @After
    public void stopServer() {
        // If ForumServer.start threw, server is still null here, and this check keeps that
        // original error from being replaced by a NullPointerException.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aFailedTokenUploadIsMarkedForRetry() throws Exception {
        server.failNextWith(503);
        PushAgent.sendTokenToServer("push-token-1");
        // Polls for up to ten seconds (10000 ms), idling the main looper on each pass so callbacks
        // posted there can run; the assert after the loop turns a timeout into a failure.
        long end = System.currentTimeMillis() + 10000;
        while (!PushAgent.isNeedRepostToken() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(PushAgent.isNeedRepostToken());
    }
}
