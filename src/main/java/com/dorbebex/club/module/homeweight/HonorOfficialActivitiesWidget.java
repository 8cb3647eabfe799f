/*
 * Fills a static widget with two tap targets, one opening a deep-link URI and one opening a titled
 * link. No network or shared state is involved, and each onUpdate rebuilds the views for every id
 * it is given.
 */
package com.dorbebex.club.module.homeweight;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.dorbebex.club.R;

import unnamed.PendingIntentHelper;

public class HonorOfficialActivitiesWidget extends AppWidgetProvider {
    /**
     * Builds fresh views for a single widget id. Request codes 9 and 10 give the two
     * PendingIntents different codes, and the update targets only the given id rather than the
     * whole provider.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int i) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.honor_official_activities_widget);
        remoteViews.setOnClickPendingIntent(R.id.raffle_layout, PendingIntentHelper.createUriIntent(context, "honorclub://com.dorbebex.club/common_model?fast_open=true&imm_back=true&main_no_adv=true&model_type=shop", 9));
        // The light background layout is applied only on API 31 and later, where the method
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews.setLightBackgroundLayoutId(R.layout.bg_widget);
        }
        remoteViews.setOnClickPendingIntent(R.id.free_trial_layout, PendingIntentHelper.createPendingIntent(context, PendingIntentHelper.buildTitledLink(PendingIntentHelper.TRIAL_LINK, "免费试用"), 10));
        appWidgetManager.updateAppWidget(i, remoteViews);
    }

    public void onDisabled(Context context) {
    }

    public void onEnabled(Context context) {
    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        // An empty id array updates nothing.
        for (int appWidgetId : iArr) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
