/*
 * Opens BlogDetailsActivity for posts whose server data selects different page kinds (active
 * sign-up, feedback, hey show, web, public beta), then checks what each kind shows. It also checks
 * paging through floors and expanding folded content. open only builds the page and returns its
 * root view, so each test waits for text with await or a polling helper. awaitUrl and scrollTo
 * drain the main looper in rounds of up to 1000, sleeping 5 ms between rounds, and fail with an
 * AssertionError if the goal never appears. Tests that send anything sign in first, and tearDown
 * destroys the page before stopping the server.
 */
package com.dorbebex.club.module.forum.fragment.details;

import static com.dorbebex.club.module.forum.Screens.await;
import static com.dorbebex.club.module.forum.Screens.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.fragment.details.blog_feedback.BlogDetailsFeedbackFragment;
import com.dorbebex.club.module.forum.fragment.details.blog_heyshow.BlogDetailsHeyShowFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import forumserver.ForumServer;

/** The kinds of post page that the post's own fields choose, and paging through a post's floors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BlogDetailsKindsTest {
    private ForumServer server;
    private ActivityController<BlogDetailsActivity> page;

    @Before
    public void setUp() throws Exception {
        server = ForumServer.start();
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        server.stop();
    }

    private View open(long tid) {
        page = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), tid)).setup();
        // Returns right after setup without waiting; the data is still loading.
        return page.get().getWindow().getDecorView();
    }

    /** Lets the main looper run until the web view has been given the address. */
    private static String awaitUrl(WebView view, String part) throws InterruptedException {
        // Up to 1000 rounds of idle, check and 5 ms sleep, about five seconds of sleeping in all.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String url = shadowOf(view).getLastLoadedUrl();
            if (url != null && url.contains(part)) {
                return url;
            }
            Thread.sleep(5);
        }
        // The message includes the last URL loaded, which may be null if nothing was loaded.
        throw new AssertionError("the web view loaded " + shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void anActivePostShowsItsPlaceAndSignUpForm() throws Exception {
        View root = open(506);
        await(root, "Club hall");
        await(root, "Your name");
    }

    @Test
    public void signingUpToAnActiveShowsTheSignUpsStateOnItsButton() throws Exception {
        BlogPublishActivityTest.signIn();
        View root = open(506);
        await(root, "Your name");
        // The agreement's tick box shows its tick once tapped; the sign-up then reads the server's state.
        CheckedTextView agree = root.findViewById(R.id.ctv_protocal_remind);
        // The current state drawable is kept so the tap's visible change can be checked by
        // identity.
        Drawable unticked = agree.getCheckMarkDrawable().getCurrent();
        // Moves the clock past the page's repeat guard so the tap is not dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        agree.performClick();
        assertNotSame(unticked, agree.getCheckMarkDrawable().getCurrent());
        // Your name is required: the form refuses it empty and takes it once typed.
        assertFalse(root.findViewById(R.id.btn_submit).isEnabled());
        ((TextView) root.findViewById(R.id.et_join_item_content)).setText("Tom");
        assertTrue(root.findViewById(R.id.btn_submit).isEnabled());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        root.findViewById(R.id.btn_submit).performClick();
        // The button then shows the checking state the server reported.
        await(root, page.get().getString(R.string.msg_active_state_commit_checking));
    }

    @Test
    public void aFeedbackPostShowsTheReportedDetailsOnTheFeedbackPage() throws Exception {
        View root = open(507);
        await(root, "Phone X");
        assertTrue(page.get().currentFragment instanceof BlogDetailsFeedbackFragment);
    }

    @Test
    public void theFeedbackPagesVoteButtonSendsTheVoteAndCountsIt() throws Exception {
        BlogPublishActivityTest.signIn();
        View root = open(507);
        // The vote should raise the count from three people to four.
        await(root, "3人");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        root.findViewById(R.id.btn_has).performClick();
        await(root, "4人");
        // The server records the vote by adding user 1001 to the post's same list.
        assertTrue(server.getData().dump().contains("\"same\":[1001]"));
    }

    @Test
    public void aHeyShowPostPlaysItsClipAboveTheFloors() throws Exception {
        View root = open(508);
        await(root, "My hey show clip");
        BlogDetailsHeyShowFragment fragment = (BlogDetailsHeyShowFragment) page.get().currentFragment;
        // The hey show fragment's web holder is given the clip's URL.
        awaitUrl(fragment.webHolder.webView, "heyshow-508.mp4");
    }

    @Test
    public void aWebPostLoadsTheServersPageOfThePost() throws Exception {
        View root = open(509);
        await(root, "News");
        // A web post loads the server's view-thread page for its own tid.
        awaitUrl(root.findViewById(R.id.blog_webview), "webview/viewthread.php?tid=509");
    }

    /** Scrolls the floors down, as a reader's swipe does, until a view shows the text. */
    private static void scrollTo(View root, String text) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Scrolls 300 px each round and stops as soon as some view shows the text, giving up after
        // 1000 rounds.
        for (int i = 0; i < 1000 && find(root, text) == null; i++) {
            list.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no view shows " + text, find(root, text));
    }

    @Test
    public void scrollingToTheLastFloorLoadsTheNextPage() throws Exception {
        View root = open(507);
        await(root, "Same here, floor 2.");
        // The first page holds floors 1 to 20; the rest come with the next page.
        scrollTo(root, "Same here, floor 23.");
    }

    @Test
    public void showingAllOfAFloorsRepliesLoadsThemFromTheServer() throws Exception {
        View root = open(507);
        await(root, "Same here, floor 2.");
        // The floor shows its first three replies of four.
        scrollTo(root, "Try turning off auto brightness.");
        assertNull(find(root, "That fixed it, thanks."));
        root.findViewById(R.id.ll_comment_show_all).performClick();
        await(root, "That fixed it, thanks.");
    }

    @Test
    public void anOpenBetasPostOffersItsJoinButton() throws Exception {
        View root = open(504);
        await(root, "Vote and tell us why.");
        RecyclerView list = root.findViewById(R.id.recycler_view);
        BaseBlogDetailsAdapter adapter = (BaseBlogDetailsAdapter) list.getAdapter();
        // The beta holder exists only once its row is bound, so the list is scrolled until the
        // adapter has one.
        for (int i = 0; i < 1000 && adapter.publicBetaHolder == null; i++) {
            list.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The beta is open (state 1), so its row's join button is there to tap.
        TextView join = adapter.publicBetaHolder.joinButton;
        assertTrue(join.isEnabled());
        assertTrue(join.isShown());
    }

    @Test
    public void anActivePostsMessageOpensFoldedUnderMoreWithItsPreviewAndMoreOpensIt() throws Exception {
        View root = open(506);
        await(root, "Club hall");
        // The host's message starts folded: "more" and a preview of it show, "hide" does not.
        scrollTo(root, "Sign up below to join the meetup.");
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // findViewById searches the list's laid-out rows and returns the first match, here the
        // host message's buttons.
        assertTrue(list.findViewById(R.id.btn_more).isShown());
        assertFalse(list.findViewById(R.id.btn_hide).isShown());
        // "more" opens it: then only "hide" shows.
        list.findViewById(R.id.btn_more).performClick();
        // Idling applies the layout change before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.findViewById(R.id.btn_hide).isShown());
        assertFalse(list.findViewById(R.id.btn_more).isShown());
    }
}
