/*
 * Walks the messages entry of the mine tab for user 1001. A reply notice opens the replied-to
 * thread and clears its new count on the local server, and the private messages tab opens a
 * conversation. The harness is created inside the test rather than in a @Before, and closed after
 * it. The two helpers climb the view tree from a found text: row stops at the direct child of a
 * RecyclerView, and clickable stops at the nearest clickable ancestor.
 */
package com.dorbebex.club.module.mine.fragment;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.activity.MineMessageDetailsActivity;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineRemindFragmentTest {
    private MineTab tab;

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void theMessagesEntryOpensAReplyNoticesPostAndAPrivateConversation() throws Exception {
        tab = new MineTab().signIn("1001");
        tab.mine.findViewById(R.id.img_notice).performClick();
        MineUniversalActivity messages = tab.follow(tab.main, MineUniversalActivity.class);
        // The replies tab: PhotoFan's reply to the user's thread.
        waitFor(() -> findText(messages, "Battery tips") != null);
        row(findText(messages, "Battery tips")).performClick();
        Intent post = shadowOf(messages).getNextStartedActivity();
        assertEquals(BlogDetailsActivity.class.getName(), post.getComponent().getClassName());
        // Reads the server's data as JSON and waits until the first notice's new count is 0, which
        // shows that opening the notice marked it read.
        waitFor(() -> JsonParser.parseString(tab.server.getData().dump()).getAsJsonObject()
                .getAsJsonArray("notices").get(0).getAsJsonObject().get("new").getAsInt() == 0);

        // The tab's title text is not clickable itself, so the click goes to its nearest clickable
        // ancestor.
        clickable(findText(messages, messages.getString(R.string.message_title))).performClick();
        waitFor(() -> findText(messages, "Welcome aboard!") != null);
        row(findText(messages, "Welcome aboard!")).performClick();
        MineMessageDetailsActivity chat = tab.follow(messages, MineMessageDetailsActivity.class);
        waitFor(() -> findText(chat, "Welcome aboard!") != null);
    }

    /**
     * Climbs from a view to the ancestor whose parent is a RecyclerView, that is, the list item
     * that takes the tap.
     */
    private static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Climbs from a view to the first ancestor, or the view itself, that is clickable.
     */
    private static View clickable(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
