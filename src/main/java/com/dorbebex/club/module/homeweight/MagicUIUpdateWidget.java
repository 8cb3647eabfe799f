/*
 * Widget provider with two panels on one layout. onUpdateDisabled shows a prompt panel whose
 * button opens the app through a deep link. updateWidget shows the normal panel, where two buttons
 * launch browser intents for the private and public beta links. Both build new RemoteViews, swap
 * which panel is visible and push through the base provider's pushWidgetUpdate. No data is fetched
 * or cached, so the storage key is null and the dialog and fallback callbacks do nothing.
 */
package com.dorbebex.club.module.homeweight;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.dorbebex.club.R;

import unnamed.BaseWidgetProvider;
import unnamed.LinkUris;
import unnamed.NavigationUtils;
import unnamed.ResourceUtils;
import unnamed.WidgetHelper;

public class MagicUIUpdateWidget extends BaseWidgetProvider {
    @Override
    public void onUpdateDisabled(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_honor_club_magic_u_i_update);
        // The light background layout is only applied on API 31 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews.setLightBackgroundLayoutId(R.layout.bg_widget);
        }
        showViews(remoteViews, R.id.ll_protocal);
        hideViews(remoteViews, R.id.ll_normal);
        remoteViews.setTextViewText(R.id.title_protocal, ResourceUtils.getString(R.string.widget_provider_title));
        remoteViews.setOnClickPendingIntent(R.id.btn, WidgetHelper.buildOpenPendingIntent(context, "honorclub://com.dorbebex.club/open?fast_open=true&imm_back=true&main_no_adv=true", 68));
        // Pushed with id 0 and a null manager, because this callback receives neither.
        pushWidgetUpdate(context, 0, null, remoteViews);
    }

    @Override
    public void updateWidget(Object obj, Context context, AppWidgetManager appWidgetManager, int i) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_honor_club_magic_u_i_update);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews.setLightBackgroundLayoutId(R.layout.bg_widget);
        }
        showViews(remoteViews, R.id.ll_normal);
        hideViews(remoteViews, R.id.ll_protocal);
        // The values 11 and 12 give the two beta buttons distinct pending intents through
        // createPendingActivity.
        remoteViews.setOnClickPendingIntent(R.id.private_beta_layout, createPendingActivity(context, NavigationUtils.buildBrowserIntent(LinkUris.privateBeta()), 11));
        remoteViews.setOnClickPendingIntent(R.id.public_beta_layout, createPendingActivity(context, NavigationUtils.buildBrowserIntent(LinkUris.publicBeta()), 12));
        pushWidgetUpdate(context, i, appWidgetManager, remoteViews);
    }

    @Override
    public String getStorageKey() {
        return null;
    }

    @Override
    public boolean isDialogRequired() {
        return false;
    }

    @Override
    public void onDialogAccepted(Context context) {
    }

    @Override
    public void onFallback(Context context) {
    }
}
