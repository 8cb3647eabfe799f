/*
 * Checks a widget that needs no server or privacy agreement: its two taps build view links for the
 * shop model and for the trial web page. A second test reads the package's manifest. Every update
 * receiver in the homeweight package must carry appwidget-provider metadata whose initialLayout
 * inflates, and there must be exactly six of them.
 */
package com.dorbebex.club.module.homeweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.view.View;

import com.dorbebex.club.R;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

import unnamed.ResourceUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HonorOfficialActivitiesWidgetTest {
    @Test
    public void updateFillsTheWidgetAndItsTapsOpenTheRaffleAndTheTrialPage() {
        Application app = RuntimeEnvironment.getApplication();
        ResourceUtils.init(app);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(HonorOfficialActivitiesWidget.class, R.layout.honor_official_activities_widget);
        View view = widgets.getViewFor(id);

        view.findViewById(R.id.raffle_layout).performClick();
        Intent raffle = shadowOf(app).getNextStartedActivity();
        assertNotNull(raffle);
        assertEquals(Intent.ACTION_VIEW, raffle.getAction());
        assertEquals("/common_model", raffle.getData().getPath());
        // The raffle tap is a view intent for the /common_model path, with model_type set to shop.
        assertEquals("shop", raffle.getData().getQueryParameter("model_type"));

        view.findViewById(R.id.free_trial_layout).performClick();
        Uri trial = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("/url_link", trial.getPath());
        // The trial page is taken from the forum server named in the string resources.
        assertEquals(app.getString(R.string.server_https_url_head) + "freetrial.html", trial.getQueryParameter("url"));
        // The title parameter is compared to the fixed string exactly as written.
        assertEquals("免费试用", trial.getQueryParameter("title"));
    }

    @Test
    public void everyWidgetReceiverTakesTheUpdateBroadcastAndNamesItsProviderLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        // GET_META_DATA is needed here, because without it loadXmlMetaData has no metadata to
        // read.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA);
        int widgets = 0;
        for (ResolveInfo info : receivers) {
            // Only receivers in the widget package are counted. Other receivers of the update
            // broadcast are skipped.
            if (!info.activityInfo.name.startsWith("com.dorbebex.club.module.homeweight.")) {
                continue;
            }
            widgets++;
            XmlResourceParser xml = info.activityInfo.loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            assertNotNull(info.activityInfo.name, xml);
            // Skips the document start and any other events until the root element, which must be
            // appwidget-provider.
            while (xml.next() != XmlPullParser.START_TAG) {
            }
            assertEquals("appwidget-provider", xml.getName());
            // Reads android:initialLayout as a resource id, which is 0 when the attribute is
            // absent. Inflating the layout fails the test if the layout cannot be built.
            int layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
            assertNotNull(info.activityInfo.name, android.view.LayoutInflater.from(app).inflate(layout, null));
        }
        // Adding or removing a widget receiver changes this count.
        assertEquals(6, widgets);
    }
}
