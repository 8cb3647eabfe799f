/*
 * Walks the private-beta sign-up flow end to end against a local forum server. The flow goes from
 * the beta list through the entry list, the terms screen and the sign-up form, then to my betas
 * and its edit form. Each step opens the next screen with openNext, which builds the intent that
 * the current screen started. The shared helper's static screens list collects every screen, so
 * finally can close them all and then clear the list.
 */
package com.dorbebex.club.module.privatebeta.activity;

import static com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest.openNext;
import static com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest.tap;
import static com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest;
import com.dorbebex.club.module.photograph.fragment.PhotographFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PrivateBetaBaoMingActivityTest {

    @Test
    public void signUpGoesThroughTheTermsAndIsEditedFromMyBetas() throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        try {
            PetalShopGiftActivityTest.signIn();
            PrivateBetaActivity betas = PetalShopConfirmOrderActivityTest.open(PrivateBetaActivity.class,
                    PrivateBetaActivity.createIntent(RuntimeEnvironment.getApplication(), "内测"));
            betas.findViewById(R.id.button_baoming).performClick();

            // openNext reads the intent that the last tap started, so each tap must come before
            // the openNext that follows it.
            PrivateBetaListActivity list = openNext(betas, PrivateBetaListActivity.class);
            tap(list.findViewById(R.id.private_list_recycleview), "Camera update beta");
            PrivateBetaXieyiActivity terms = openNext(list, PrivateBetaXieyiActivity.class);
            TextView agreement = terms.findViewById(R.id.context_neice_xieyi);
            // The terms text comes from the server, so the test waits for it before it starts
            // timing the countdown.
            await(() -> "Report problems within a week.".contentEquals(agreement.getText()));
            // 下一步 counts down the reading time and goes on only once the box is ticked.
            TextView next = terms.findViewById(R.id.private_xieyi_button_sure);
            // One second in, the countdown is running: the label carries its bracketed count, and
            // the button stays disabled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(next.getText().toString(), next.getText().toString().startsWith("下一步 ("));
            assertFalse(next.isEnabled());
            tap(terms.findViewById(R.id.content), "同意");
            // Ten more seconds of looper time pass with the box ticked; by then the button must be
            // enabled, so the countdown has ended and the tick has been seen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue(next.isEnabled());
            tap(terms.findViewById(R.id.content), "下一步");

            PrivateBetaBaoMingActivity form = openNext(terms, PrivateBetaBaoMingActivity.class);
            // A one-slot array lets the lambda keep the view it finds, since a lambda can capture
            // only effectively final locals; the wait repeats until the field can be found.
            EditText[] account = new EditText[1];
            await(() -> (account[0] = form.findViewById(R.id.baoming_edittext)) != null);
            account[0].setText("tester@club");
            ((CheckBox) form.findViewById(R.id.baoming_check)).setChecked(true);
            // The answer is typed and the box is ticked before the click, so the form is submitted
            // complete.
            form.findViewById(R.id.baoming_button).performClick();

            MyPrivateBetaActivity mine = openNext(form, MyPrivateBetaActivity.class);
            // The new sign-up must show in my betas with the 待审核 status text, alongside the beta's
            // name.
            assertTrue(PhotographFragmentTest.awaitText(mine.findViewById(R.id.my_privatebeta_list), "待审核")
                    .contains("Camera update beta"));
            // 修改 on that row opens the edit form for the same sign-up.
            tap(mine.findViewById(R.id.my_privatebeta_list), "修改");
            PrivateBetaBaoMingEditActivity edit = openNext(mine, PrivateBetaBaoMingEditActivity.class);
            // The edit form shows the answer the server kept.
            assertTrue(PhotographFragmentTest.awaitText(edit.findViewById(R.id.baoming_recycleview), "tester@club")
                    .contains("tester@club"));
            ((EditText) edit.findViewById(R.id.baoming_edittext)).setText("tester2@club");
            ((CheckBox) edit.findViewById(R.id.baoming_check)).setChecked(true);
            // The edit form is submitted the same way as the first form: answer first, then the
            // box, then the button.
            edit.findViewById(R.id.baoming_button).performClick();
            // Saved: the edit hands my betas its result code for a reload.
            await(() -> shadowOf(edit).getResultCode() == 1111);
        } finally {
            // The screens list is static and shared with other tests, so it is cleared after
            // closing; otherwise the next test would close these screens again.
            PhotographFragmentTest.close(PetalShopConfirmOrderActivityTest.screens);
            PetalShopConfirmOrderActivityTest.screens.clear();
            server.stop();
        }
    }
}
