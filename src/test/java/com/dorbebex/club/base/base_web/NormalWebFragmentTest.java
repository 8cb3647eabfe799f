/*
 * Robolectric tests of the JavaScript bridge and cookie handling that NormalWebFragment sets up
 * inside WebActivity. The first test signs in, opens the forum's sign page against a local
 * ForumServer and pulls each registered JavaScript interface from the shadow WebView by its name.
 * It calls each one as page script would and checks what it produces: login info, a dialog, a
 * started activity, a loaded URL or a toast. The second test opens two WebActivities, one on the
 * forum and one on another host, and reads the process-wide CookieManager for both. Each test
 * stops the server in finally, so it stops even when an assertion throws.
 */
package com.dorbebex.club.base.base_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.base_js.ScriptToBind;
import com.dorbebex.club.base.base_js.ScriptToPrivate;
import com.dorbebex.club.base.base_js.ScriptToSelfServer;
import com.dorbebex.club.base.base_js.ScriptToShare;
import com.dorbebex.club.base.base_js.ScriptToUpSetCards;
import com.dorbebex.club.base.base_js.ScripteOfOOBE;
import com.dorbebex.club.base.base_js.ScripteOfSource;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class NormalWebFragmentTest {

    @Test
    public void aForumPageCallsTheAppThroughEachScriptOfTheBridge() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            // The session must exist before the activity is built, because the bridge's login info
            // and the forum cookie both come from it.
            BlogPublishActivityTest.signIn();
            WebActivity activity = Robolectric.buildActivity(WebActivity.class, WebActivity.createIntent(
                    RuntimeEnvironment.getApplication(), "http://127.0.0.1:18790/plugin.php?id=sign", "Club")).setup().get();
            WebView webView = ((NormalWebFragment) activity.getWebFragment()).getWebView();
            ShadowWebView web = shadowOf(webView);

            String page = "http://127.0.0.1:18790/plugin.php?id=sign";
            ScriptToUpSetCards cards = (ScriptToUpSetCards) web.getJavascriptInterface("honorClubJsInterface");
            // Robolectric's WebView loads no real page, so onPageFinished is driven by hand on the
            // next lines. The login info is empty before that call and holds a uid only after it.
            assertEquals("", cards.getLoginInfo());
            web.getWebViewClient().onPageFinished(webView, page);
            assertTrue(cards.getLoginInfo().contains("\"uid\""));
            assertTrue(((ScriptToSelfServer) web.getJavascriptInterface("honorClubToSelfServer")).isAppLogin());

            ((ScriptToShare) web.getJavascriptInterface("ScriptToShare")).toShare("{\"title\":\"Sign in\",\"linkurl\":\"" + page + "\"}");
            // Running the main looper lets anything toShare posted complete before the latest
            // dialog is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            ((ScriptToPrivate) web.getJavascriptInterface(ScriptToPrivate.JS_NAME)).openSystemMangerOfPrivate();
            // getNextStartedActivity consumes the intent it returns, so the second check sees only
            // the intent started by the OOBE call, and not the privacy call's intent again.
            assertEquals("com.hihonor.systemmanager", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
            ((ScripteOfOOBE) web.getJavascriptInterface(ScripteOfOOBE.JS_NAME)).openSystemProtocal();
            assertEquals("com.hihonor.systemmanager", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
            // showSource is static and loads a javascript: URL into the WebView. Once the looper
            // has run, the shadow records it as the last loaded URL.
            ScripteOfSource.showSource(webView);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(web.getLastLoadedUrl().startsWith("javascript:window.ScripteOfSource.showSource("));

            ((ScriptToBind) web.getJavascriptInterface(ScriptToBind.JS_NAME)).updateBindState();
            shadowOf(Looper.getMainLooper()).idle();
            // updateBindState both finishes the activity and shows the sync-success toast. The
            // toast's text is read from the message view of its custom layout.
            assertTrue(activity.isFinishing());
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.leaf.log.R.id.message);
            assertEquals(activity.getString(R.string.msg_of_sync_success), toast.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theSessionCookieGoesToTheForumsPagesAndToNoOtherHost() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            BlogPublishActivityTest.signIn();
            String forum = "http://127.0.0.1:18790/plugin.php?id=sign";
            String other = "https://example.org/page.html";
            Robolectric.buildActivity(WebActivity.class, WebActivity.createIntent(
                    RuntimeEnvironment.getApplication(), forum, "Club")).setup();
            Robolectric.buildActivity(WebActivity.class, WebActivity.createIntent(
                    RuntimeEnvironment.getApplication(), other, "Club")).setup();
            // Both activities write to the same process-wide CookieManager. Idling lets any cookie
            // work posted during their setup finish before the reads.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(CookieManager.getInstance().getCookie(forum) != null);
            // getCookie gives null when no cookie is stored for that host, so this checks that the
            // session was never set for the other page.
            assertNull(CookieManager.getInstance().getCookie(other));
        } finally {
            server.stop();
        }
    }
}
