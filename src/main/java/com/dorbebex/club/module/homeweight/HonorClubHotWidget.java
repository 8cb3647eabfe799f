/*
 * Widget provider that shows the first two recommended posts, each with a title, a thumbnail and a
 * tap target. onDialogAccepted fetches recommendations and saves a usable body under CACHE_KEY. If
 * the fresh response is unusable it falls back to the saved copy, and it then calls either
 * updateWidget or onFallback. onFallback shows a default panel whose tap broadcasts
 * APPWIDGET_UPDATE back to this provider with type "hotpost", which isSplashType recognises.
 * updateWidget pushes the content right away and pushes again as each thumbnail arrives, because
 * the load callbacks share its RemoteViews.
 */
package com.dorbebex.club.module.homeweight;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.module.recommend.bean.RecommendBean;

import java.util.List;

import unnamed.BaseWidgetProvider;
import unnamed.DensityUtils;
import unnamed.ForumRequests;
import unnamed.GlideRequestListener;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.JsonCallback;
import unnamed.JsonUtils;
import unnamed.LinkUris;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.UrlIdParser;
import unnamed.UrlUtils;
import unnamed.WidgetHelper;

public class HonorClubHotWidget extends BaseWidgetProvider<RecommendBean> {
    /**
     * Storage entry for the last usable response body; getStorageKey returns it for saveValue and
     * loadSavedValue.
     */
    public static final String CACHE_KEY = "widget_provider_cach_hot_blog";

    @Override
    public void onDialogAccepted(final Context context) {
        Log.e("AppWidgetProvider", "HonorClubHotWidget.requestData");
        // Each failure path, including a cancel before the request starts, ends in onFallback, so
        // the widget still shows the default panel.
        ForumRequests.getIntelligentRecommendBasic(this, new JsonCallback<String>() {
            @Override
            public void onCancleBeforeStart() {
                super.onCancleBeforeStart();
                HonorClubHotWidget.this.onFallback(context);
            }

            @Override
            public void onError(HttpResponse<String> httpResponse) {
                super.onError(httpResponse);
                HonorClubHotWidget.this.onFallback(context);
            }

            @SuppressLint({"ResourceAsColor"})
            @Override
            public void onSuccess(HttpResponse<String> httpResponse) {
                Log.e("AppWidgetProvider", "HonorClubHotWidget.requestData.onSuccess");
                RecommendBean recommendBean = JsonUtils.fromJson(httpResponse.getBody(), RecommendBean.class);
                Log.e("AppWidgetProvider", "recommendBean = " + recommendBean);
                boolean cacheUsable = false;
                // A response is usable only when it parsed, its result is 0 and it holds at least
                // two items, one per slot. For example, result 0 with a single item is rejected.
                boolean usable = recommendBean != null && recommendBean.getResult() == 0 && ListUtils.getSize(recommendBean.getList()) >= 2;
                if (usable) {
                    // Only a usable body is saved, so an error response does not overwrite the
                    // last good one.
                    HonorClubHotWidget.this.saveValue(httpResponse.getBody());
                } else {
                    // Fall back to the cached response when the fresh one is unusable
                    RecommendBean loadSavedValue = HonorClubHotWidget.this.loadSavedValue();
                    // The cached copy is checked only for having at least two items.
                    if (loadSavedValue != null && ListUtils.getSize(loadSavedValue.getList()) >= 2) {
                        recommendBean = loadSavedValue;
                        cacheUsable = true;
                    }
                    usable = cacheUsable;
                }
                if (usable) {
                    // Called with a null manager and id 0, because no specific widget id is known
                    // inside this callback.
                    HonorClubHotWidget.this.updateWidget(recommendBean, context, null, 0);
                } else {
                    HonorClubHotWidget.this.onFallback(context);
                }
            }
        });
    }

