/*
 * Drives the post editor under Robolectric against a ForumServer that is started before and
 * stopped after each test. Each test signs in through the real login request and opens the editor
 * through its intent factory. It then types into the editor's fields and checks three things: the
 * publish button's state, what the server stored, and which screens the editor started. The other
 * publish tests share the static helpers waitFor, signIn and started, so a change to them affects
 * those tests too. Network answers arrive off the main thread, so every wait goes through waitFor,
 * which keeps the main looper running while it polls.
 */
package com.dorbebex.club.module.forum.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.activity.publish.feedback.PublishOfFeedbackFragment;
import com.dorbebex.club.module.forum.parser.PublishRecoder;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import forumserver.ForumServer;
import unnamed.ConfigUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.ListDialog;

@RunWith(RobolectricTestRunner.class)
public class BlogPublishActivityTest {
    /**
     * Started anew for each test by setUp and stopped by tearDown; the tests check what was
     * published by reading its getData().dump().
     */
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = ForumServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until done holds (the requests answer on OkHttp's threads), 20 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks done before each pass, then idles the main looper and sleeps 50 ms so callbacks
        // posted from other threads can arrive and run. On timeout it returns without failing, so
        // the caller's next assertion or dereference is what reports the problem.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs whatever was posted between the final check and the exit, such as UI
        // updates queued after the callback that made done true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in with the stand-in's first account and keeps the session as the account helper does. */
    public static void signIn() throws Exception {
        signIn("hnid-token-1001");
    }

    /**
     * The one-element array lets the anonymous callback hand its result out, and waitFor treats a
     * non-null slot as the sign that the answer came back.
     */
    static void signIn(String token) throws Exception {
        final JSONObject[] answer = new JSONObject[1];
        ForumRequests.loginByAccessToken(null, token, new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(HttpResponse<JSONObject> response) {
                answer[0] = response.getData();
            }
        });
        waitFor(() -> answer[0] != null);
        // Stores the answer's cookie and loginuid together with the token, so later requests from
        // the activities run as this account. If no success arrives within 20 s, answer[0] is
        // still null and this line throws NullPointerException.
        ConfigUtils.saveLoginInfo(answer[0].optString("cookie"), token, null, answer[0].optInt("loginuid"));
    }

