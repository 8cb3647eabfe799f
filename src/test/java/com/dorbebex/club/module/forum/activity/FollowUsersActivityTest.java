/*
 * Follows the path from a post's reply editor to the follow-list picker and back. The signed-in
 * user opens post 501, taps reply, then taps the pick-user button in the dialog, and
 * FollowUsersActivity is built from the intent that was captured. Picking the first listed user
 * and confirming must put an @mention into the editor's text field. tap advances the clock and
 * drains the main looper around each click, so every step sees the work the previous one posted.
 */
package com.dorbebex.club.module.forum.activity;

import static com.dorbebex.club.module.forum.Screens.await;
import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.started;
import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;
import com.dorbebex.club.module.forum.fragment.details.blog_normal.BlogDetailsNormalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FollowUsersActivityTest {

    /**
     * Moves the clock a second before clicking so any clock-based guard against close taps lets it
     * through. Idling the looper afterwards runs what the click posted, such as showing the dialog
     * or starting a screen.
     */
    private static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFollowedUserPickedFromTheReplyEditorIsMentioned() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            BlogPublishActivityTest.signIn();
            ActivityController<BlogDetailsActivity> post = Robolectric.buildActivity(BlogDetailsActivity.class,
                    BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), 501)).setup();
            // The reply button belongs to the fragment, which is there only once the post has
            // loaded, so the test waits for currentFragment and its host floor.
            waitFor(() -> post.get().currentFragment != null && post.get().currentFragment.getHostFloorInfo() != null);
            tap(((BlogDetailsNormalFragment) post.get().currentFragment).actionsHolder.replyView);
            Dialog editor = ShadowDialog.getLatestDialog();
            tap(editor.findViewById(R.id.btn_input_user));
            // Robolectric records a startActivity call instead of following it, so started returns
            // the intent for the picker and the picker is built from that intent by hand.
            Intent pick = started(post.get(), FollowUsersActivity.class);

            FollowUsersActivity picker = Robolectric.buildActivity(FollowUsersActivity.class, pick).setup().get();
            // 1001 follows 1002 in the stand-in's data.
            await(picker.getWindow().getDecorView(), "photo_fan");
            // Row 0 is the first row of the follow list, the user awaited just above.
            tap(picker.friendList.getChildAt(0));
            tap(picker.sureButton);

            // The editor dialog captured before the picker opened is read again, so the picker's
            // choice must have reached that same dialog.
            TextView text = editor.findViewById(R.id.et_reply_text);
            assertTrue(text.getText().toString(), text.getText().toString().contains("@photo_fan"));
            post.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
