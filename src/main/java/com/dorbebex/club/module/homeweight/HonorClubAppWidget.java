/*
 * Home-screen widget provider that renders one layout in two states. onUpdateDisabled shows a
 * prompt panel whose single button opens the app through a deep link. updateWidget shows the
 * normal panel, where each shortcut launches a browser intent for a fixed link. Both paths build
 * fresh RemoteViews, swap which of the two panels is visible and hand the result to the base
 * provider's pushWidgetUpdate. Nothing is fetched or cached, so the storage key is null and the
 * dialog and fallback callbacks are empty.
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

public class HonorClubAppWidget extends BaseWidgetProvider {
    @Override
    public void onUpdateDisabled(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_honor_club_app);
        // The light background layout is only supported from API 31; earlier releases keep the
        // default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews.setLightBackgroundLayoutId(R.layout.bg_widget);
        }
        // Only one of the two panels is visible at a time; updateWidget flips the same pair the
        // other way round.
        showViews(remoteViews, R.id.ll_protocal);
        hideViews(remoteViews, R.id.ll_normal);
        remoteViews.setTextViewText(R.id.title_protocal, ResourceUtils.getString(R.string.widget_provider_title));
        // The same deep link and value 68 are used for the open button of every provider here.
        remoteViews.setOnClickPendingIntent(R.id.btn, WidgetHelper.buildOpenPendingIntent(context, "honorclub://com.dorbebex.club/open?fast_open=true&imm_back=true&main_no_adv=true", 68));
        // This passes 0 and a null manager instead of a widget id and manager, because this
        // callback is given neither.
        pushWidgetUpdate(context, 0, null, remoteViews);
    }

    @Override
    public void updateWidget(Object obj, Context context, AppWidgetManager appWidgetManager, int i) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_honor_club_app);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews.setLightBackgroundLayoutId(R.layout.bg_widget);
        }
        showViews(remoteViews, R.id.ll_normal);
        hideViews(remoteViews, R.id.ll_protocal);
        remoteViews.setTextViewText(R.id.title_protocal, ResourceUtils.getString(R.string.widget_provider_title));
        // Each shortcut passes its own int to createPendingActivity (20, 6, 7, 8, 16), so no two
        // buttons share a value.
        remoteViews.setOnClickPendingIntent(R.id.logo_icon, createPendingActivity(context, NavigationUtils.buildBrowserIntent(LinkUris.home()), 20));
        remoteViews.setOnClickPendingIntent(R.id.system_update, createPendingActivity(context, NavigationUtils.buildBrowserIntent(LinkUris.systemUpdate()), 6));
        remoteViews.setOnClickPendingIntent(R.id.honor_activity, createPendingActivity(context, NavigationUtils.buildBrowserIntent(LinkUris.forUrl(LinkUris.ACTIVITY_URL, ResourceUtils.getString(R.string.widget_honor_activity))), 7));
        remoteViews.setOnClickPendingIntent(R.id.rev_layout, createPendingActivity(context, NavigationUtils.buildBrowserIntent(LinkUris.forUrl(LinkUris.REVIEW_URL, ResourceUtils.getString(R.string.widget_review))), 8));
        remoteViews.setOnClickPendingIntent(R.id.honor_photo, createPendingActivity(context, NavigationUtils.buildBrowserIntent(LinkUris.photos()), 16));
        // Unlike onUpdateDisabled, this pushes to the specific widget id and manager it received.
        pushWidgetUpdate(context, i, appWidgetManager, remoteViews);
    }

    @Override
    public String getStorageKey() {
        // Returns null because this provider saves no response to reload later.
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
