/*
 * Checks that the widget's two taps open the private-beta and public-beta web pages. Each expected
 * page is built from the server_https_url_head string resource, so the test follows the server the
 * resources name. Agreement is set first, and the view is taken right after creation, with no
 * server involved.
 */
package com.dorbebex.club.module.homeweight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;

import com.dorbebex.club.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.PrivacyGate;

@RunWith(RobolectricTestRunner.class)
public class MagicUIUpdateWidgetTest {
    @Test
    public void tapsOpenThePrivateAndThePublicBetaPages() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyGate.setAgreed(true);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View view = widgets.getViewFor(widgets.createWidget(MagicUIUpdateWidget.class, R.layout.widget_honor_club_magic_u_i_update));
        String head = app.getString(R.string.server_https_url_head);

        view.findViewById(R.id.private_beta_layout).performClick();
        // Each tap starts a link whose url query parameter is the resource head followed by the
        // page file name.
        assertEquals(head + "privatebeta.html", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("url"));
        view.findViewById(R.id.public_beta_layout).performClick();
        assertEquals(head + "publicbeta.html", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("url"));
    }
}
