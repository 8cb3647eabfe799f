/*
 * Shares to Weibo and starts Weibo authorization through the Sina SDK. shareAfterLoadImage may
 * first load a square thumbnail with Glide and then calls shareImmediately, which installs the
 * SDK, registers the share handler and sends a text message with an image when one is available.
 * getAccount runs SSO authorization and only logs the result. getShareMsg and getShareTitle fill
 * string resources with the title and content, choosing the template by whether the shared item is
 * a circle.
 */
package com.dorbebex.club.utils.exporter.third_app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.utils.glide_agent.listener.SimpleRequestListener;
import com.dorbebex.club.utils.transform.DialogHelper;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;

public class SinaAgent {
    /**
     * Read from resources when the class is initialised, so the application context must already
     * be available by then.
     */
    public static final String REDIRECT_URL = HwFansApplication.getContext().getResources().getString(R.string.sina_redirect_url);
    public static final String APP_KEY = "YOUR_SINA_APP_KEY";
    /**
     * The comma-separated scope list sent with the AuthInfo that init installs.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    /**
     * Width and height in pixels for the thumbnail request, which is center-cropped to a square.
     */
    private static final int THUMB_SIZE = 400;

    /**
     * Installs the SDK with the app key, redirect URL and scope; shareImmediately and getAccount
     * both call it before using the SDK.
     */
    public static void init(Context context){
        WbSdk.install(context, new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE));
    }

    public static void shareAfterLoadImage(final Activity activity, final String title,
                                           final String msg, final String linkurl,
                                           final String imageUrl, final ShareDialog.ShareInfoCallback shareInfoCallback){
        // The dialog is built before the branch but shown only on the image-loading path.
        Dialog dialog = null;
        if(activity instanceof BaseActivity){
            dialog = DialogHelper.createNetProgressDialog((BaseActivity) activity);
        }
        // An empty image URL shares text only, with no wait for loading.
        if(TextUtils.isEmpty(imageUrl)) {
            shareImmediately(activity, title, msg, linkurl, (Bitmap)null, shareInfoCallback);
        } else {
            final Dialog finalDialog = dialog;
            DialogHelper.showDialog(dialog);
            // Loads with the application context rather than the activity and asks Glide for a
            // THUMB_SIZE square.
            GlideLoaderAgent.BitmapLoader.loadUrl(HwFansApplication.getContext(), imageUrl, THUMB_SIZE, THUMB_SIZE, new SimpleRequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    DialogHelper.dismissDialog(finalDialog);
                    shareImmediately(activity, title, msg, linkurl, resource, shareInfoCallback);
                    // Returning true tells Glide the event is handled, so the bitmap is not also
                    // delivered to the target.
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    DialogHelper.dismissDialog(finalDialog);
                    shareImmediately(activity, title, msg, linkurl, (Bitmap)null, shareInfoCallback);
                    return true;
                }
            }, null, new CenterCrop());
        }
    }


    public static void getAccount(Activity activity){
        init(activity.getApplicationContext());
        // The handler is passed to BaseActivity hosts through addWeiboController; other activity
        // types are not given it.
        SsoHandler sinaLogin = new SsoHandler(activity);
        if(activity instanceof BaseActivity){
            ((BaseActivity) activity).addWeiboController(sinaLogin);
        }
        // All three outcomes are only logged; the access token is not stored or returned.
        sinaLogin.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                LogUtil.SubLogUtil.i("2 Oauth2AccessToken--------------->"+"success");

            }

            @Override
            public void cancel() {
                LogUtil.SubLogUtil.i("3 Oauth2AccessToken--------------->"+"cancel");
            }

            @Override
            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                LogUtil.SubLogUtil.i("1 Oauth2AccessToken---------------> "+wbConnectErrorMessage.getErrorMessage());

            }
        });
    }

    private static void shareImmediately(Activity activity, final String title, final String msg,
                                         final String linkurl, Bitmap bitmap,
                                         final ShareDialog.ShareInfoCallback shareInfoCallback){
        // init is repeated here so sharing works even if the SDK was not installed earlier.
        init(activity.getApplicationContext());
        WbShareHandler shareHandler = new WbShareHandler(activity);
        // registerApp is called before shareMessage on the same handler.
        shareHandler.registerApp();
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        multiMessage.textObject = getTextObj(title, msg, linkurl);
        // The image object is set only when a bitmap is available.
        if (bitmap != null) {
            multiMessage.imageObject = getImageObj(bitmap);
        }
        try {
            // onShared is called only when shareMessage returns without throwing; any exception is
            // swallowed and the callback is skipped.
            shareHandler.shareMessage(multiMessage, true);
            if(shareInfoCallback != null) {
                shareInfoCallback.onShared();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Puts the thumbnail, title, description and target URL into a single webpage object.
     */
    private static WebpageObject getWebpageObject(String title, String msg, String linkurl, Bitmap bitmap) {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.setThumbImage(bitmap);
        //组合网页内容数据（分享标题，内容和网页url地址）
        webpageObject.title = title;
        webpageObject.description = msg;
        //设置跳转的url
        webpageObject.actionUrl = linkurl;
        return webpageObject;
    }

    private static ImageObject getImageObj(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Holds the message text, title and link that shareImmediately always sends.
     */
    private static TextObject getTextObj(String title, String msg, String linkurl) {
        TextObject textObject = new TextObject();
        textObject.text = msg;
        textObject.title = title;
        textObject.actionUrl = linkurl;
        return textObject;
    }

    @NonNull
    public static String getShareMsg(String title, String content, boolean isCircle) {
        title = StringUtil.getString(title);
        content = StringUtil.getString(content);

        Context context = HwFansApplication.getContext();
        // Circles and blog posts use different string templates, each filled with the title and
        // the content.
        if(isCircle) {
            return context.getString(R.string.share_msg_of_circle_to_sina, title, content);
        } else {
            return context.getString(R.string.share_msg_of_blog_to_sina, title, content);
        }
    }

    @NonNull
    public static String getShareTitle(String title, boolean isCircle) {
        title = StringUtil.getString(title);
        Context context = HwFansApplication.getContext();
        // Only circles get a formatted title; for anything else the normalised title is returned
        // unchanged.
        if(isCircle) {
            return context.getString(R.string.share_title_of_circle_to_sina, title);
        } else {
            return title;
        }
    }
}
