/*
 * Drives actions on a post's details page against a local forum server, with a fresh server and
 * sign-in for each test. open builds BlogDetailsActivity for a thread id and waits for its host
 * floor. Helpers tap like a user, reach the bottom bar, menu rows, toasts and the moderator's
 * close dialog, and parse the server's JSON dump to read threads by id. Each test acts through the
 * UI or a fragment method, polls the dump until the server shows the change, then checks the dump
 * and the page. Moderator tests first sign in again as 1002; tearDown destroys the page before
 * stopping the server.
 */
package com.dorbebex.club.module.forum.fragment.details;

import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.Screens;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;
import com.dorbebex.club.module.forum.adapter.holder.BlogPKHolder;
import com.dorbebex.club.module.forum.dialog.BlogManageCloseDialog;
import com.dorbebex.club.module.forum.dialog.BlogReportListDialog;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.details.blog_normal.BlogDetailsNormalFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import forumserver.ForumServer;
import unnamed.ConfigUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.PreferenceHelper;

/** Acting on a post from its page, signed in as the stand-in's first account (1001). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BaseBlogDetailsFragmentTest {
    private ForumServer server;
    /**
     * Kept so tearDown can destroy the page; it stays null if a test never opens one.
     */
    private ActivityController<BlogDetailsActivity> page;
    private BlogDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ForumServer.start();
        BlogPublishActivityTest.signIn();
    }

    @After
    public void tearDown() {
        // A page left open would still hear the app's events in the next test.
        if (page != null) {
            page.pause().stop().destroy();
        }
        server.stop();
    }

    private BaseBlogDetailsFragment open(long tid) throws Exception {
        // setup() runs the full lifecycle, so the page starts loading the post at once.
        page = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), tid)).setup();
        activity = page.get();
        // The fragment exists before its post arrives, so waiting for the host floor info is what
        // marks the post as loaded.
        waitFor(() -> activity.currentFragment != null && activity.currentFragment.getHostFloorInfo() != null);
        return activity.currentFragment;
    }

    /** Taps as a user does: the page drops a tap that follows the last within half a second. */
    private static void tap(View view) {
        // Advancing the clock a full second before each click puts every tap past the half-second
        // guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's bottom bar (reply, praise, favourite, share). */
    private BaseBlogDetailsFragment.BottomActionsHolder bar() {
        // The cast holds for the posts these tests open, whose pages use
        // BlogDetailsNormalFragment.
        return ((BlogDetailsNormalFragment) activity.currentFragment).actionsHolder;
    }

    /** Opens the page's "more" menu and gives the row showing that text, as the menu's list builds it. */
    private View menuRow(int text) {
        tap(activity.findViewById(R.id.ab_options));
        // The "more" menu is the latest popup window, and its content view is the ListView of
        // rows.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a new row rather than the one on screen; a
            // tap on it works through listeners the adapter sets on the row itself.
            View row = menu.getAdapter().getView(i, null, menu);
            if (activity.getString(text).equals(((TextView) row.findViewById(R.id.tv_label)).getText().toString())) {
                return row;
            }
        }
        // Fails the test with the label it looked for when no row matches.
        throw new AssertionError("no menu row " + activity.getString(text));
    }

    private static String toast() {
        // The toast's text sits in a view from the com.leaf.log resources; with no toast shown
        // this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.leaf.log.R.id.message)).getText().toString();
    }

    private JsonObject data() {
        // Parses the whole dump on every call, so each read sees the server's current state.
        return JsonParser.parseString(server.getData().dump()).getAsJsonObject();
    }

    /**
     * Searches the threads by tid and returns null when none matches, which lets tests check that
     * a thread still exists.
     */
    private JsonObject thread(long tid) {
        for (JsonElement thread : data().getAsJsonArray("threads")) {
            if (thread.getAsJsonObject().get("tid").getAsLong() == tid) {
                return thread.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void replyReachesTheServerAndCountsOnThePost() throws Exception {
        // No post of one's own within the flood interval (another test may have published one).
        PreferenceHelper.getForumPrefs().putLong("last_success_publish_time", 0L);
        open(501);
        tap(bar().replyView);
        Dialog editor = ShadowDialog.getLatestDialog();
        View send = editor.findViewById(R.id.iv_reply_send);
        // The send button starts disabled while the reply text is empty.
        assertFalse("an empty reply can't be sent", send.isEnabled());

        ((TextView) editor.findViewById(R.id.et_reply_text)).setText("Nice welcome, thanks!");
        tap(send);
        // Four floors after one reply means post 501 started with three: the host floor and two
        // replies.
        waitFor(() -> thread(501).getAsJsonArray("floors").size() == 4);

        JsonObject reply = thread(501).getAsJsonArray("floors").get(3).getAsJsonObject();
        assertEquals("Nice welcome, thanks!", reply.get("message").getAsString());
        assertEquals(1001, reply.get("authorid").getAsLong());
        // The bar counts replies without the host floor: 4 floors minus 1 gives "3".
        waitFor(() -> bar().commentCountView.getText().toString().equals("3"));
        assertEquals("3", bar().commentCountView.getText().toString());
    }

    @Test
    public void replyOnThePostOpensTheEditorAndDeletesNothing() throws Exception {
        PreferenceHelper.getForumPrefs().putLong("last_success_publish_time", 0L);
        BaseBlogDetailsFragment page = open(501);
        // The floor count from before the call is compared afterwards, to show that the reply
        // action only opens the editor.
        int floors = thread(501).getAsJsonArray("floors").size();
        // The post's own reply action (the host floor's reply) calls this.
        page.onReplyClick(bar().replyView);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog editor = ShadowDialog.getLatestDialog();
        assertTrue(editor != null && editor.isShowing());
        assertNotNull(editor.findViewById(R.id.et_reply_text));
        assertEquals(floors, thread(501).getAsJsonArray("floors").size());
    }

    @Test
    public void praiseIsCountedOnTheServerAndTheBar() throws Exception {
        open(502);
        tap(bar().praiseView);
        waitFor(() -> bar().praiseView.isSelected());

        // The first praise entry is the signed-in user 1001.
        assertEquals(1001, thread(502).getAsJsonArray("praise").get(0).getAsLong());
        // A count of "1" means post 502 starts with no praise.
        assertEquals("1", bar().praiseCountView.getText().toString());
        assertTrue(bar().praiseView.isSelected());
    }

    @Test
    public void favouriteIsKeptAndTheBarSaysSo() throws Exception {
        open(502);
        tap(bar().followView);
        waitFor(() -> bar().followView.isSelected());

        // The favourites array is also the failure message, so a miss shows what the server holds.
        assertTrue(data().getAsJsonArray("favorites").toString(), data().getAsJsonArray("favorites").toString().contains("\"uid\":1001,\"tid\":502"));
        assertEquals(activity.getString(R.string.btn_blog_details_followed), bar().followTextView.getText().toString());
    }

    @Test
    public void followingTheAuthorReachesTheServer() throws Exception {
        BaseBlogDetailsFragment page = open(504);
        // The author's follow button on the post's head calls this.
        page.onFollowClick();
        // Following from post 504 records 1001 following 1003, the post's author.
        waitFor(() -> data().getAsJsonArray("follows").toString().contains("{\"uid\":1001,\"followuid\":1003}"));

        assertTrue(data().getAsJsonArray("follows").toString().contains("{\"uid\":1001,\"followuid\":1003}"));
    }

    @Test
    public void topicRowOpensThePostsTopic() throws Exception {
        open(502);
        View topic = Screens.await(activity.getWindow().getDecorView(), "Battery life");
        // Climbs from the topic text to the nearest ancestor that has a click listener, the view a
        // user's tap reaches.
        while (!topic.hasOnClickListeners()) {
            topic = (View) topic.getParent();
        }
        tap(topic);
        assertEquals(TopicDetailsFragmentContainerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareDialogCopiesThePostLink() throws Exception {
        open(501);
        // The bar is a row in its frame: reply and share have room for a finger.
        assertTrue(bar().replyView.getHeight() > 0 && bar().shareView.getHeight() > 0);
        tap(bar().shareView);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());

        tap(share.findViewById(R.id.btn_copy_link_url));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must carry the thread id 501.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("501"));
        // Copying also dismisses the share dialog, and a msg_copy_success toast confirms it.
        assertFalse(share.isShowing());
        assertEquals(activity.getString(R.string.msg_copy_success), toast());
    }

    @Test
    public void reportFromTheMenuReachesTheServer() throws Exception {
        open(501);
        tap(menuRow(R.string.popup_jubao));
        // The reasons come from the server; the first starts chosen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BlogReportListDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // The toast marks the end of the report request.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        JsonObject report = data().getAsJsonArray("reports").get(0).getAsJsonObject();
        // The report names thread 501, and its reason is "Spam", the first reason, which starts
        // chosen.
        assertEquals(report.toString(), "501", report.get("tid").getAsString());
        assertTrue(report.toString(), report.toString().contains("Spam"));
        assertEquals(activity.getString(R.string.msg_report_success), toast());
    }

    @Test
    public void onlyTheHostsFloorsShowFromTheMenu() throws Exception {
        open(502);
        View root = activity.getWindow().getDecorView();
        Screens.await(root, "Dark mode helps too.");
        tap(menuRow(R.string.popup_just_host));
        // The host's floors take the place of all floors (the first only, on this post).
        waitFor(() -> Screens.find(root, "Dark mode helps too.") == null);
        assertNull(Screens.find(root, "Dark mode helps too."));
        // The host floor's text stays on the page.
        Screens.await(root, "Turn off always-on display to save battery.");
        // The menu now offers all floors again, and they come back.
        tap(menuRow(R.string.popup_all));
        Screens.await(root, "Dark mode helps too.");
    }

    @Test
    public void ownPostEditedFromTheMenuKeepsItsBody() throws Exception {
        open(502);
        tap(menuRow(R.string.popup_edit));
        // The page asks before it opens the editor on the post.
        Dialog ask = ShadowDialog.getLatestDialog();
        // The question's text is msg_edit_sure.
        assertEquals(activity.getString(R.string.msg_edit_sure), ((TextView) ask.findViewById(R.id.remind_msg)).getText().toString());
        // Its window is see-through: the question stands on its own background over the page.
        assertNotNull(((ViewGroup) ask.findViewById(android.R.id.content)).getChildAt(0).getBackground());
        tap(ask.findViewById(R.id.btn_ok));
        // The editor is built from the intent the details page started, so it opens on post 502.
        ActivityController<BlogPublishActivity> editorScreen = Robolectric.buildActivity(BlogPublishActivity.class,
                BlogPublishActivityTest.started(activity, BlogPublishActivity.class)).setup();
        BlogPublishActivity editor = editorScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor opens with the post's existing body.
        assertEquals("Turn off always-on display to save battery.", ((TextView) editor.findViewById(R.id.ev_content)).getText().toString());

        ((TextView) editor.findViewById(R.id.ev_title)).setText("Battery tips that work");
        // Publishing becomes possible only after the title change, so the button is polled.
        waitFor(() -> editor.findViewById(R.id.ab_sure).isEnabled());
        tap(editor.findViewById(R.id.ab_sure));
        waitFor(() -> thread(502).get("subject").getAsString().equals("Battery tips that work"));
        // The editor is destroyed here because tearDown only closes the details page.
        editorScreen.pause().stop().destroy();

        assertEquals("Battery tips that work", thread(502).get("subject").getAsString());
        // Only the subject changes; the host floor's message is kept.
        assertEquals("Turn off always-on display to save battery.",
                thread(502).getAsJsonArray("floors").get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void pollVoteAndDebateSideReachTheServer() throws Exception {
        BaseBlogDetailsFragment page = open(504);
        // 提交 with nothing chosen only asks for a choice; then the option's row and 提交, as a user taps them.
        tap(activity.findViewById(R.id.forum_blog_vote_submit));
        assertEquals(activity.getString(R.string.vote_nothing_checked), toast());
        View option = Screens.await(activity.getWindow().getDecorView(), "Wireless pad");
        // Climbs from the option's text to its first clickable ancestor, the row a user taps.
        while (!option.isClickable()) {
            option = (View) option.getParent();
        }
        tap(option);
        tap(activity.findViewById(R.id.forum_blog_vote_submit));
        waitFor(() -> thread(504).getAsJsonObject("poll").toString().contains("\"voters\":[1001]"));
        // The vote lands on option 2, "Wireless pad", with 1001 as its only voter.
        assertTrue(thread(504).getAsJsonObject("poll").toString().contains("\"polloptionid\":2,\"polloption\":\"Wireless pad\",\"voters\":[1001]"));
        // The page reloads and counts the new voter.
        Screens.await(activity.getWindow().getDecorView(), activity.getString(R.string.vote_radio) + "（2人参与）");
        // Having voted, the user sees each option's share.
        Screens.await(activity.getWindow().getDecorView(), "50.0% 1票");

        // The debate holder is built on a detached FrameLayout and bound to the page's presenter;
        // calling its blue listener directly records 1001 on the affirm side.
        BlogPKHolder debate = new BlogPKHolder(new FrameLayout(activity));
        debate.bindData(page.getPresenter());
        debate.blueClickListener.onClick(debate.pkView);
        waitFor(() -> thread(504).getAsJsonObject("debate").getAsJsonArray("affirm").size() == 1);
        assertEquals(1001, thread(504).getAsJsonObject("debate").getAsJsonArray("affirm").get(0).getAsLong());
    }

    /** Signs in moderator 1002 through the forum's token login, as the app's sign-in does. */
    private void signInAsModerator() throws Exception {
        // A one-element array lets the callback hand the login data back to this method.
        final JSONObject[] moderator = new JSONObject[1];
        ForumRequests.loginByAccessToken(null, "hnid-token-1002", new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(HttpResponse<JSONObject> response) {
                moderator[0] = response.getData();
            }
        });
        // The login reply arrives on a callback, so it is polled for.
        waitFor(() -> moderator[0] != null);
        // Stores the cookie from the login reply with the token and uid 1002, so later requests go
        // out as the moderator.
        ConfigUtils.saveLoginInfo(moderator[0].optString("cookie"), "hnid-token-1002", null, 1002);
    }

    @Test
    public void moderatorClosesThePostFromTheMenu() throws Exception {
        signInAsModerator();
        open(501);
        // 取消, then back, leave the post open: the dialog starts on the post's state, which its cancel reads.
        Dialog close = closeDialog();
        tap(Screens.find(close.getWindow().getDecorView(), activity.getString(R.string.cancel)));
        assertFalse(close.isShowing());
        close = closeDialog();
        // Back is pressed on the dialog directly, then the looper is idled so the dismiss runs.
        close.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Neither cancel path may leave a close on the server: thread 501 must have no "close"
        // field.
        assertFalse(close.isShowing() || thread(501).has("close"));

        close = closeDialog();
        ListView ways = close.findViewById(R.id.dialog_list);
        // The first way of closing is chosen before confirming.
        tap(ways.getAdapter().getView(0, null, ways));
        // Its buttons show their words; the user taps 确定.
        tap(Screens.find(close.getWindow().getDecorView(), activity.getString(R.string.sure)));
        waitFor(() -> thread(501).has("close"));

        assertTrue(thread(501).get("close").getAsBoolean());
    }

    @Test
    public void failedDeleteKeepsTheReasonDialogOpen() throws Exception {
        signInAsModerator();
        open(501);
        // 更多 › 管理 › 删除, then 确定, which the server fails: the dialog shows its progress and stays.
        tap(menuRow(R.string.popup_mananger));
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Row 0 of the manage list is delete; closeDialog takes row 1 for close.
        tap(actions.getAdapter().getView(0, null, actions));
        Dialog delete = ShadowDialog.getLatestDialog();
        View progress = delete.findViewById(R.id.progressbar);
        // Set only after the dialogs are open, so the delete request itself is the one that fails.
        server.failNextWith(500);
        tap(delete.findViewById(R.id.btn_ok));
        // Right after the tap, the request is still running: the dialog shows with its progress
        // bar visible.
        assertTrue(delete.isShowing() && progress.getVisibility() == View.VISIBLE);
        // The progress bar hides when the failed request ends; the dialog must still be open and
        // the thread still on the server.
        waitFor(() -> progress.getVisibility() != View.VISIBLE);

        assertTrue(delete.isShowing());
        assertNotNull(thread(501));
    }

    /** 更多 › 管理 › 关闭: the manage menu lists what the server lets a moderator do (delete, close); closing asks which way. */
    private Dialog closeDialog() {
        tap(menuRow(R.string.popup_mananger));
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Exactly two actions are listed for moderator 1002, delete and close in that order.
        assertEquals(2, actions.getAdapter().getCount());
        tap(actions.getAdapter().getView(1, null, actions));
        Dialog close = ShadowDialog.getLatestDialog();
        assertTrue(close instanceof BlogManageCloseDialog);
        return close;
    }
}
