/*
 * Checks that UrlUtils.openUrl, given a shop product link while no installed app can take it,
 * falls back to WebActivity and passes the link along as the "url" extra.
 */
package com.dorbebex.club.third_opener.vmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorbebex.club.base.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UrlUtils;

@RunWith(RobolectricTestRunner.class)
public class VmallAgentTest {

    @Test
    public void aShopLinkWithoutTheShopAppOpensThePageInTheWebScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting an intent that no installed app answers throws, as on a phone without the shop.
        shadowOf(activity.getApplication()).checkActivities(true);
        String link = "https://m.vmall.com/product/10086.html";

        // The result must be true even though the shop app is absent, so opening the fallback
        // screen counts as a successful open.
        assertTrue(UrlUtils.openUrl(activity, link, null));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The started intent must name WebActivity as its component class, and its "url" extra
        // must hold the very link that was passed in.
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("url"));
    }
}
