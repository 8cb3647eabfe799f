/*
 * Checks that using a rename card from the prize page's props tab changes the user's nickname on
 * the server, marks the card used and reloads the list. The prize page opens with the isprop
 * extra, the card is tapped by its text, the dialog's name field is filled and confirmed, and the
 * server's record is read through PetalShopTabFragmentTest.user.
 */
package com.dorbebex.club.module.petalshop.fragment;

import static com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorbebex.club.R;
import com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivity;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest;
import com.dorbebex.club.module.photograph.fragment.PhotographFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PetalShopPropsFragmentTest {

    @Test
    public void aRenameCardOnThePropsTabRenamesTheUserOnce() throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        try {
            PetalShopGiftActivityTest.signIn();
            // As the wheel's prop prize opens it: the prize page on its props tab.
            Intent intent = PetalShopGiftActivity.createIntent(RuntimeEnvironment.getApplication(), 0).putExtra("isprop", true);
            // tap searches only inside the pager, so only the props list's visible page is
            // matched.
            View pager = PetalShopConfirmOrderActivityTest.open(PetalShopGiftActivity.class, intent).findViewById(R.id.hw_viewpager);
            PetalShopConfirmOrderActivityTest.tap(pager, "Rename card");

            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.up_username)).setText("NewTester");
            // The confirm button is looked up in the dialog's own decor view, so a button with the
            // same text on the page behind is not tapped.
            PetalShopConfirmOrderActivityTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            // The rename is confirmed by polling the server's data, not the screen, since the
            // server only changes once the request has gone through.
            await(() -> "NewTester".equals(PetalShopTabFragmentTest.user(server).get("nickname").getAsString()));
            // Only the user's first prop is checked, so this relies on the rename card being first
            // in the server's data; status 1 is what a used card holds there.
            assertEquals(1, PetalShopTabFragmentTest.user(server).getAsJsonArray("props").get(0).getAsJsonObject().get("status").getAsInt());
            // The list reloads: the card shows as used.
            assertTrue(PhotographFragmentTest.awaitText(pager, "已使用").contains("已使用"));
        } finally {
            // Screens close before the server stops, and the shared list is cleared for the next
            // test.
            PhotographFragmentTest.close(PetalShopConfirmOrderActivityTest.screens);
            PetalShopConfirmOrderActivityTest.screens.clear();
            server.stop();
        }
    }
}
