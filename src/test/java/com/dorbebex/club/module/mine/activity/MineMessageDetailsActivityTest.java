/*
 * Each test opens a conversation with user 1002 as user 1001, building the same intent extras the
 * message list uses, and waits for the existing message "Welcome aboard!". The tests check that
 * typed text reaches the server's data and shows in the conversation, that a refresh meeting a
 * server failure keeps the messages, and that an empty input disables the send button and adds
 * nothing.
 */
package com.dorbebex.club.module.mine.activity;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineMessageDetailsActivityTest {
    private MineTab tab;
    private MineMessageDetailsActivity chat;

    @Before
    public void openConversation() throws Exception {
        tab = new MineTab().signIn("1001");
        // As the message list opens a private conversation.
        Intent intent = new Intent(tab.main, MineMessageDetailsActivity.class)
                .putExtra("hisUid", 1002)
                .putExtra("headUrl", "")
                .putExtra("nickName", "PhotoFan");
        chat = Robolectric.buildActivity(MineMessageDetailsActivity.class, intent).setup().get();
        // Waiting in @Before means every test starts with the conversation history already on
        // screen.
        waitFor(() -> findText(chat, "Welcome aboard!") != null);
    }

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void aPrivateMessageGoesToTheServerAndShowsInTheConversation() throws Exception {
        // The page's bar names the other user and offers its options; the send button says what it is.
        waitFor(() -> findText(chat, chat.getString(R.string.chat_msg_title, "PhotoFan")) != null);
        assertTrue(chat.findViewById(R.id.ab_options).isShown());
        View send = chat.findViewById(R.id.iv_send);
        // The content description is compared with the string resource, so the check follows the
        // locale's text.
        assertEquals(chat.getString(R.string.post_reply_send), send.getContentDescription());

        ((EditText) chat.findViewById(R.id.et_input_text)).setText("Hello back");
        send.performClick();

        // The server's data is checked before the screen, so the test does not pass on a message
        // that only shows on the phone.
        waitFor(() -> tab.server.getData().dump().contains("Hello back"));
        waitFor(() -> findText(chat, "Hello back") != null);
    }

    @Test
    public void aRefreshThatFailsKeepsTheConversation() throws Exception {
        tab.server.failNextWith(500);
        assertTrue(chat.refreshLayout.autoRefresh());
        waitFor(() -> !chat.refreshLayout.isRefreshing());
        // Once refreshing stops, the test sleeps 500 ms of real time and then idles, so a late
        // callback from the failed request has run before the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(findText(chat, "Welcome aboard!"));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        // Messages are counted by splitting the dump on the "pmid" key: two keys in the middle of
        // the text give three pieces. Only before and after are compared, so the extra piece
        // cancels out.
        int before = tab.server.getData().dump().split("\"pmid\"").length;
        ((EditText) chat.findViewById(R.id.et_input_text)).setText("");
        // The button must already be disabled for empty text. The click below then checks that no
        // message reaches the server either.
        assertFalse(chat.findViewById(R.id.iv_send).isEnabled());

        chat.findViewById(R.id.iv_send).performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, tab.server.getData().dump().split("\"pmid\"").length);
    }
}
