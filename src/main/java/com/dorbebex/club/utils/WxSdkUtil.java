/*
 * Shares web links and images to WeChat through the Tencent open SDK. Both public share methods
 * check the network, register the shared IWXAPI through regToWx, then check that WeChat is
 * installed and, for a timeline share, that its supported API level reaches
 * TIMELINE_SUPPORTED_VERSION. The first failed check shows a toast and returns -1. A link share
 * with a network cover URL loads the cover asynchronously and sends from the load callback,
 * falling back to the bundled share icon if the load fails; any other link share sends at once
 * with that icon. Every message carries a thumbnail that bmpToByteArray compresses toward
 * MAX_BMP_SIZE bytes.
 */
package com.dorbebex.club.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.utils.glide_agent.listener.SimpleRequestListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WxSdkUtil {

    /**
     * App id passed to every SDK factory call and to registration here, and returned by getAppId.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    // IWXAPI 是第三方app和微信通信的openapi接口
    private static IWXAPI api = null;
    /**
     * Width and height requested from the loader for a cover fetched from a network URL.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Lowest getWXAppSupportAPI value that isSupportWXTimeline accepts.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Size limit in bytes; bmpToByteArray keeps recompressing while its output is larger than
     * this.
     */
    private static final int MAX_BMP_SIZE = 32768;

    /**
     * 注册到微信
     */
    public static void regToWx(Context context) {
        // Creates and registers the shared instance once; later calls reuse it whatever context
        // they pass. send and sendImage read this field, so the share methods call this before
        // sending.
        if (api == null) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);

            // 将应用的appId注册到微信
            api.registerApp(WX_APP_ID);
        }

    }

    /**
     * 是否支持WXSceneTimeline
     */
    public static boolean isSupportWXTimeline(Context context) {

        boolean isSupportWxTimeline = false;

        // A fresh, unregistered instance is made only to query the installed WeChat; a null
        // instance counts as unsupported.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        if (wxapi != null && wxapi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            isSupportWxTimeline = true;
        }

        return isSupportWxTimeline;
    }

    /**
     * 判断WX是否安装
     */
    public static boolean isWxInstalled(Context context) {
        boolean installed = false;
        // A null instance counts as not installed.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        if (wxapi != null && wxapi.isWXAppInstalled()) {
            installed = true;
        }
        return installed;
    }

    /**
     * 分享
     *
     * @param context     上下文
     * @param isTimeline  微信朋友圈
     * @param title       标题
     * @param webUrl      分享链接
     * @param imageUrl    分享封面地址
     * @param description 描述
     * @param callback    回调
     * @return 0 成功，-1 失败
     */
    public static int sendToWx(Context context, Boolean isTimeline, final String title, final String webUrl, String imageUrl, final String description, final ShareDialog.ShareContent callback) {
        // The checks stop at the first failure, so the user sees only one toast. Registration
        // happens before any send path, so the shared api that send uses is set.
        if (false == NetworkUtils.isNetworkAvailable(context)) {
            showToast(R.string.net_no_available);
            return -1;
        }
        regToWx(context);

        if (false == isWxInstalled(context)) {
            showToast(R.string.share_no_weixin);
            return -1;
        }
        // Only a timeline share needs the version check; a chat share goes ahead on any installed
        // version.
        if (isTimeline && false == isSupportWXTimeline(context)) {
            showToast(R.string.share_weixin_not_support_timeline);
            return -1;
        }

        // A network URL takes the asynchronous branch, which returns 0 before anything is sent;
        // the callback fires later from the listener. Null, a local path or any other non-network
        // value takes the immediate branch with the bundled icon.
        if (URLUtil.isNetworkUrl(imageUrl)) {
            GlideLoaderAgent.BitmapLoader.loadUrl(context, imageUrl, THUMB_SIZE, THUMB_SIZE, new SimpleRequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // On a failed load the bundled icon becomes the cover, so the share still goes
                    // out and the callback still fires.
                    Bitmap bmp = BitmapFactory.decodeResource(HwFansApplication.getContext().getResources(), R.mipmap.icon_share_replace);
                    send(bmp, title, webUrl, isTimeline, description);
                    if (callback != null) {
                        callback.onShared();
                    }
                    return true;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    send(resource, title, webUrl, isTimeline, description);
                    if (callback != null) {
                        callback.onShared();
                    }
                    return false;
                }
            }, null, new CenterCrop());
        } else {
            // Builds the same web page request as send, but sends it through a new instance
            // instead of the shared api.
            final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
            final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_share_replace);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;

            msg.thumbData = WxSdkUtil.bmpToByteArray(bitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            if (isTimeline) {
                /*
                 * WXSceneSession 是WXSceneSession的简写。聊天界面 好友
                 * WXSenceTimeline是WXSceneTimeline的简写。朋友圈
                 * WXSceneFavorite是WXSceneFavorite的简写。收藏夹
                 */
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }

            wxapi.sendReq(req);

            if (callback != null) {
                callback.onShared();
            }
        }

        return 0;
    }

    /**
     * Builds a web page message with the bitmap as its thumbnail and sends it through the shared
     * api, which regToWx must already have set. isTimelie picks the timeline scene or the chat
     * scene.
     */
    private static void send(Bitmap resource, String title, String webpageUrl, boolean isTimelie, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        msg.thumbData = WxSdkUtil.bmpToByteArray(resource);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (isTimelie) {
            /*
             * WXSceneSession 是WXSceneSession的简写。聊天界面 好友
             * WXSenceTimeline是WXSceneTimeline的简写。朋友圈
             * WXSceneFavorite是WXSceneFavorite的简写。收藏夹
             */
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);

    }

    /**
     * Tags a request with its type followed by the current time in milliseconds, so "webpage"
     * becomes "webpage" plus those digits; a null type gives the digits alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 图片转字节
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // A null or already recycled bitmap gives null.
        if (bmp == null || bmp.isRecycled()) {
            return null;
        }
        int quality = 100;
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            // The first attempt is lossless PNG, where the quality argument has no effect. Only
            // output above MAX_BMP_SIZE sends the loop to JPEG at falling quality.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            // Each pass clears the stream and retries JPEG ten points lower: 90, 80, down to 0. If
            // quality 0 still exceeds the limit, the next pass reaches -10 and breaks right after
            // the reset, so the result is an empty array.
            while (output.toByteArray().length > MAX_BMP_SIZE) {
                output.reset();
                quality -= 10;
                if (quality < 0 || quality > 100) {
                    break;
                }
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            }
            // Recycling waits until compression is finished, because compress needs a live bitmap;
            // the bytes are already in the stream.
            if (needRecycle && !bmp.isRecycled()) {
                bmp.recycle();
            }

            byte[] result = output.toByteArray();
            output.close();
            return result;
        } catch (IOException e) {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e2) {
                }
            }
        }
        return null;
    }

    /**
     * Same compression loop as the two-argument form, but it never recycles and rejects only null,
     * not a recycled bitmap.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        int quality = 100;
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            while (output.toByteArray().length > MAX_BMP_SIZE) {
                output.reset();
                quality -= 10;
                if (quality < 0 || quality > 100) {
                    break;
                } else {
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
                }
            }
            byte[] result = output.toByteArray();
            output.close();
            return result;
        } catch (IOException e) {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e2) {
                }
            }
        }
        return null;
    }

    /**
     * A zero id means no message, and nothing is shown.
     */
    public static void showToast(final int resId) {
        if (resId == 0) {
            return;
        }
        ToastUtils.show(resId);
    }

    /**
     * Uses the same checks and return codes as sendToWx. A null bitmap passes the checks, sends
     * nothing and still returns 0.
     */
    public static int sendMedalToWx(Context context, Boolean isTimeline, Bitmap bitmap) {
        if (false == NetworkUtils.isNetworkAvailable(context)) {
            showToast(R.string.net_no_available);
            return -1;
        }
        regToWx(context);

        if (false == isWxInstalled(context)) {
            showToast(R.string.share_no_weixin);
            return -1;
        }
        if (isTimeline && false == isSupportWXTimeline(context)) {
            showToast(R.string.share_weixin_not_support_timeline);
            return -1;
        }

        if (bitmap != null) {
            sendImage(bitmap, isTimeline);
        }
        return 0;
    }

    /**
     * The full bitmap goes into the image object, and the same bitmap, compressed by
     * bmpToByteArray, becomes the thumbnail. The request is sent through the shared api set by
     * regToWx.
     */
    private static void sendImage(Bitmap bitmap, boolean isTimeline) {
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage(imgObj);

        msg.thumbData = WxSdkUtil.bmpToByteArray(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        if (isTimeline) {
            /*
             * WXSceneSession 是WXSceneSession的简写。聊天界面 好友
             * WXSenceTimeline是WXSceneTimeline的简写。朋友圈
             * WXSceneFavorite是WXSceneFavorite的简写。收藏夹
             */
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    public static String getAppId() {
        return WX_APP_ID;
    }
}