    /** The editor as a plate's "post" entry opens it (News, a plate that asks for no type). */
    private static BlogPublishActivity openEditor(PublishType.Type type) throws Exception {
        // setup() runs create, start and resume; the idle that follows runs work queued during
        // those steps before the test looks at views.
        BlogPublishActivity activity = Robolectric.buildActivity(BlogPublishActivity.class,
                BlogPublishActivity.createTypeIntent(RuntimeEnvironment.getApplication(), type,
                        PlateItemInfo.createPlateItem(1, "News"), null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The last screen of that class the activity started (a save-net question may come first on mobile data). */
    public static Intent started(android.app.Activity activity, Class<?> screen) {
        // Drains the whole queue of started intents and keeps the last match, returning null when
        // none matches. Later calls see only intents started after this one, because the skipped
        // intents are consumed as well.
        Intent found = null;
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            // Intents with no component are skipped rather than compared by class name.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found = next;
            }
        }
        return found;
    }

    /**
     * Sets the text, then idles so anything the editor posts in reaction, such as a change to the
     * publish button, has run before the test asserts.
     */
    private static void type(BlogPublishActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A normal post is published once title and body are filled. The test waits until the body is
     * in the server's dump, then checks the title too and that the editor started the details
     * page.
     */
    @Test
    public void normalPostIsPublishedAndItsPageOpens() throws Exception {
        signIn();
        BlogPublishActivity activity = openEditor(PublishType.Type.MODE_NORMAL);
        type(activity, R.id.ev_title, "My first phone post");
        type(activity, R.id.ev_content, "The battery lasts two days.");
        assertTrue(activity.findViewById(R.id.ab_sure).isEnabled());

        activity.findViewById(R.id.ab_sure).performClick();
        waitFor(() -> server.getData().dump().contains("The battery lasts two days."));

        assertTrue(server.getData().dump().contains("My first phone post"));
        assertNotNull(started(activity, BlogDetailsActivity.class));
    }

    /**
     * A title of only spaces counts as blank, and so does an empty body; only when both hold text
     * does ab_sure become enabled.
     */
    @Test
    public void blankTitleOrEmptyBodyKeepsPublishOff() throws Exception {
        signIn();
        BlogPublishActivity activity = openEditor(PublishType.Type.MODE_NORMAL);
        type(activity, R.id.ev_title, "   ");
        type(activity, R.id.ev_content, "A body with no title.");
        assertFalse(activity.findViewById(R.id.ab_sure).isEnabled());

        type(activity, R.id.ev_title, "A proper title");
        type(activity, R.id.ev_content, "");
        assertFalse(activity.findViewById(R.id.ab_sure).isEnabled());

        type(activity, R.id.ev_content, "Now with a body.");
        assertTrue(activity.findViewById(R.id.ab_sure).isEnabled());
    }

    /**
     * Builds a feedback post: frequency from the dialog's first row, kind from the selector's
     * second row, a check that the app row passes the fragment's event tag, then publish.
     */
    @Test
    public void feedbackWithFrequencyAndKindIsPublished() throws Exception {
        signIn();
        BlogPublishActivity activity = openEditor(PublishType.Type.MODE_FEEDBACK);
        PublishOfFeedbackFragment page = (PublishOfFeedbackFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_container);
        type(activity, R.id.ev_title, "Camera app closes");
        type(activity, R.id.ev_content, "It closes when I switch lenses.");

        activity.findViewById(R.id.ll_problem).performClick();
        ListDialog<?> frequencies = (ListDialog<?>) ShadowDialog.getLatestDialog();
        // The first row's view is taken straight from the dialog's adapter and clicked, with no
        // layout pass; this sets tv_problem to Always.
        frequencies.listView.getAdapter().getView(0, null, frequencies.listView).performClick();
        // Taps closer together than the rows' repeat guard allows are dropped, so time passes first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Always", ((TextView) activity.findViewById(R.id.tv_problem)).getText().toString());

        activity.findViewById(R.id.ll_problem_type).performClick();
        Intent kinds = started(activity, SelectorOfFeedbackTypeToPublishActivity.class);
        SelectorOfFeedbackTypeToPublishActivity selector =
                Robolectric.buildActivity(SelectorOfFeedbackTypeToPublishActivity.class, kinds).setup().get();
        RecyclerView rows = selector.getRecyclerView();
        // The selector's list is measured and laid out at 1080×1920 px by hand; without this,
        // findViewHolderForAdapterPosition finds no bound holder and returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Position 1 is the Suggestion kind; picking it finishes the selector, and the editor's
        // tv_problem_type then shows it.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(selector.isFinishing());
        assertEquals("Suggestion", ((TextView) activity.findViewById(R.id.tv_problem_type)).getText().toString());
        // Time passes again before the app row is tapped, for the same repeat guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The app row hands the page's current app and its event tag to the app selector.
        activity.findViewById(R.id.ll_appinfos).performClick();
        Intent apps = started(activity, SelectorOfAppToPublishActivity.class);
        assertEquals(page.getEventTag(), apps.getStringExtra("event_tag"));

        assertTrue(activity.findViewById(R.id.ab_sure).isEnabled());
        activity.findViewById(R.id.ab_sure).performClick();
        waitFor(() -> server.getData().dump().contains("It closes when I switch lenses."));
        assertTrue(server.getData().dump().contains("Camera app closes"));
    }

    /**
     * Back, sent as a down then up key pair, opens a dialog whose OK button keeps the draft and
     * finishes the editor. An editor built from the first saved record shows the draft's title
     * again.
     */
    @Test
    public void backKeepsADraftThatReopensWithItsText() throws Exception {
        signIn();
        BlogPublishActivity activity = openEditor(PublishType.Type.MODE_NORMAL);
        type(activity, R.id.ev_title, "Draft title");
        type(activity, R.id.ev_content, "Draft body here");

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the newest dialog as the one back opened and clicks its btn_ok.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // 我的帖子 lists the draft and opens it again in the editor.
        PublishRecoder.Record draft = PublishRecoder.readRecords().get(0);
        // createIntent with the record, rather than createTypeIntent, rebuilds the editor from the
        // saved draft.
        BlogPublishActivity reopened = Robolectric.buildActivity(BlogPublishActivity.class,
                BlogPublishActivity.createIntent(RuntimeEnvironment.getApplication(), draft, null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Draft title", ((TextView) reopened.findViewById(R.id.ev_title)).getText().toString());
    }
}
