/*
 * Follows a live-video link through two screens. UrlUtils.openUrl routes the live URL to
 * WebLiveVideoPortraitActivity, which loads it in a WebView. The page's full-screen bridge, called
 * with a JSON payload, then starts WebLiveVideoFullScreenActivity, which loads the payload's video
 * URL in landscape. Each started intent is read back from the starting activity's shadow and used
 * to build the next activity. findWebView reaches each WebView through the decor view because the
 * test uses neither activity's fields.
 */
package com.dorbebex.club.base.live_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorbebex.club.base.base_js.ScriptOfLiveVideoFullScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UrlUtils;

@RunWith(RobolectricTestRunner.class)
public class WebLiveVideoPortraitActivityTest {

    /**
     * Depth-first search in child order. It returns the first WebView found, or null when the tree
     * holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aLiveLinkOpensThePortraitPageWhoseScriptOpensTheVideoFullScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String live = "http://127.0.0.1:18790/homelive/7";
        // openUrl must report the link as handled, and the intent it started is then read from the
        // source activity's shadow.
        assertTrue(UrlUtils.openUrl(from, live, "Launch"));
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(WebLiveVideoPortraitActivity.class.getName(), opened.getComponent().getClassName());

        WebLiveVideoPortraitActivity portrait = Robolectric.buildActivity(WebLiveVideoPortraitActivity.class, opened).setup().get();
        WebView webView = findWebView(portrait.getWindow().getDecorView());
        assertEquals(live, shadowOf(webView).getLastLoadedUrl());

        // The video URL differs from the page URL only by its query. The final load check
        // therefore proves the full-screen page loaded the payload's URL and not the portrait
        // page's.
        String video = "http://127.0.0.1:18790/homelive/7?screen=full";
        ((ScriptOfLiveVideoFullScreen) shadowOf(webView).getJavascriptInterface(ScriptOfLiveVideoFullScreen.JS_NAME))
                .openFullScreen("{\"live_video\":true,\"video_url\":\"" + video + "\"}");
        // openFullScreen's work is run on the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent full = shadowOf(portrait).getNextStartedActivity();
        assertEquals(WebLiveVideoFullScreenActivity.class.getName(), full.getComponent().getClassName());

        WebLiveVideoFullScreenActivity screen = Robolectric.buildActivity(WebLiveVideoFullScreenActivity.class, full).setup().get();
        WebView fullView = findWebView(screen.getWindow().getDecorView());
        assertEquals(video, shadowOf(fullView).getLastLoadedUrl());
        // Landscape must be requested by the full-screen activity itself, since the intent carries
        // only the JSON fields.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    }
}
