/*
 * Drives the gift, goods-details, order-confirm and address-editor screens end to end against a
 * locally started forum server, and holds screen helpers that the other shop tests reuse. open
 * builds a screen up to its shown state and records its controller in the static screens list,
 * which stopServer closes and clears after every test. openNext and tap poll through await, which
 * runs the main looper's queued work, so they only make progress while the server runs and a user
 * is signed in. The one test goes from a prize tile to the success dialog of a points exchange.
 */
package com.dorbebex.club.module.petalshop.activity;

import static com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.photograph.fragment.PhotographFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PetalShopConfirmOrderActivityTest {
    /**
     * A fresh server is started before each test and stopped after it, so every test begins from
     * the server's starting data.
     */
    private forumserver.ForumServer server;
    /** The screens a test opened, closed after it. */
    public static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The server must be answering before signIn sends its request, so the start comes first.
        server = forumserver.ForumServer.start();
        PetalShopGiftActivityTest.signIn();
    }

    @After
    public void stopServer() {
        // The list is static and shared with other test classes, so it must be cleared here, or
        // the next test would close these finished controllers again.
        PhotographFragmentTest.close(screens);
        screens.clear();
        server.stop();
    }

    /** Waits for the screen to start an activity of the type (skipping others) and opens it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Activity from, Class<T> type) throws Exception {
        // A one-slot array lets the lambda store the match, since a lambda may only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        await(() -> {
            // Each poll drains the queue of started intents. Intents for other screens are taken
            // off and dropped, and the loop stops at the first intent whose component class equals
            // type, e.g. queued details then order intents give the order intent when type is the
            // order screen.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && next[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                next[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return next[0] != null;
        });
        // Only the intent is captured by the screen under test; the target is built here, because
        // Robolectric does not start it.
        return open(type, next[0]);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so views exist and listeners
        // are set before the caller uses them.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Waits for a view showing the text and taps it (or the row holding it). */
    public static void tap(View root, String text) throws Exception {
        View[] found = new View[1];
        // The assignment inside the condition keeps the view that was found, so it need not be
        // searched again.
        await(() -> (found[0] = find(root, text)) != null);
        View view = found[0];
        // Climbs from the matched label to its first clickable ancestor, e.g. a label inside a
        // list row taps the row; if no ancestor is clickable, the topmost view is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // A view that is not visible hides its whole subtree, so off-screen pager pages and gone
        // rows are never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must be equal; a text that merely contains the wanted one does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth first, children in order; the first match is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void prizeOpensItsGoodsWhichIsExchangedForPointsOnceAnAddressIsGiven() throws Exception {
        Activity gifts = open(PetalShopGiftActivity.class, PetalShopGiftActivity.createIntent(RuntimeEnvironment.getApplication(), 0));
        // The tile is looked up only inside the pager, so a text with the same wording elsewhere
        // on the screen is not tapped.
        tap(gifts.findViewById(R.id.hw_viewpager), "Club sticker pack");

        PetalShopGoodsDetailsActivity details = openNext(gifts, PetalShopGoodsDetailsActivity.class);
        TextView buy = details.findViewById(R.id.goods_details_click);
        // The click waits until the button shows this label, so it is made only once the screen is
        // in that state.
        await(() -> "立即兑换".contentEquals(buy.getText()));
        buy.performClick();

        PetalShopConfirmOrderActivity order = openNext(details, PetalShopConfirmOrderActivity.class);
        assertEquals("Club sticker pack", ((TextView) order.findViewById(R.id.order_goods_name)).getText().toString());
        // The bar shows the page's title (initActionBar's).
        TextView title = order.findViewById(R.id.noedit_title);
        assertTrue(title.isShown() && "兑换信息确认".contentEquals(title.getText()));
        // With no saved address, the order page offers the new-address row, which starts the
        // editor.
        order.findViewById(R.id.order_new_address).performClick();
        PetalShopEditAddressActivity edit = openNext(order, PetalShopEditAddressActivity.class);
        ((EditText) edit.findViewById(R.id.goods_details_realphone)).setText("13800000000");
        ((EditText) edit.findViewById(R.id.goods_details_realname)).setText("Li Lei");
        ((EditText) edit.findViewById(R.id.goods_details_address)).setText("1 Harbour Road");
        edit.findViewById(R.id.goods_details_confirm).performClick();
        // Saving first asks for confirmation in a dialog; its next button commits, and the editor
        // finishing shows the save went through.
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_username_next).performClick();
        await(edit::isFinishing);

        ((CheckBox) order.findViewById(R.id.order_checkbox)).setChecked(true);
        // A second tap on the page: the clock stands still here, so the double-tap guard is reset.
        order.clickListener.resetTime();
        order.findViewById(R.id.order_confirm).performClick();
        List<String> seen = new ArrayList<>();
        // Each poll clears and then refills the list from the latest dialog, so texts from an
        // earlier dialog or round do not linger.
        await(() -> {
            seen.clear();
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                PhotographFragmentTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), seen);
            }
            return seen.contains("恭喜您获得Club sticker pack，您可以在我的奖品页面查看商品邮寄状态");
        });
    }
}
