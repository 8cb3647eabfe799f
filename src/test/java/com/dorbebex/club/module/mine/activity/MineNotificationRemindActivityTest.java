/*
 * Opens MineNotificationRemindActivity with type "minemessage" and selects the public-messages tab
 * by its string resource. It taps the announcement row and follows to MineMessagePublicActivity,
 * where the full text must show.
 */
package com.dorbebex.club.module.mine.activity;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import android.content.Intent;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineNotificationRemindActivityTest {
    private MineTab tab;

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void thePublicMessagesTabListsTheAnnouncementsAndOpensOne() throws Exception {
        tab = new MineTab().signIn("1001");
        Intent intent = new Intent(tab.main, MineNotificationRemindActivity.class).putExtra("type", "minemessage");
        MineNotificationRemindActivity messages = Robolectric.buildActivity(MineNotificationRemindActivity.class, intent).setup().get();
        String publicTab = messages.getString(R.string.message_public);
        waitFor(() -> findText(messages, publicTab) != null);
        View view = findText(messages, publicTab);
        // The tab label is not itself clickable, so the loop climbs to the ancestor that takes the
        // tap.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> findText(messages, "The club rules were updated") != null);

        View row = findText(messages, "The club rules were updated");
        // Climbs to the row that sits directly in the RecyclerView and clicks it.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        MineMessagePublicActivity message = tab.follow(messages, MineMessagePublicActivity.class);
        // The longer text is awaited here: findText matches substrings, and the short title would
        // also match the list's own row.
        waitFor(() -> findText(message, "The club rules were updated today.") != null);
    }
}
