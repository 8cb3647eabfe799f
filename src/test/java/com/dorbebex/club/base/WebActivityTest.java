/*
 * Checks the web screen opened through WebActivity.createIntent under Robolectric: the page and
 * header it loads, the title a page's script sets through the ScriptToAll bridge, how the toolbar
 * and the page share the screen, and that a page outside the allowed list can't change the title.
 * Each test opens its own resumed screen with the title "Club".
 */
package com.dorbebex.club.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_js.ScriptToAll;
import com.dorbebex.club.base.base_web.NormalWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String PAGE = "http://127.0.0.1:18790/plugin.php?id=sign";

    /**
     * setup runs the screen through create, start and resume, so the fragment and its web view
     * exist.
     */
    private WebActivity open(String url) {
        return Robolectric.buildActivity(WebActivity.class,
                WebActivity.createIntent(RuntimeEnvironment.getApplication(), url, "Club")).setup().get();
    }

    @Test
    public void aForumPageLoadsInTheWebScreenAndItsScriptSetsTheTitle() {
        WebActivity activity = open(PAGE);
        WebView webView = ((NormalWebFragment) activity.getWebFragment()).getWebView();
        ShadowWebView shadow = shadowOf(webView);
        assertFalse(activity.isFinishing());
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        // The extra headers the fragment sends with the load are checked too.
        assertEquals("10025010", shadow.getLastAdditionalHttpHeaders().get("versionCode"));

        ((ScriptToAll) shadow.getJavascriptInterface("ScriptToAll")).setTitle("Sign-in days");
        // Idled so title work posted to the main thread has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sign-in days", activity.title);
        assertEquals("Sign-in days", activity.getTitle().toString());
    }

    @Test
    public void theBarKeepsItsHeightAndThePageGetsTheRestOfTheScreen() {
        WebActivity activity = open(PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.findViewById(android.R.id.content);
        View bar = activity.findViewById(R.id.toolbar);
        // The page's own content is the web view's, which Robolectric draws none of: its fragment's view holds it.
        View page = activity.getWebFragment().getView();
        assertTrue(page.getHeight() > 0);
        assertEquals(screen.getHeight() - bar.getHeight(), page.getHeight());
    }

    @Test
    public void aPageOffTheWhiteListCannotSetTheTitle() {
        WebActivity activity = open(PAGE);
        WebView webView = ((NormalWebFragment) activity.getWebFragment()).getWebView();
        // The web view's last loaded page is now outside the allowed list, so its script's call
        // must leave the title "Club".
        webView.loadUrl("http://pages.example.net/title.html");

        ((ScriptToAll) shadowOf(webView).getJavascriptInterface("ScriptToAll")).setTitle("Hijacked");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Club", activity.title);
    }
}
