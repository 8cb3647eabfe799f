/*
 * Finds the link inside the sync screen's agreement text and clicks it directly. It then checks
 * that the terms activity opens and shows the sync info text.
 */
package com.dorbebex.club.module.synchronization;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;

import android.text.Spanned;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LinkSpan;

@RunWith(RobolectricTestRunner.class)
public class SynchroMsgActivityTest {
    private MineTab tab;

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void theAgreementLinkOpensTheSyncTerms() throws Exception {
        // A bare MineTab whose follow is used below, and which close in @After releases.
        tab = new MineTab();
        SynchroActivity sync = Robolectric.buildActivity(SynchroActivity.class, SynchroActivity.createIntent()).setup().get();
        TextView agreeBox = sync.findViewById(R.id.ctv_sync);
        // The agreement text is a Spanned that carries LinkSpan ranges. The first span is taken as
        // the terms link, so the text must hold at least one, or links[0] throws.
        LinkSpan[] links = ((Spanned) agreeBox.getText()).getSpans(0, agreeBox.length(), LinkSpan.class);
        // Calls the span's own click handler with the text view, as a tap on that range would.
        links[0].onClick(agreeBox);

        SynchroMsgActivity terms = tab.follow(sync, SynchroMsgActivity.class);
        // The check is polled because the terms text may arrive after the activity is built.
        waitFor(() -> findText(terms, terms.getString(R.string.msg_info_of_sync)) != null);
    }
}
