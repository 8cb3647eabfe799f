package com.dorbebex.club.module.privatebeta.activity;

import static com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest.openNext;
import static com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest.tap;
import static com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

            PrivateBetaListActivity list = openNext(betas, PrivateBetaListActivity.class);
            tap(list.findViewById(R.id.private_list_recycleview), "Camera update beta");
            PrivateBetaXieyiActivity terms = openNext(list, PrivateBetaXieyiActivity.class);
            TextView agreement = terms.findViewById(R.id.context_neice_xieyi);
            await(() -> "Report problems within a week.".contentEquals(agreement.getText()));
            ((CheckBox) terms.findViewById(R.id.private_xieye_check)).setChecked(true);
            terms.findViewById(R.id.private_xieyi_button_sure).performClick();

            PrivateBetaBaoMingActivity form = openNext(terms, PrivateBetaBaoMingActivity.class);
            EditText[] account = new EditText[1];
            await(() -> (account[0] = form.findViewById(R.id.baoming_edittext)) != null);
            account[0].setText("tester@club");
            ((CheckBox) form.findViewById(R.id.baoming_check)).setChecked(true);
            form.findViewById(R.id.baoming_button).performClick();

            MyPrivateBetaActivity mine = openNext(form, MyPrivateBetaActivity.class);
            assertTrue(PhotographFragmentTest.awaitText(mine.findViewById(R.id.my_privatebeta_list), "待审核")
                    .contains("Camera update beta"));
            tap(mine.findViewById(R.id.my_privatebeta_list), "修改");
            PrivateBetaBaoMingEditActivity edit = openNext(mine, PrivateBetaBaoMingEditActivity.class);
            // The edit form shows the answer the server kept.
            assertTrue(PhotographFragmentTest.awaitText(edit.findViewById(R.id.baoming_recycleview), "tester@club")
                    .contains("tester@club"));
            ((EditText) edit.findViewById(R.id.baoming_edittext)).setText("tester2@club");
            ((CheckBox) edit.findViewById(R.id.baoming_check)).setChecked(true);
            edit.findViewById(R.id.baoming_button).performClick();
            // Saved: the edit hands my betas its result code for a reload.
            await(() -> shadowOf(edit).getResultCode() == 1111);
        } finally {
            PhotographFragmentTest.close(PetalShopConfirmOrderActivityTest.screens);
            PetalShopConfirmOrderActivityTest.screens.clear();
            server.stop();
        }
    }
}
