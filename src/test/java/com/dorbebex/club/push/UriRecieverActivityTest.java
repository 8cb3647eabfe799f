/*
 * Checks how the URI receiver routes club links when the privacy agreement is accepted and the
 * main activity is running. A blog_details link starts the post with its tid as a long extra, and
 * a main-screen link starts the main activity on the tab its query names. A notification type with
 * no page of its own closes the screens above the main one. Each test idles the main looper for a
 * second, so the receiver's delayed work runs before results are read.
 */
package com.dorbebex.club.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.activity.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.PrivacyGate;

@RunWith(RobolectricTestRunner.class)
public class UriRecieverActivityTest {

    @Test
    public void aPostLinkOpensThePostOverTheRunningApp() {
        PrivacyGate.setAgreed(true);
        // The main activity is built first, so the receiver finds the app already running.
        Robolectric.buildActivity(HwFansActivity.class).setup();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("honorclub://com.dorbebex.club/blog_details?tid=1001&fast_open=true"));
        UriRecieverActivity receiver = Robolectric.buildActivity(UriRecieverActivity.class, link).setup().get();
        // Moves the main looper's clock on by one second to run work the receiver posts with a
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent opened = shadowOf(receiver).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(BlogDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The query's tid=1001 reaches the post screen as the long extra blog_tid. The default of
        // 0 would show up if the extra were missing.
        assertEquals(1001L, opened.getLongExtra("blog_tid", 0));
        // The receiver finishes itself after handing the link on.
        assertTrue(receiver.isFinishing());
    }

    @Test
    public void aMainLinkOpensTheTabItNames() {
        PrivacyGate.setAgreed(true);
        Robolectric.buildActivity(HwFansActivity.class).setup();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("honorclub://com.dorbebex.club?tab_club_index=1&fast_open=true"));
        UriRecieverActivity receiver = Robolectric.buildActivity(UriRecieverActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent opened = shadowOf(receiver).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(HwFansActivity.class.getName(), opened.getComponent().getClassName());
        // tab_club_index=1 becomes the int extra EXTRA_TAB_INDEX with value 1. The -1 default
        // shows whether the extra was set at all.
        assertEquals(1, opened.getIntExtra(HwFansActivity.EXTRA_TAB_INDEX, -1));
    }

    @Test
    public void aNotificationWithNoPageOfItsOwnBringsTheRunningAppBackToItsMainScreen() {
        PrivacyGate.setAgreed(true);
        HwFansActivity main = Robolectric.buildActivity(HwFansActivity.class).setup().get();
        // A second screen is stacked above the main one, so the test can see which screens the
        // notification closes.
        AboutUsActivity above = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        Intent push = new Intent(Intent.ACTION_VIEW,
                Uri.parse("honorclub://com.dorbebex.club/notification?notify_type=99&fast_open=true"));
        UriRecieverActivity receiver = Robolectric.buildActivity(UriRecieverActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(above.isFinishing());
        assertTrue(receiver.isFinishing());
        // The main screen is not finishing, so the app comes back to it.
        assertFalse(main.isFinishing());
    }
}