    @Override
    public void onFallback(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_honor_club_hot);
        showViews(remoteViews, R.id.widget_default);
        hideViews(remoteViews, R.id.content_layout, R.id.ll_protocal);
        remoteViews.setTextViewText(R.id.title_protocal, ResourceUtils.getString(R.string.widget_provider_title_hot_blog));
        remoteViews.setTextViewText(R.id.title_default, ResourceUtils.getString(R.string.widget_provider_title_hot_blog));
        // The tap target is a broadcast to this provider itself rather than an activity. The
        // "hotpost" extra is the type that isSplashType matches.
        Intent intent = new Intent(context, HonorClubHotWidget.class);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        intent.putExtra("type", "hotpost");
        // FLAG_IMMUTABLE satisfies the mutability flag that API 31 and later require.
        // FLAG_UPDATE_CURRENT lets repeated fallbacks reuse request code 223 with the latest
        // extras.
        remoteViews.setOnClickPendingIntent(R.id.widget_default, PendingIntent.getBroadcast(context, 223, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        pushWidgetUpdate(context, 0, null, remoteViews);
    }

    @Override
    public void onUpdateDisabled(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_honor_club_hot);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews.setLightBackgroundLayoutId(R.layout.bg_widget);
        }
        // The content panel and the default panel are both hidden, so only the prompt panel with
        // its open button remains.
        hideViews(remoteViews, R.id.content_layout, R.id.widget_default);
        showViews(remoteViews, R.id.ll_protocal);
        remoteViews.setTextViewText(R.id.title_protocal, ResourceUtils.getString(R.string.widget_provider_title_hot_blog));
        remoteViews.setTextViewText(R.id.title_default, ResourceUtils.getString(R.string.widget_provider_title_hot_blog));
        remoteViews.setOnClickPendingIntent(R.id.btn, WidgetHelper.buildOpenPendingIntent(context, "honorclub://com.dorbebex.club/open?fast_open=true&imm_back=true&main_no_adv=true", 68));
        pushWidgetUpdate(context, 0, null, remoteViews);
    }

    @Override
    public boolean isSplashType(String str) {
        // Adds "hotpost", the type carried by the fallback broadcast, to the base provider's
        // accepted types.
        return super.isSplashType(str) || "hotpost".equals(str);
    }

    /**
     * Picks an item's target in priority order. A positive tid opens that post. A non-http url is
     * opened directly when its scheme is honorphoneservice and is otherwise wrapped by
     * LinkUris.forUrl. A non-local http url is wrapped. A local url opens the post whose id parses
     * out of it, or is wrapped when no positive id is found. For example, tid 0 with a
     * honorphoneservice url goes straight to that uri.
     */
    public Intent resolveIntent(RecommendBean.ListBean listBean) {
        if (listBean.getTid() > 0) {
            return NavigationUtils.buildBrowserIntent(LinkUris.forBlog(listBean.getTid()));
        }
        String url = listBean.getUrl();
        if (!UrlUtils.isHttp(url)) {
            Uri parse = Uri.parse(url);
            return StringUtils.isEqual("honorphoneservice", parse.getScheme()) ? NavigationUtils.buildBrowserIntent(parse) : NavigationUtils.buildBrowserIntent(LinkUris.forUrl(url));
        } else if (StringUtils.isEmpty(url)) {
            return NavigationUtils.buildBrowserIntent(LinkUris.home());
        } else {
            if (!UrlUtils.isLocalUrl(url)) {
                return NavigationUtils.buildBrowserIntent(LinkUris.forUrl(url));
            }
            // Local urls that contain a post id open the post view; the target is built from the
            // id parsed from the url.
            if (UrlIdParser.parseId(url) > 0) {
                return NavigationUtils.buildBrowserIntent(LinkUris.forBlog(UrlIdParser.parseId(url)));
            } else {
                return NavigationUtils.buildBrowserIntent(LinkUris.forUrl(url));
            }
        }
    }

    /**
     * Combines resolveIntent with createPendingActivity; callers pass 4 and 5 to tell the two
     * slots apart.
     */
    public final PendingIntent getPendingIntent(Context context, RecommendBean.ListBean listBean, int i) {
        return createPendingActivity(context, resolveIntent(listBean), i);
    }

    @Override
    public String getStorageKey() {
        return CACHE_KEY;
    }

    @Override
    public boolean isDialogRequired() {
        // Returns true; this is the only provider here that asks for a dialog, and its
        // onDialogAccepted holds the network request.
        return true;
    }

    @Override
    public void updateWidget(RecommendBean recommendBean, final Context context, final AppWidgetManager appWidgetManager, final int i) {
        Logger2.logger.log("------------------------------------------>");
        Logger2.logger.log(JsonUtils.toJson(recommendBean));
        List<RecommendBean.ListBean> list;
        if (recommendBean == null) {
            list = null;
        } else {
            list = recommendBean.getList();
        }
        // This guard also covers direct callers: a null bean or fewer than two items shows the
        // fallback instead of reaching list.get(1).
        if (ListUtils.getSize(list) < 2) {
            onFallback(context);
            return;
        }
        // The image callbacks capture this single RemoteViews, so each later push also carries the
        // titles, the click targets and any image already set.
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_honor_club_hot);
        hideViews(remoteViews, R.id.widget_default, R.id.ll_protocal);
        showViews(remoteViews, R.id.content_layout, R.id.hot_title_1, R.id.hot_title_2, R.id.hot_img_1, R.id.hot_img_2);
        remoteViews.setTextViewText(R.id.hot_title_1, list.get(0).getSubject());
        remoteViews.setTextViewText(R.id.hot_title_2, list.get(1).getSubject());
        remoteViews.setOnClickPendingIntent(R.id.hot_layout1, getPendingIntent(context, list.get(0), 4));
        remoteViews.setOnClickPendingIntent(R.id.hot_layout2, getPendingIntent(context, list.get(1), 5));
        if (ListUtils.getSize(list.get(0).getImgurl()) > 0) {
            // Only the first image of each item is used; an item without images gets no thumbnail.
            String thumb = ((ImgurlBean) list.get(0).getImgurl().get(0)).getThumb();
            // Thumbnails are requested at 53x39 dp converted to pixels and center-cropped to fill
            // that box.
            int dpToPx = DensityUtils.dpToPx(53.0f);
            int dpToPx2 = DensityUtils.dpToPx(39.0f);
            GlideRequestListener<Bitmap> myRequestListener = new GlideRequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
                    // Runs after the initial push at the end of this method. It sets the processed
                    // bitmap and pushes the whole view again.
                    remoteViews.setImageViewBitmap(R.id.hot_img_1, WidgetHelper.processBitmap(context, bitmap));
                    HonorClubHotWidget.this.pushWidgetUpdate(context, i, appWidgetManager, remoteViews);
                    return true;
                }
            };
            BitmapTransformation[] bitmapTransformationArr = {new CenterCrop()};
            ImageLoadUtils.BitmapLoader.loadBitmapWithSize(context, thumb, dpToPx, dpToPx2, myRequestListener, null, bitmapTransformationArr);
        } else {
            // An item without images gets an empty image slot, while its title and tap target stay
            // in place.
            remoteViews.setImageViewBitmap(R.id.hot_img_1, null);
        }
        if (ListUtils.getSize(list.get(1).getImgurl()) > 0) {
            ImageLoadUtils.BitmapLoader.loadBitmapWithSize(context, ((ImgurlBean) list.get(1).getImgurl().get(0)).getThumb(), DensityUtils.dpToPx(53.0f), DensityUtils.dpToPx(39.0f), new GlideRequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
                    remoteViews.setImageViewBitmap(R.id.hot_img_2, WidgetHelper.processBitmap(context, bitmap));
                    HonorClubHotWidget.this.pushWidgetUpdate(context, i, appWidgetManager, remoteViews);
                    return true;
                }
            }, null, new CenterCrop());
        } else {
            remoteViews.setImageViewBitmap(R.id.hot_img_2, null);
        }
        // Pushes the text and click targets immediately, so the widget updates before either image
        // load completes.
        pushWidgetUpdate(context, i, appWidgetManager, remoteViews);
    }
}
