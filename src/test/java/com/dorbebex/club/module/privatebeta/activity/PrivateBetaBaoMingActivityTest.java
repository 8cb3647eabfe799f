/*
 * Drives the private-beta screens end to end under Robolectric against a local
 * forumserver.ForumServer. The first test goes from the beta home through the list, the terms
 * screen and the sign-up form to the user's own betas, and then edits the saved answer. The other
 * two tests start a server from a rewritten copy of the stub data in which an existing application
 * carries a logtype answer, and they check what the edit form shows. Screen helpers such as open,
 * openNext, tap, await, awaitText and texts come from other test classes. Each test signs in
 * before opening a screen, and in its finally block it closes and clears the shared screens list
 * before stopping its server.
 */
package com.dorbebex.club.module.privatebeta.activity;

import static com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest.open;
import static com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest.openNext;
import static com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest.tap;
import static com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest;
import com.dorbebex.club.module.photograph.fragment.PhotographFragmentTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivateBetaBaoMingActivityTest {

    @Test
    public void signUpGoesThroughTheTermsAndIsEditedFromMyBetas() throws Exception {
        // The server is stopped in the finally block whatever the outcome, so a failing assertion
        // leaves no server running for the next test.
        forumserver.ForumServer server = forumserver.ForumServer.start();
        try {
            // Signs in before any screen asks the server for data, so the sign-up is made as that
            // user.
            PetalShopGiftActivityTest.signIn();
            // Opens the beta home with the title extra "内测". Its sign-up button starts the list
            // screen, which openNext takes from the activity that betas started.
            PrivateBetaActivity betas = PetalShopConfirmOrderActivityTest.open(PrivateBetaActivity.class,
                    PrivateBetaActivity.createIntent(RuntimeEnvironment.getApplication(), "内测"));
            betas.findViewById(R.id.button_baoming).performClick();

            PrivateBetaListActivity list = openNext(betas, PrivateBetaListActivity.class);
            // Picks the beta by the text of its row in the list.
            tap(list.findViewById(R.id.private_list_recycleview), "Camera update beta");
            PrivateBetaXieyiActivity terms = openNext(list, PrivateBetaXieyiActivity.class);
            TextView agreement = terms.findViewById(R.id.context_neice_xieyi);
            // The agreement text arrives from the server after the screen opens, so the test waits
            // for it before it looks at the button.
            await(() -> "Report problems within a week.".contentEquals(agreement.getText()));
            // 下一步 counts down the reading time and goes on only once the box is ticked.
            TextView next = terms.findViewById(R.id.private_xieyi_button_sure);
            // After one simulated second the countdown is running: the label carries a bracketed
            // remainder and the button stays disabled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(next.getText().toString(), next.getText().toString().startsWith("下一步 ("));
            assertFalse(next.isEnabled());
            // With the box ticked, ten more simulated seconds run out the countdown, and only then
            // is the button expected to be enabled.
            tap(terms.findViewById(R.id.content), "同意");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue(next.isEnabled());
            tap(terms.findViewById(R.id.content), "下一步");

            PrivateBetaBaoMingActivity form = openNext(terms, PrivateBetaBaoMingActivity.class);
            // A one-element array lets the lambda, which may only capture effectively final
            // locals, store the view it finds.
            EditText[] account = new EditText[1];
            // The field may not exist until the form's data has loaded, so the lookup is repeated
            // inside await until it returns non-null.
            await(() -> (account[0] = form.findViewById(R.id.baoming_edittext)) != null);
            account[0].setText("tester@club");
            ((CheckBox) form.findViewById(R.id.baoming_check)).setChecked(true);
            // The form is submitted only after both the account text and the ticked box are in
            // place.
            form.findViewById(R.id.baoming_button).performClick();

            MyPrivateBetaActivity mine = openNext(form, MyPrivateBetaActivity.class);
            // The new application is listed on my betas with "待审核". awaitText waits for that text,
            // and what it returns must also include the beta's title.
            assertTrue(PhotographFragmentTest.awaitText(mine.findViewById(R.id.my_privatebeta_list), "待审核")
                    .contains("Camera update beta"));
            // "修改" on the listed application opens its edit form.
            tap(mine.findViewById(R.id.my_privatebeta_list), "修改");
            PrivateBetaBaoMingEditActivity edit = openNext(mine, PrivateBetaBaoMingEditActivity.class);
            // The edit form shows the answer the server kept.
            assertTrue(PhotographFragmentTest.awaitText(edit.findViewById(R.id.baoming_recycleview), "tester@club")
                    .contains("tester@club"));
            ((EditText) edit.findViewById(R.id.baoming_edittext)).setText("tester2@club");
            ((CheckBox) edit.findViewById(R.id.baoming_check)).setChecked(true);
            // Submits the changed account with the box ticked again.
            edit.findViewById(R.id.baoming_button).performClick();
            // Saved: the edit hands my betas its result code for a reload.
            await(() -> shadowOf(edit).getResultCode() == 1111);
        } finally {
            // Closes every screen the test opened and empties the shared list, so the next test
            // starts with none.
            PhotographFragmentTest.close(PetalShopConfirmOrderActivityTest.screens);
            PetalShopConfirmOrderActivityTest.screens.clear();
            server.stop();
        }
    }

    /**
     * The server, with the beta asking for its kind too (logtype: 1 without logs, 2 with), which
     * club_tester signed up for with that kind.
     */
    private static forumserver.ForumServer startWithKind(String kind) throws Exception {
        // Reads the stub data relative to the working directory and parses it with Gson as one
        // JSON object that can be changed in memory.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/forumserver/forum-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the first entry of betas is changed.
        JsonObject beta = data.getAsJsonArray("betas").get(0).getAsJsonObject();
        // The required logtype field (ismust 1) is appended to the end of fields.
        // theNoLogKindChosenAgainOnTheEditFormLeavesItOpen reads the form's last row as this
        // field.
        beta.getAsJsonArray("fields").add(JsonParser.parseString(
                "{\"name\": \"logtype\", \"title\": \"Kind\", \"msg\": \"\", \"ismust\": 1}"));
        // Adds application id 1 for uid 1001, whose answers hold the account, the phone number
        // that editForm waits for, and the given kind. kind is placed between quotes in the JSON
        // text, so callers pass plain digits such as "1" or "2".
        beta.getAsJsonArray("applicants").add(JsonParser.parseString("{\"id\": 1, \"uid\": 1001, \"answers\": "
                + "{\"betaaccount\": \"tester@club\", \"phone\": \"13800000000\", \"logtype\": \"" + kind + "\"}}"));
        // The rewritten data goes to a temp file that is deleted when the JVM exits.
        File file = File.createTempFile("forum-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set just for the start call, and the finally block clears it straight
        // after, so servers started later in the run no longer see this file.
        System.setProperty(forumserver.ForumServer.DATA_PROPERTY, file.getPath());
        try {
            return forumserver.ForumServer.start();
        } finally {
            System.clearProperty(forumserver.ForumServer.DATA_PROPERTY);
        }
    }

    /** The application's form, opened by 修改 on 我的内测, once its phone shows. */
    private static PrivateBetaBaoMingEditActivity editForm() throws Exception {
        // Opens my betas directly with its title extra instead of through the beta home, then taps
        // "修改" on the application.
        PetalShopGiftActivityTest.signIn();
        MyPrivateBetaActivity mine = open(MyPrivateBetaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPrivateBetaActivity.class).putExtra("title", "我的内测"));
        tap(mine.findViewById(R.id.my_privatebeta_list), "修改");
        PrivateBetaBaoMingEditActivity edit = openNext(mine, PrivateBetaBaoMingEditActivity.class);
        // Seeing the phone answer shows that the form's rows have loaded. The text returned by
        // awaitText is not needed here.
        PhotographFragmentTest.awaitText(edit.findViewById(R.id.baoming_recycleview), "13800000000");
        return edit;
    }

    @Test
    public void theNoLogKindChosenAgainOnTheEditFormLeavesItOpen() throws Exception {
        // Kind "2" is the with-logs kind in startWithKind's note, so the form opens with that kind
        // chosen.
        forumserver.ForumServer server = startWithKind("2");
        try {
            PrivateBetaBaoMingEditActivity edit = editForm();
            ViewGroup rows = edit.findViewById(R.id.baoming_recycleview);
            // 无日志内测 takes the account field away; its box, tapped itself, is unticked, and
            // 无日志内测 is chosen again.
            View kind = rows.getChildAt(rows.getChildCount() - 1);
            // The layout is clicked, then the check box itself, then the layout again, to reach
            // the state the comment above describes.
            kind.findViewById(R.id.layout_no_log).performClick();
            kind.findViewById(R.id.private_check_no_log).performClick();
            kind.findViewById(R.id.layout_no_log).performClick();
            // Runs the main-looper work that the clicks posted before the form is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // The form must stay open, and the account answer must stay off the rows.
            assertFalse(edit.isFinishing());
            List<String> seen = new ArrayList<>();
            PhotographFragmentTest.texts(rows, seen);
            assertFalse(seen.contains("tester@club"));
        } finally {
            PhotographFragmentTest.close(PetalShopConfirmOrderActivityTest.screens);
            PetalShopConfirmOrderActivityTest.screens.clear();
            server.stop();
        }
    }

    @Test
    public void anApplicationWithoutLogsShowsItsFieldsAfterTheAccountOnTheEditForm() throws Exception {
        // Kind "1" is the without-logs kind, so the account must not show, while the phone answer
        // and the "无日志内测" label do.
        forumserver.ForumServer server = startWithKind("1");
        try {
            List<String> seen = new ArrayList<>();
            PhotographFragmentTest.texts(editForm().findViewById(R.id.baoming_recycleview), seen);
            assertFalse(seen.contains("tester@club"));
            // The collected texts are the assertion's message, so a failure shows what was on the
            // form.
            assertTrue(seen.toString(), seen.contains("13800000000") && seen.contains("无日志内测"));
        } finally {
            PhotographFragmentTest.close(PetalShopConfirmOrderActivityTest.screens);
            PetalShopConfirmOrderActivityTest.screens.clear();
            server.stop();
        }
    }
}
