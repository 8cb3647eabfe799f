package com.dorbebex.club.module.homeweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorbebex.club.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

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
        assertEquals("shop", raffle.getData().getQueryParameter("model_type"));

        view.findViewById(R.id.free_trial_layout).performClick();
        Uri trial = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("/url_link", trial.getPath());
        // The trial page is taken from the forum server named in the string resources.
        assertEquals(app.getString(R.string.server_https_url_head) + "freetrial.html", trial.getQueryParameter("url"));
        assertEquals("免费试用", trial.getQueryParameter("title"));
    }
}
