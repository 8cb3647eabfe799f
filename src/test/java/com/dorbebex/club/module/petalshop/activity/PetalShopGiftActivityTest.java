/*
 * Tests the prize page's address flow against the local forum server, and provides the sign-in and
 * wait helpers every shop test uses. await is the common wait: it runs queued main-looper work and
 * sleeps in a loop until a condition holds or ten seconds pass, then asserts it. signIn sends the
 * sign-in request through the app's own RequestFactory and stores the answer with ConfigUtils, so
 * screens opened afterwards act as that user. save fills the address editor, confirms through its
 * dialog and waits for a toast, which toastTexts then reads.
 */
package com.dorbebex.club.module.petalshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.module.photograph.fragment.PhotographFragmentTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.ConfigUtils;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.RequestFactory;

@RunWith(RobolectricTestRunner.class)
public class PetalShopGiftActivityTest {
    private forumserver.ForumServer server;
    /**
     * Unlike the static list in PetalShopConfirmOrderActivityTest, this list belongs to one test
     * instance and lives only as long as that test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = forumserver.ForumServer.start();
        signIn();
    }

    /** Signs user 1001 in at the running server. */
    public static void signIn() throws Exception {
        // The server's sign-in answer, saved the way the app's sign-in flow saves it.
        List<String> answers = new ArrayList<>();
        // The callback only runs once the main looper is idled, which await does; answers carries
        // the body back to the test thread.
        RequestFactory.<String>post(ServerUrls.buildDefaultInterfaceUrl("honorlogin"))
                .params("logintype", "at").params("accesstoken", "hnid-token-1001")
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        answers.add(response.body());
                    }
                });
        await(() -> !answers.isEmpty());
        JSONObject login = new JSONObject(answers.get(0));
        // The body is read as JSON with cookie and loginuid fields; the saved token is the same
        // one sent in the request.
        ConfigUtils.saveLoginInfo(login.getString("cookie"), "hnid-token-1001", null, login.getInt("loginuid"));
    }

    @After
    public void stopServer() {
        PhotographFragmentTest.close(screens);
        // Screens are closed before the server stops.
        server.stop();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, 10000 ms from now; e.g. a condition that turns true on
        // the 30th poll returns after about 300 ms of sleeps plus idle time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Responses from worker threads are delivered through the main looper, so without
            // running its queue the condition could never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails the test rather
        // than returning quietly, and a condition met right at the deadline still passes.
        assertTrue(done.getAsBoolean());
    }

    private static void save(PetalShopEditAddressActivity edit, String address) throws Exception {
        ((EditText) edit.findViewById(R.id.goods_details_realphone)).setText("13800000000");
        ((EditText) edit.findViewById(R.id.goods_details_realname)).setText("Li Lei");
        ((EditText) edit.findViewById(R.id.goods_details_address)).setText(address);
        // Clearing earlier toasts makes the wait below see only the toast from this save.
        ShadowToast.reset();
        edit.findViewById(R.id.goods_details_confirm).performClick();
        // The confirm dialog shows what is saved beside its labels.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // awaitText returns every visible text of the dialog once the name shows, and the label
        // must be among them.
        assertTrue(PhotographFragmentTest.awaitText(dialog, "Li Lei").contains("收件人"));
        PetalShopConfirmOrderActivityTest.tap(dialog, "确定");
        await(() -> ShadowToast.getLatestToast() != null);
    }

    /** The texts on the app's own toast view. */
    private static List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        // Requires a toast to exist, so it is only called after save has waited for one.
        PhotographFragmentTest.texts(ShadowToast.getLatestToast().getView(), texts);
        return texts;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @Test
    public void addressIsAddedFromThePrizePageAndAnEmptyOneIsRefused() throws Exception {
        PetalShopGiftActivity gifts = open(PetalShopGiftActivity.class,
                PetalShopGiftActivity.createIntent(RuntimeEnvironment.getApplication(), 0));
        // Both views are fetched once and then read in the waits, because the page changes their
        // visibility in place.
        View newAddress = gifts.findViewById(R.id.order_new_address);
        View card0 = gifts.findViewById(R.id.order_address);
        // No address yet: the add-address row stands where the address card would be.
        await(() -> card0.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, newAddress.getVisibility());

        newAddress.performClick();
        // The click only records the intent; the editor is built from it by hand below.
        Intent next = shadowOf(gifts).getNextStartedActivity();
        assertEquals(PetalShopEditAddressActivity.class.getName(), next.getComponent().getClassName());
        PetalShopEditAddressActivity edit = open(PetalShopEditAddressActivity.class, next);

        // An empty address must be refused with a toast, and the editor must stay open.
        save(edit, "");
        assertTrue(toastTexts().toString(), toastTexts().contains("地址过长或不正确"));
        assertFalse(edit.isFinishing());

        // A real address is accepted: the success toast shows and the editor finishes.
        save(edit, "1 Harbour Road");
        assertTrue(toastTexts().toString(), toastTexts().contains("保存成功"));
        assertTrue(edit.isFinishing());

        // Back on the prize page (the editor was started for its result, as a phone hands it back).
        shadowOf(gifts).receiveResult(next, Activity.RESULT_CANCELED, null);
        View card = gifts.findViewById(R.id.order_address);
        TextView address = gifts.findViewById(R.id.order_user_address);
        // Visibility and text are awaited together, so the assertion below never reads an address
        // that has not been filled in yet.
        await(() -> card.getVisibility() == View.VISIBLE && address.getText().length() > 0);
        assertEquals("1 Harbour Road", address.getText().toString());
    }
}
