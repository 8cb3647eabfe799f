package com.dorbebex.club.module.mine.fragment;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.activity.MineMessageDetailsActivity;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;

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
    public void theMessagesEntryListsARepliesNoticeAndOpensAPrivateConversation() throws Exception {
        tab = new MineTab().signIn("1001");
        tab.mine.findViewById(R.id.img_notice).performClick();
        MineUniversalActivity messages = tab.follow(tab.main, MineUniversalActivity.class);
        // The replies tab: PhotoFan's reply to the user's thread.
        waitFor(() -> findText(messages, "Battery tips") != null);

        clickable(findText(messages, messages.getString(R.string.message_title))).performClick();
        waitFor(() -> findText(messages, "Welcome aboard!") != null);
        View row = findText(messages, "Welcome aboard!");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        MineMessageDetailsActivity chat = tab.follow(messages, MineMessageDetailsActivity.class);
        waitFor(() -> findText(chat, "Welcome aboard!") != null);
    }

    private static View clickable(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
