/*
 * Keeps a home-screen banner widget filled from a server response. onUpdate, or a broadcast this
 * class sends to itself, calls refreshWidget, which takes one of three paths. When
 * SystemUtils.isReady() is false, it shows the second static layout with a title and a deep-link
 * button. When offline, on a request error, or when the response lacks a usable rectangle, it
 * calls showBannerLayout, whose tap broadcasts a retry. Otherwise it wires the image's click
 * intent from the response and pushes the update once the bitmap loads. Every update targets all
 * instances of this provider through its ComponentName.
 */
package com.dorbebex.club.module.homeweight;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PendingIntentHelper;
import unnamed.GlideRequestListener;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.IntentUtils;
import unnamed.JsonCallback;
import unnamed.NetworkUtils;
import unnamed.SystemUtils;
import unnamed.RequestFactory;

public class BannerImageWidget extends AppWidgetProvider {
    public boolean enabled = true;
    /**
     * Holds the raw body of the last successful request on this instance; the callback parses it
     * right after storing it.
     */
    public String responseJson;

    public void onDisabled(Context context) {
        this.enabled = false;
    }

    public void onEnabled(Context context) {
        this.enabled = true;
    }

    /**
     * Ignores the passed ids: refreshWidget rebuilds views for the whole provider, so one call
     * covers every placed widget.
     */
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        refreshWidget(context);
    }

    /**
     * Maps the response type to a tap action: "topicrecommend" builds a topic URI, "handphoto" and
     * "details" build a detail URI, and any other type, including an empty one, builds a link from
     * value. The caller's request code is passed through unchanged.
     */
    public final PendingIntent buildPendingIntent(Context context, String type, String value, int requestCode) {
        switch (type) {
            case "topicrecommend":
                return PendingIntentHelper.createUriIntent(context, PendingIntentHelper.buildTopicUri(value), requestCode);
            case "handphoto":
            case "details":
                return PendingIntentHelper.createUriIntent(context, PendingIntentHelper.buildDetailUri(value), requestCode);
            default:
                return PendingIntentHelper.createPendingIntent(context, PendingIntentHelper.buildLink(context, value), requestCode);
        }
    }

    public final void refreshWidget(final Context context) {
        if (SystemUtils.isReady()) {
            // Without a network connection, no request is made and the retry layout is shown
            // instead.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                showBannerLayout(context);
                return;
            }
            // The request runs asynchronously, so refreshWidget returns before either callback
            // runs; the tag ties the request to this receiver instance.
            RequestFactory.<String>get(ServerUrls.buildDefaultInterfaceUrl("negativescreen")).tag(this).execute(new JsonCallback<String>() {
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    BannerImageWidget.this.showBannerLayout(context);
                }

                @SuppressLint("ResourceAsColor")
                public void onSuccess(HttpResponse<String> response) {
                    Log.e("AppWidgetProvider", "BannerImageWidget.requestData.onSuccess");
                    BannerImageWidget.this.responseJson = response.body();
                    // All three start empty. Only the JSONObject constructor can throw here, since
                    // the opt getters return defaults. A malformed body therefore leaves all three
                    // empty, and the code still goes on to build views, with buildPendingIntent
                    // taking its default branch.
                    String type = "";
                    String value = type;
                    String imgUrl = value;
                    try {
                        JSONObject data = new JSONObject(BannerImageWidget.this.responseJson);
                        int result = data.optInt("result");
                        JSONObject jSONObject = data.optJSONObject("rectangle");
                        // Both a rectangle object and a result of 0 are needed; for example, a
                        // result of 1 with a rectangle present still falls back to the retry
                        // layout.
                        if (jSONObject != null && result == 0) {
                            imgUrl = jSONObject.optString("image");
                            type = jSONObject.optString("type");
                            value = jSONObject.optString("value");
                        } else {
                            BannerImageWidget.this.showBannerLayout(context);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final AppWidgetManager instance = AppWidgetManager.getInstance(context);
                    ComponentName componentName = new ComponentName(context, BannerImageWidget.class);
                    final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.banner_image_widget);
                    // The click intent uses request code 2 and is attached before loading, but
                    // these views reach the widget only through the update inside onResourceReady.
                    remoteViews.setOnClickPendingIntent(R.id.banner_img1, BannerImageWidget.this.buildPendingIntent(context, type, value, 2));
                    ImageLoadUtils.BitmapLoader.loadBitmapCenter(context, imgUrl, new GlideRequestListener<Bitmap>() {
                        public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
                            // This hides both fallback layouts and shows only the image.
                            remoteViews.setViewVisibility(R.id.banner_layout, View.GONE);
                            remoteViews.setViewVisibility(R.id.banner_layout2, View.GONE);
                            remoteViews.setViewVisibility(R.id.banner_img1, View.VISIBLE);
                            remoteViews.setImageViewBitmap(R.id.banner_img1, bitmap);
                            instance.updateAppWidget(componentName, remoteViews);
                            return true;
                        }
                    }, null, new CenterCrop());
                }
            });
            // Stops the ready path here so it never falls through into the static not-ready layout
            // below.
            return;
        }
        // Reached only when SystemUtils.isReady() is false. It shows the second layout with a
        // fixed title and a button that opens a deep link with request code 67, and hides the
        // retry layout and the image.
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, BannerImageWidget.class);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.banner_image_widget);
        // setLightBackgroundLayoutId exists only from API 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews.setLightBackgroundLayoutId(R.layout.bg_widget);
        }
        remoteViews.setTextViewText(R.id.txt_title, "荣耀俱乐部活动");
        remoteViews.setViewVisibility(R.id.banner_layout2, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.banner_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.banner_img1, View.GONE);
        remoteViews.setOnClickPendingIntent(R.id.btn, PendingIntentHelper.createUriIntent(context, "honorclub://com.dorbebex.club/open?fast_open=true&imm_back=true&main_no_adv=true", 67));
        instance.updateAppWidget(componentName, remoteViews);
    }

    /**
     * Shows the first layout as a retry prompt. Its tap sends an explicit APPWIDGET_UPDATE
     * broadcast to this class with type "bannerimg"; onReceive matches that pair and calls
     * refreshWidget again.
     */
    public final void showBannerLayout(Context context) {
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, BannerImageWidget.class);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.banner_image_widget);
        remoteViews.setViewVisibility(R.id.banner_layout2, View.GONE);
        remoteViews.setViewVisibility(R.id.banner_layout, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.banner_img1, View.GONE);
        remoteViews.setTextViewText(R.id.text_title, "荣耀俱乐部活动");
        Intent intent = new Intent(context, BannerImageWidget.class);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        intent.putExtra("type", "bannerimg");
        // The immutable flag is required when targeting API 31 and above.
        remoteViews.setOnClickPendingIntent(R.id.banner_layout, PendingIntent.getBroadcast(context, 222, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        instance.updateAppWidget(componentName, remoteViews);
    }

    /**
     * super.onReceive calls onUpdate for APPWIDGET_UPDATE only when the intent carries widget ids,
     * which the self-sent retry intent does not. That makes the type check below the path that
     * refreshes on a tap, while system updates carry no such type and refresh only through
     * onUpdate.
     */
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String type = IntentUtils.getStringExtra(intent, "type");
        if ("android.appwidget.action.APPWIDGET_UPDATE".equals(IntentUtils.getAction(intent)) && ("bannerimg".equals(type) || "splash".equals(type))) {
            refreshWidget(context);
        }
    }
}
