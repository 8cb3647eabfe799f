/*
 * Without a sign-in, the black-list setting opens MineLoginWebActivity, which loads
 * ServerUrls.buildLoginUrl. The test then plays the page: it sets the forum's auth cookie for the
 * validate URL and calls the WebViewClient callbacks for that URL in the order a browser would.
 * Afterwards the user must be logged in and the login page finishing.
 */
package com.dorbebex.club.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.module.mine.MineTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MineLoginWebActivityTest {
    private MineTab tab;

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void theWebLoginPageSignsInWithTheForumsCookieAndCloses() throws Exception {
        tab = new MineTab();
        tab.mine.findViewById(R.id.img_setting).performClick();
        HonorSettingFragmentContainerActivity settings = tab.follow(tab.main, HonorSettingFragmentContainerActivity.class);
        settings.findViewById(R.id.blacklist_setting).performClick();
        MineLoginWebActivity login = tab.follow(settings, MineLoginWebActivity.class);
        // Checks the login screen's first load through the shadow's last loaded URL, since
        // Robolectric's WebView loads no page.
        assertEquals(ServerUrls.buildLoginUrl(), shadowOf(login.webView).getLastLoadedUrl());

        // The page plays its part: the forum sets its cookie, then redirects through the validate link.
        String validate = ServerUrls.getApiHead() + "plugin.php?id=honorlogin:validate";
        // The cookie is stored under the validate URL, so a cookie lookup for that URL finds the
        // auth name the app expects.
        CookieManager.getInstance().setCookie(validate, ServerUrls.getAuthName() + "=abc");
        WebViewClient client = shadowOf(login.webView).getWebViewClient();
        // shouldOverrideUrlLoading runs before onPageFinished, in the order a redirect followed by
        // a finished load would call them.
        client.shouldOverrideUrlLoading(login.webView, validate);
        client.onPageFinished(login.webView, validate);

        assertTrue(UserSession.isLogin());
        assertTrue(login.isFinishing());
    }
}
