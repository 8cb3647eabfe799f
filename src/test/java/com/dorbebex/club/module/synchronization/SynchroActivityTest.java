/*
 * Opens the sync screen without the server's sync texts and checks that it falls back to its own
 * resource text. It also checks that the agree button stays disabled until the agreement view is
 * clicked.
 */
package com.dorbebex.club.module.synchronization;

import static com.dorbebex.club.module.mine.MineTab.findText;
import static com.dorbebex.club.module.mine.MineTab.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SynchroActivityTest {
    private MineTab tab;

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void withoutTheServersSyncTextsTheScreenShowsItsOwnAndAgreeingEnablesTheButton() throws Exception {
        // A bare MineTab that is never signed in, which also gives close in @After a tab to
        // release.
        tab = new MineTab();
        SynchroActivity sync = Robolectric.buildActivity(SynchroActivity.class, SynchroActivity.createIntent()).setup().get();
        // The check is polled because the text may be set after setup returns.
        waitFor(() -> findText(sync, sync.getString(R.string.msg_info_of_sync)) != null);
        View agree = sync.findViewById(R.id.btn_agree);
        assertFalse(agree.isEnabled());

        // One click on the agreement view ticks it, and that is what enables the button.
        sync.findViewById(R.id.ctv_sync).performClick();

        assertTrue(agree.isEnabled());
    }
}
