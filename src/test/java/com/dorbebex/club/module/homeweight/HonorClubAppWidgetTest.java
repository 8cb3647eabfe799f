/*
 * Checks the app widget's two states, which are chosen by PrivacyGate. With agreement it shows the
 * normal panel with the logo and system-update taps. Without agreement it shows only a panel whose
 * button opens the app. No server is needed, because every check is on the views and on the
 * intents the taps start.
 */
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
import com.dorbebex.club.base.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.PrivacyGate;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HonorClubHotWidgetTest.Launcher.class)
public class HonorClubAppWidgetTest {
    /**
     * Creates one widget of the provider with the given layout and returns its current view.
     */
    private static View place(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        return widgets.getViewFor(widgets.createWidget(provider, layout));
    }

    @Test
    public void tapsOpenTheHomeAndTheSystemUpdatePage() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyGate.setAgreed(true);
        View view = place(HonorClubAppWidget.class, R.layout.widget_honor_club_app);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_normal).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_protocal).getVisibility());

        view.findViewById(R.id.logo_icon).performClick();
        // The logo tap sends an app link whose path is /open.
        assertEquals("/open", shadowOf(app).getNextStartedActivity().getData().getPath());

        view.findViewById(R.id.system_update).performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        Uri link = tap.getData();
        assertEquals("/url_link", link.getPath());
        // The expected page is the string resource server_https_url_head followed by
        // systemupdate.html, so it follows whichever server the resources name.
        String page = app.getString(R.string.server_https_url_head) + "systemupdate.html";
        assertEquals(page, link.getQueryParameter("url"));

        // The link receiver hands the page to the splash, which opens it in the app's web screen.
        Intent web = HonorClubHotWidgetTest.splashTarget(tap);
        assertNotNull(web);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void beforeThePrivacyAgreementOnlyTheOpenAppPanelShows() {
        Application app = RuntimeEnvironment.getApplication();
        // Agreement is cleared before placing the widget, because the panel is chosen when the
        // widget is created.
        PrivacyGate.setAgreed(false);
        View view = place(HonorClubAppWidget.class, R.layout.widget_honor_club_app);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_protocal).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_normal).getVisibility());

        view.findViewById(R.id.btn).performClick();
        assertEquals("/open", shadowOf(app).getNextStartedActivity().getData().getPath());
    }
}
