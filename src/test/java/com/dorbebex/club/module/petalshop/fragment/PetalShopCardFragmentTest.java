/*
 * Opens the card wheel from a deep link handed to the URI receiver screen, then checks a paid draw
 * against the forum server and a refused draw against a Feed for user 1003. Each test starts its
 * own backend inside try and closes its screens in finally, using the static list that
 * PetalShopConfirmOrderActivityTest's open and openNext fill. Draws and server state go through
 * PetalShopTabFragmentTest's draw, points and user helpers, and dialogs are read from
 * ShadowDialog's record of shown dialogs.
 */
package com.dorbebex.club.module.petalshop.fragment;

import static com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.fragment_activity.PetalShopCardFragmentContainerActivity;
import com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest;
import com.dorbebex.club.module.petalshop.view.RaffleView;
import com.dorbebex.club.module.photograph.fragment.PhotographFragmentTest;
import com.dorbebex.club.module.recommend.Feed;
import com.dorbebex.club.push.UriRecieverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PrivacyGate;

@RunWith(RobolectricTestRunner.class)
public class PetalShopCardFragmentTest {

    @Test
    public void theCardLinkOpensTheCardWheelWithTheBalanceAndADrawGivesACard() throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        try {
            PetalShopGiftActivityTest.signIn();
            // Set before any screen opens, so the app's privacy prompt does not stand in front of
            // the flow.
            PrivacyGate.setAgreed(true);
            // The link comes in over the running app.
            PetalShopConfirmOrderActivityTest.open(HwFansActivity.class, new Intent(RuntimeEnvironment.getApplication(), HwFansActivity.class));
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("honorclub://com.dorbebex.club/common_model?model_type=cardactivity&fast_open=true"));
            Activity receiver = PetalShopConfirmOrderActivityTest.open(UriRecieverActivity.class, link);
            // The receiver hands the link on after a moment.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Activity page = PetalShopConfirmOrderActivityTest.openNext(receiver, PetalShopCardFragmentContainerActivity.class);

            TextView balance = page.findViewById(R.id.petals_num);
            // The balance is 80 before the draw, and the server's count must then reach 70: one
            // draw costs 10.
            await(() -> "80".contentEquals(balance.getText()));
            RaffleView wheel = page.findViewById(R.id.luckpan);
            // The wheel's content description lists its prizes, so a prize name appearing means
            // the prize list has loaded.
            await(() -> String.valueOf(wheel.getContentDescription()).contains("Photo card"));
            PetalShopTabFragmentTest.draw(wheel);
            await(() -> PetalShopTabFragmentTest.points(server) == 70);
            // The prize is shown: a card large, else the prize dialog (the draw is the server's).
            boolean card = PetalShopTabFragmentTest.user(server).has("cards");
            await(() -> {
                // Each poll moves the clock 200 ms, letting the wheel's spin and any delayed posts
                // run before the dialogs are checked.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
                // The main screen's ad dialog may show over it at any time.
                return ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown.isShowing()
                        && (card ? shown.findViewById(R.id.content_img) != null : shown instanceof unnamed.PetalShopRaffleDialog));
            });
        } finally {
            // Screens close before the backend stops, and the shared list is cleared for the next
            // test.
            PhotographFragmentTest.close(PetalShopConfirmOrderActivityTest.screens);
            PetalShopConfirmOrderActivityTest.screens.clear();
            server.stop();
        }
    }

    @Test
    public void aRefusedDrawLeavesTheWheelReadyForTheNextDraw() throws Exception {
        PrivacyGate.setAgreed(true);
        // User 1003 has 5 points and a draw costs 10: the server refuses each draw.
        Feed feed = new Feed("1003");
        try {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("honorclub://com.dorbebex.club/common_model?model_type=cardactivity&fast_open=true"));
            Activity receiver = PetalShopConfirmOrderActivityTest.open(UriRecieverActivity.class, link);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Activity page = PetalShopConfirmOrderActivityTest.openNext(receiver, PetalShopCardFragmentContainerActivity.class);
            RaffleView wheel = page.findViewById(R.id.luckpan);
            await(() -> String.valueOf(wheel.getContentDescription()).contains("Photo card"));

            PetalShopTabFragmentTest.draw(wheel);
            // Polling until the count is exactly 1 waits for this draw's refusal dialog.
            await(() -> refusals() == 1);
            // A second try asks the server again and is refused again.
            PetalShopTabFragmentTest.draw(wheel);
            await(() -> refusals() == 2);
        } finally {
            PhotographFragmentTest.close(PetalShopConfirmOrderActivityTest.screens);
            PetalShopConfirmOrderActivityTest.screens.clear();
            // Closes the Feed after its screens are down.
            feed.close();
        }
    }

    private static long refusals() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // All shown dialogs are counted, not only the latest, so the count rises by one for each
        // refused draw even if another dialog shows on top.
        return ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof unnamed.RaffleDialog).count();
    }
}
