/*
 * Shares plain text into the app and follows it through each screen to the publish editor. The
 * path runs from ShareFansReceiverActivity to SplashActivity, then HwFansActivity, then
 * BlogPublishActivity, and each screen is built by hand from the intent the previous one started.
 * The privacy gate is marked agreed before the server starts, and the user is signed in. The
 * server is needed only until the main screen's intent exists; the rest runs after it stops, and
 * the editor's content field must end up holding the shared text.
 */
package com.dorbebex.club.module.forum.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.SplashActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import forumserver.ForumServer;
import unnamed.PrivacyGate;

@RunWith(RobolectricTestRunner.class)
public class ShareFansReceiverActivityTest {

    @Test
    public void sharedTextOpensANewPostWithIt() throws Exception {
        PrivacyGate.setAgreed(true);
        ForumServer server = ForumServer.start();
        // main is declared outside try because it is used after finally has stopped the server.
        Intent main;
        try {
            BlogPublishActivityTest.signIn();
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "Look at this phone");
            // As the platform hands a shared text on: also as the intent's clip.
            send.setClipData(ClipData.newPlainText(null, "Look at this phone"));
            ShareFansReceiverActivity receiver = Robolectric.buildActivity(ShareFansReceiverActivity.class, send).setup().get();
            // idleFor runs what the receiver posted over a second of clock time, so a delayed
            // start has happened before started is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // Started on its own, the receiver goes through the splash and the main screen.
            Intent splash = BlogPublishActivityTest.started(receiver, SplashActivity.class);
            assertNotNull(splash);
            SplashActivity splashScreen = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
            // The splash waits for the server's answers, then for its own timer.
            main = null;
            // Up to 60 rounds, each giving 500ms of looper time, about 30 seconds of clock in all.
            // Each round also sleeps 50ms of real time so that answers from the server can arrive
            // between idles.
            for (int i = 0; i < 60 && main == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
                main = BlogPublishActivityTest.started(splashScreen, HwFansActivity.class);
            }
            assertNotNull(main);
        } finally {
            server.stop();
        }
        // The main screen's tabs load nothing here (no server), so no answer outlives the test.
        HwFansActivity tabs = Robolectric.buildActivity(HwFansActivity.class, main).setup().get();
        // The main screen, given the intent from the splash, is expected to start the publish
        // editor on its own.
        Intent publish = BlogPublishActivityTest.started(tabs, BlogPublishActivity.class);
        assertNotNull(publish);

        BlogPublishActivity editor = Robolectric.buildActivity(BlogPublishActivity.class, publish).setup().get();
        // The content field fills after setup, so the test waits for it to be non-empty before
        // comparing the whole text.
        BlogPublishActivityTest.waitFor(() -> ((TextView) editor.findViewById(R.id.ev_content)).length() > 0);
        assertEquals("Look at this phone", ((TextView) editor.findViewById(R.id.ev_content)).getText().toString());
    }
}
