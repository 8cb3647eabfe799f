/*
 * Drives a home-screen widget that shows a server-chosen banner image or one of two fallback
 * layouts. Refreshes come from onUpdate or from an update broadcast whose type extra is bannerimg2
 * or splash. In full mode, updateWidget fetches the negativescreen interface, reads its square
 * object and loads the image into the widget. Otherwise it shows a static layout with a button.
 * showDefaultWidget covers no network, request errors and bad responses, and tapping it sends the
 * bannerimg2 broadcast back here, which retries the fetch.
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

import unnamed.GlideRequestListener;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.IntentUtils;
import unnamed.JsonCallback;
import unnamed.LoginChecker;
import unnamed.NetworkUtils;
import unnamed.PendingIntentHelper;
import unnamed.RequestFactory;
import unnamed.SystemUtils;

public class BannerImage2Widget extends AppWidgetProvider
{
    public String responseBody;
    /**
     * Only set by onEnabled and onDisabled. The system creates a new receiver for each broadcast,
     * so the value does not carry over between calls.
     */
    public boolean enabled = true;
    public PendingIntent pendingClick = null;

    /**
     * AppWidget被调用时
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The base class forwards an update to onUpdate only when the intent carries widget ids.
        // The broadcast built in showDefaultWidget has none, so this type check is what refreshes
        // the widget.
        super.onReceive(context, intent);
        String type = IntentUtils.getStringExtra(intent, "type");
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(IntentUtils.getAction(intent)) && ("bannerimg2".equals(type) || "splash".equals(type)))
        {
            //手动更新appwidget
            updateWidget(context);
        }
    }

    /**
     * 尝试获取数据
     */
    public final void updateWidget(final Context context)
    {
        //检查更新，并尝试获取云端数据
        if (SystemUtils.isFullMode())
        {
            // Offline, the fallback layout is shown at once and no request is made.
            if (!NetworkUtils.isNetworkAvailable(context))
            {
                showDefaultWidget(context);
                return;
            }
            Log.e("AppWidgetProvider", "BannerImage2Widget.requestData");
            //获取appwidget相关数据接口
            if (LoginChecker.isRestricted(context))
            {
                // A restricted state leaves the widget unchanged.
                return;
            }

            RequestFactory.<String>get(ServerUrls.buildDefaultInterfaceUrl("negativescreen")).tag(this).execute(new JsonCallback<String>()
            {
                @Override
                public void onError(HttpResponse<String> response)
                {
                    super.onError(response);
                    showDefaultWidget(context);
                }

                //Appwidget请求success后，更新appwidget
                @Override
                @SuppressLint("ResourceAsColor")
                public void onSuccess(HttpResponse<String> response)
                {
                    Log.e("AppWidgetProvider", "BannerImage2Widget.requestData.onSuccess");
                    responseBody = response.body();//获取服务器返回的结果
                    String imageUrl = "";
                    String jumpType = "";//跳转type
                    String jumpValue = "";//跳转url
                    try
                    {
                        JSONObject data = new JSONObject(responseBody);
                        //获取square对应的square主页面
                        JSONObject obj = data.optJSONObject("square");
                        // A missing square object or any nonzero result shows the fallback layout.
                        // Missing image, type or value keys leave those strings empty.
                        int result = data.optInt("result");
                        if (obj == null || result != 0)
                        {
                            showDefaultWidget(context);//显示默认的appwidget
                            return;
                        }
                        if (obj.has("image"))
                        {
                            imageUrl = obj.optString("image");
                        }
                        jumpType = obj.has("type") ? obj.optString("type") : "";
                        if (obj.has("value"))
                        {
                            jumpValue = obj.optString("value");
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        showDefaultWidget(context);
                    }
                    final AppWidgetManager manager = AppWidgetManager.getInstance(context);
                    final ComponentName component = new ComponentName(context, BannerImage2Widget.class);
                    final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.banner_image2_widget);
                    // The click target is set on the same RemoteViews that onResourceReady later
                    // pushes. Example: type topicrecommend with value 12 opens a topic activity
                    // URL built from 12.
                    views.setOnClickPendingIntent(R.id.banner_img, createClickIntent(context, jumpType, jumpValue, 1));
                    //加载图片
                    ImageLoadUtils.BitmapLoader.loadBitmapCenter(context, imageUrl, new GlideRequestListener<Bitmap>()
                    {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource)
                        {
                            // Only a loaded bitmap updates the widget: both text layouts are
                            // hidden and the image view shows the bitmap.
                            views.setViewVisibility(R.id.banner_layout, View.GONE);
                            views.setViewVisibility(R.id.banner_layout2, View.GONE);
                            views.setViewVisibility(R.id.banner_img, View.VISIBLE);
                            views.setImageViewBitmap(R.id.banner_img, resource);
                            manager.updateAppWidget(component, views);
                            return true;
                        }
                    }, null, new CenterCrop());
                }
            });
            return;
        }

        // Outside full mode there is no request: the second layout shows a fixed title and a
        // button that opens the app through a fixed deep link.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName appWidget = new ComponentName(context, BannerImage2Widget.class);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.banner_image2_widget);
        // API 31 and above can use a separate layout when the launcher has a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            remoteViews.setLightBackgroundLayoutId(R.layout.bg_widget);
        }
        remoteViews.setTextViewText(R.id.txt_title, "示例社区");
        remoteViews.setViewVisibility(R.id.banner_layout2, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.banner_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.banner_img, View.GONE);

        PendingIntent btnPI = PendingIntentHelper.createActivityIntent(context, "honorclub://com.dorbebex.club/open?fast_open=true&imm_back=true&main_no_adv=true", 67);
        remoteViews.setOnClickPendingIntent(R.id.btn, btnPI);
        appWidgetManager.updateAppWidget(appWidget, remoteViews);
    }

    /**
     * 显示默认的appwidget
     */
    public final void showDefaultWidget(Context context)
    {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Returns without change if no widget manager is available.
        if (manager == null)
        {
            return;
        }
        ComponentName appWidget = new ComponentName(context, BannerImage2Widget.class);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.banner_image2_widget);
        remoteViews.setViewVisibility(R.id.banner_layout2, View.GONE);
        remoteViews.setViewVisibility(R.id.banner_layout, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.banner_img, View.GONE);
        String appname = "示例社区";
        remoteViews.setTextViewText(R.id.text_title, appname);
        // The click broadcasts an update back to this provider with type bannerimg2, which
        // onReceive turns into a new updateWidget call. FLAG_UPDATE_CURRENT reuses the
        // PendingIntent for this request code and refreshes its extras. A mutability flag such as
        // FLAG_IMMUTABLE is required from Android 12 on.
        Intent intentLogo = new Intent(context, BannerImage2Widget.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intentLogo.putExtra("type", "bannerimg2");
        PendingIntent piLogo = PendingIntent.getBroadcast(context, 0xDD, intentLogo, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.banner_layout, piLogo);
        manager.updateAppWidget(appWidget, remoteViews);
    }

    //Appwidget更新时回调
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        updateWidget(context);
    }

    /**
     * AppWidget被禁用时
     */
    @Override
    public void onDisabled(Context context)
    {
        enabled = false;
    }

    /**
     * AppWidget启用时
     */
    @Override
    public void onEnabled(Context context)
    {
        enabled = true;
    }

    /**
     * handphoto and details both build a details URL opened as an activity, and topicrecommend
     * builds a topic URL. Any other type, including an empty one, opens the value as a web URL. A
     * null jumpType would throw in the switch, but the caller always passes at least an empty
     * string.
     */
    public final PendingIntent createClickIntent(Context context, String jumpType, String jumpValue, int requestCode)
    {
        String clickUrl = "";
        switch (jumpType)
        {
            case "handphoto"://手机摄影大赛主页
            case "details":
                clickUrl = PendingIntentHelper.buildDetailsUrl(jumpValue);
                return PendingIntentHelper.createActivityIntent(context, clickUrl, requestCode);
            case "topicrecommend"://话题推荐主页
                clickUrl = PendingIntentHelper.buildTopicUrl(jumpValue);
                return PendingIntentHelper.createActivityIntent(context, clickUrl, requestCode);
            default:
                clickUrl = PendingIntentHelper.buildWebUrl(context, jumpValue);
                return PendingIntentHelper.createWebIntent(context, clickUrl, requestCode);
        }
    }
}
