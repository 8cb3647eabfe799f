/*
 * Checks how UrlUtils handles links from a plain activity. A custom scheme opens the installed app
 * that declares it, and when no app is installed the link goes to WebActivity with a fallback URL
 * chosen per agent. An app link with no inner URL goes out as ACTION_VIEW for the system to
 * resolve. A club goods page is rewritten to the shop app's scheme when that app is installed.
 * Installed apps are faked by adding activities and intent filters to Robolectric's package
 * manager.
 */
package com.dorbebex.club.third_opener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;

import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.push.UriRecieverActivity;
import com.dorbebex.club.third_opener.qinxuan.QinxuanAgent;
import com.dorbebex.club.utils.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdUrlTurnnerTest {

    @Test
    public void aLinkOpensItsAppWhereInstalledAndOtherwiseFallsBackAsEachAgentSays() {
        // Any activity serves as the starting context, and the test reads the intents it started.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting an intent that no installed app answers throws, as on a phone.
        shadowOf(activity.getApplication()).checkActivities(true);
        String service = "hwphoneservice://externalapp/home";
        ComponentName serviceApp = new ComponentName("com.hihonor.phoneservice", "com.hihonor.phoneservice.MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("hwphoneservice");
        // Registers the service app's activity with a VIEW filter on its scheme, so the intent
        // resolves instead of throwing under checkActivities.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(serviceApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(serviceApp, filter);

        UrlUtils.openmessageurl(activity, service);
        // The started intent carries the link unchanged.
        assertEquals(service, shadowOf(activity).getNextStartedActivity().getDataString());

        // No shop app of the club's own brand: its store page opens in the web screen.
        UrlUtils.openmessageurl(activity, "qx://goods:8888/goodsDetail?goodsId=7");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), store.getComponent().getClassName());
        // When no app declares the qx scheme, the web screen receives the agent's
        // INTENT_URL_INSTALL page as its url extra instead of the link.
        assertEquals(QinxuanAgent.INTENT_URL_INSTALL, store.getStringExtra("url"));

        // No brand shop app: the product page itself opens in the web screen.
        String product = "https://www.hihonor.com/cn/m/product/10086.html";
        UrlUtils.openHyperLink(activity, product, "Shop", false, false);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // Here the fallback URL is the link itself.
        assertEquals(product, page.getStringExtra("url"));
    }

    @Test
    public void anAppLinkWithoutAnInnerUrlOpensThroughTheSystem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String post = "honorclub://com.dorbebex.club/blog_details?tid=1001";

        // No package is faked in this test, so the link is not matched to an installed app.
        UrlUtils.openHyperLink(activity, post, "Post", false, false);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(post, opened.getDataString());
        // Resolving the intent against the app's own manifest shows that the system would hand it
        // to UriRecieverActivity.
        assertEquals(UriRecieverActivity.class.getName(),
                activity.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }

    @Test
    public void aClubGoodsPageOpensTheShopAppAtThatProduct() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName shopApp = new ComponentName("cn.honor.qinxuan", "cn.honor.qinxuan.MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("qx");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(shopApp);
        // Unlike in the first test, the qx scheme now resolves, so no web fallback is used.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(shopApp, filter);

        // The http page with type=goods and id=7 becomes the shop-scheme link with goodsId=7.
        UrlUtils.openHyperLink(activity, "http://127.0.0.1/qinxuan.html?type=goods&id=7", "Shop", false, false);
        assertEquals("qx://goods:8888/goodsDetail?goodsId=7",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
