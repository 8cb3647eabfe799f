/*
 * Checks the new open beta screen against a local forum server started before each test and
 * stopped after it. The teardown also destroys any screen the test opened, so it does not outlive
 * the test. Screens are opened through NavigationUtils.openOpenBeta from a bare activity, as a
 * post's page does, and the started intent is built into OpenBateNewActivity. The tests cover the
 * post page's join entry, the profile and terms link, the download button held until the agreement
 * is ticked, and a tid with no open beta.
 */
package com.dorbebex.club.module.openbeta.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.NavigationUtils;

@RunWith(RobolectricTestRunner.class)
public class OpenBateNewActivityTest {

    private forumserver.ForumServer server;

    @Before
    public void startServer() throws Exception {
        server = forumserver.ForumServer.start();
    }

    @After
    public void stopServer() {
        // screen is null when a test never called openBeta, as in the join-entry test.
        if (screen != null) {
            screen.destroy();
        }
        server.stop();
    }

    /**
     * Polls up to 400 times, sleeping 50 ms of real time and then advancing the main looper 50 ms,
     * about 20 seconds on both clocks. It returns quietly on timeout, so the caller's next
     * assertion reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private ActivityController<OpenBateNewActivity> screen;

    /** Opens the open beta of a post the way a post's page does. */
    private OpenBateNewActivity openBeta(long tid) {
        // A plain activity is the source of the start, so the intent comes only from
        // NavigationUtils.
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.openOpenBeta(post, tid);
        Intent intent = shadowOf(post).getNextStartedActivity();
        // The controller is stored in the field so the teardown can destroy it.
        screen = Robolectric.buildActivity(OpenBateNewActivity.class, intent).setup();
        return screen.get();
    }

    @Test
    public void theOpenBetaPostsJoinEntryOpensItsOpenBeta() throws Exception {
        // Uses PetalShopGiftActivityTest's static sign-in so that the post page opens for a
        // signed-in user.
        PetalShopGiftActivityTest.signIn();
        ActivityController<BlogDetailsActivity> post = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), 504)).setup();
        // The post page's 参加公测, shown as the post is an open beta's.
        await(() -> post.get().findViewById(R.id.join_public_survey) != null
                && post.get().findViewById(R.id.join_public_survey).isShown());
        View join = post.get().findViewById(R.id.join_public_survey);
        assertTrue(join.isShown());
        join.performClick();
        Intent next = shadowOf(post.get()).getNextStartedActivity();
        assertEquals(OpenBateNewActivity.class.getName(), next.getComponent().getClassName());
        // Here the tid is an int extra named tid, unlike BlogDetailsActivity's long blog_tid.
        assertEquals(504, next.getIntExtra("tid", 0));
        // This post page was not stored in screen, so the test destroys it itself.
        post.pause().stop().destroy();
    }

    @Test
    public void showsTheBetasProfileAndItsAgreementLinkOpensTheTerms() throws Exception {
        OpenBateNewActivity beta = openBeta(504);
        await(() -> beta.profileView.getText().toString().contains("charger firmware"));
        // The profile is compared after trimming, so surrounding whitespace in the shown text does
        // not matter.
        assertEquals("Open beta of the new charger firmware.", beta.profileView.getText().toString().trim());

        Spanned agree = (Spanned) beta.agreeTextView.getText();
        ClickableSpan[] links = agree.getSpans(0, agree.length(), ClickableSpan.class);
        // The first ClickableSpan in the agreement text is the terms link, and its onClick is
        // called directly in place of a tap.
        links[0].onClick(beta.agreeTextView);
        Intent terms = shadowOf(beta).getNextStartedActivity();
        PrivacyAndProtocolActivity page = Robolectric.buildActivity(PrivacyAndProtocolActivity.class, terms).setup().get();
        assertEquals(beta.getString(R.string.text_gongce_web_title),
                ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The terms page shows the same agreement text that the old screen shows for tid 504.
        assertEquals("Report problems within a week.",
                ((TextView) page.findViewById(R.id.tv_content)).getText().toString().trim());
    }

    @Test
    public void downloadWaitsUntilTheAgreementIsTicked() throws Exception {
        OpenBateNewActivity beta = openBeta(504);
        await(() -> beta.profileView.getText().length() > 0);
        // Checked only after the profile has loaded, so the button is disabled because of the
        // unticked agreement and not because loading is still going on.
        assertFalse(beta.downloadButton.isEnabled());

        beta.agreeCheckBox.performClick();
        assertTrue(beta.downloadButton.isEnabled());
    }

    @Test
    public void aPostWithNoOpenBetaShowsTheServersMessageAndCloses() throws Exception {
        OpenBateNewActivity beta = openBeta(9999);
        // Waits until the screen is finishing, for at most the await limit; the assertion that
        // follows then fails if it never finished.
        await(beta::isFinishing);
        assertTrue(beta.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.leaf.log.R.id.message);
        assertEquals("no such open beta", toast.getText().toString());
    }
}
