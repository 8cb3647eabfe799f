/*
 * Drives the old open beta screen with a Feed harness signed in as 1001. For tid 504, the
 * agreement and privacy pages each enable their confirm button only after a countdown, and then
 * the profile page shows with its download button. For tid 9999 the server's message appears as a
 * toast and the screen finishes. The screen's controller is kept in a field so the @After can
 * pause, stop and destroy it, and Feed is closed in each test's finally block.
 */
package com.dorbebex.club.module.openbeta.activity;

import static com.dorbebex.club.module.recommend.Feed.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.recommend.Feed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OpenBateActivityTest {

    /**
     * Advances the main looper one second at a time until the confirm button is enabled, at most
     * 20 times, and clicks even after the cap. It then idles so the page change the click posted
     * is processed.
     */
    private static void pressSureAfterCountdown(OpenBateActivity beta) {
        View sure = beta.findViewById(R.id.button_sure);
        for (int i = 0; i < 20 && !sure.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        sure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<OpenBateActivity> beta;

    /** Closes the screen, so that it leaves the event bus for the next test's screens. */
    @After
    public void close() {
        beta.pause().stop().destroy();
    }

    @Test
    public void agreementThenPrivacyAfterTheCountdownsThenTheProfileWithItsDownload() throws Exception {
        Feed feed = new Feed("1001");
        try {
            // The post's page opens the old open beta screen with the post's tid.
            Intent intent = new Intent(feed.main, OpenBateActivity.class).putExtra("tid", 504);
            beta = Robolectric.buildActivity(OpenBateActivity.class, intent).setup();
            View screen = beta.get().getWindow().getDecorView();
            await(screen, "Report problems within a week.");
            pressSureAfterCountdown(beta.get());
            // The first confirm moves the pager from the agreement (0) to the privacy page (1),
            // and the second moves it to the profile (2).
            assertEquals(1, beta.get().viewPager.getCurrentItem());
            pressSureAfterCountdown(beta.get());
            assertEquals(2, beta.get().viewPager.getCurrentItem());
            await(screen, "Open beta of the new charger firmware.");
            assertTrue(beta.get().findViewById(R.id.openbate_download).isShown());
        } finally {
            feed.close();
        }
    }

    @Test
    public void aPostWithNoOpenBetaShowsTheServersMessageAndCloses() throws Exception {
        Feed feed = new Feed("1001");
        try {
            Intent intent = new Intent(feed.main, OpenBateActivity.class).putExtra("tid", 9999);
            beta = Robolectric.buildActivity(OpenBateActivity.class, intent).setup();
            // Polls up to 2000 times, idling the looper and sleeping 5 ms of real time, about 10
            // seconds in all, because the server's reply is not delivered on the test thread.
            for (int i = 0; i < 2000 && !beta.get().isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue(beta.get().isFinishing());
            // The toast's text is read from its custom view, whose message id comes from the
            // com.leaf.log resources.
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.leaf.log.R.id.message);
            assertEquals("no such open beta", toast.getText().toString());
        } finally {
            feed.close();
        }
    }
}
