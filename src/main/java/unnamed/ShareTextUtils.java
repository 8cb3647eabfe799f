/*
 * Shares forum content to Weibo. Share titles and messages are built from string resources, and
 * the Weibo SDK is registered into the static weiboApi, which every call reuses. shareWithImage
 * optionally loads a 400×400 thumbnail through the image loader while a loading dialog is shown,
 * then passes the bitmap, or null if loading fails, to sendWeiboMessage. That method registers the
 * SDK again and sends a text message with an optional image. The authorize methods rely on
 * weiboApi having been set by an earlier registration call. Loading this class calls
 * HwFansApplication.getInstance() to read redirectUrl.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

/**
 * 外链分享
 */

public class ShareTextUtils {
    /**
     * Used as both the width and the height of the requested thumbnail, so loaded images are
     * 400×400.
     */
    public static final int THUMB_SIZE = 400;
    /**
     * Null until registerApp2 first runs. Each later registerApp2 call replaces it with a new
     * instance.
     */
    public static IWBAPI weiboApi;
    /**
     * 微博应用的 APP_KEY
     */
    public static final String weiboAppKey = "YOUR_WEIBO_APP_KEY";

    /**
     * 微博授权回调页
     */
    public static final String redirectUrl = HwFansApplication.getInstance().getResources().getString(R.string.sina_redirect_url);

        /**
         * 授权 Scope，多个权限用逗号分隔。
         */
        public static final String weiboScope =
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog,"
                        + "invitation_write";



    /**
     * A new API instance is created on every call. Both init callbacks are empty, so an
     * initialization failure is silent.
     */
    public static void registerApp2(Context context) {
        // 创建微博 SDK 接口实例
        AuthInfo authInfo = new AuthInfo(context, weiboAppKey, redirectUrl, weiboScope);
        weiboApi = WBAPIFactory.createWBAPI(context);
        weiboApi.registerApp(context, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailure(Exception e) {
            }
        });
    }


    public static boolean isWeiboAppInstalled(){
        // Registration is repeated on every check, using the application context, so weiboApi is
        // always set by the time isWBAppInstalled runs.
        registerApp2(HwFansApplication.getInstance());
        return weiboApi.isWBAppInstalled();
    }

    @NonNull
    public static String getShareMessage(String content, String section, boolean isWrapperThread){
        // Null content or section becomes the empty string before formatting. For example, null
        // content with section "A" formats "" and "A" into the template.
        String contentStr = StringUtils.nullToEmpty(content);
        String sectionStr = StringUtils.nullToEmpty(section);
        Context context = HwFansApplication.getInstance();
        String shareMsg;
        if (isWrapperThread){
            shareMsg = context.getString(R.string.share_msg_of_circle_to_sina, contentStr, sectionStr);
        }else {
            shareMsg = context.getString(R.string.share_msg_of_blog_to_sina, contentStr, sectionStr);
        }
        return shareMsg;

    }

    @NonNull
    public static String getShareTitle(String content, boolean isWrapperThread){
        String title = StringUtils.nullToEmpty(content);
        Context context = HwFansApplication.getInstance();
        // When isWrapperThread is false, the title is just content, with null turned into "", and
        // no template is applied.
        if(isWrapperThread){
            title = context.getString(R.string.share_title_of_circle_to_sina, title);
        }
        return title;
    }


    public static void shareWithImage(final Activity activity, final String title, final String text, final String link, String picUrl, final ShareDialog.ShareContent shareContent){

        final Dialog dialog = DialogUtils.createLoadingDialog(activity);
        // With no picture URL, the text-only share is sent at once and the loading dialog is never
        // shown.
        if (TextUtils.isEmpty(picUrl)) {
            sendWeiboMessage(activity, title, text, link, null, shareContent);
        } else {
            GlideRequestListener<Bitmap> listener = new GlideRequestListener<Bitmap>() {
                // On both success and failure the dialog is dismissed before sharing. On failure
                // the share still goes out with no image.
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    DialogUtils.dismiss(dialog);
                    ShareTextUtils.shareToWeibo(activity, title, text, link, resource, shareContent);
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    DialogUtils.dismiss(dialog);
                    ShareTextUtils.shareToWeibo(activity, title, text, link, null, shareContent);
                    return true;
                }
            };

            DialogUtils.showCurrentDialog(dialog);

            HwFansApplication context = HwFansApplication.getInstance();
            // A non-empty description is used as the image URL instead of picUrl. It is loaded
            // with a zero-radius rounded crop plus ThumbTransformation; otherwise picUrl is loaded
            // with CenterCrop.
            String url = shareContent.getDescription();
            if (StringUtils.isEmpty(url)) {
                ImageLoadUtils.BitmapLoader.loadBitmapWithSize(context, picUrl, THUMB_SIZE, THUMB_SIZE,
                        listener, null, new CenterCrop());
            } else {

                // The crop uses THUMB_SIZE as well, so it and the requested size agree.
                RoundedCenterCrop crop = new RoundedCenterCrop(0).setWidth(THUMB_SIZE).setHeight(THUMB_SIZE);

                ImageLoadUtils.BitmapLoader.loadBitmapWithSize(context, url, THUMB_SIZE, THUMB_SIZE,
                        listener, null, crop, new ThumbTransformation());
            }

        }
    }

    public static void sendWeiboMessage(Activity activity, String title, String text, String link, Bitmap resource, final ShareDialog.ShareContent shareContent){

        // 创建微博官方 SDK 实例，并通过微博客户端分享
        registerApp2(activity.getApplicationContext());
        // 创建多媒体消息，添加要分享的内容
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = createTextObject(title, text, link);

        // Set only when resource is not null, so a text-only share carries no image object.
        if (resource != null) {
            // Set only when resource is non-null, so a text-only share carries no image object.
            message.imageObject = createImageObject(resource);
        }

        try {
            // onShared runs only if shareMessage returns normally. Any exception from either call
            // is swallowed, and the method returns quietly.
            weiboApi.shareMessage(activity, message, true);
            if (shareContent != null) {
                shareContent.onShared();
            }
        }catch (Exception e){
        }

    }



    public static void shareToWeibo(Activity activity, String title, String text, String link, Bitmap resource, final ShareDialog.ShareContent shareContent){
        sendWeiboMessage(activity, title, text, link, resource, shareContent);
        return;
    }

    public static ImageObject createImageObject(Bitmap resource) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(resource);
        return imageObject;
    }

    public static TextObject createTextObject(String title, String text, String link) {
        TextObject textObject = new TextObject();
        // Values are copied as given, so null title, text or link reach the SDK as null.
        textObject.text = text;
        textObject.title = title;
        textObject.actionUrl = link;
        return textObject;
    }

    public static WebpageObject createWebpageObject(String title, String text, String url, Bitmap bitmap) {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.title = title;
        webpageObject.description = text;
        webpageObject.actionUrl = url;
        return webpageObject;
    }

    public static void registerAppWithActivity(Activity activity) {
        ShareTextUtils.registerApp2(activity.getApplicationContext());
    }


    public static void authorize(Activity activity) {
        // Needs weiboApi to be set first by registerApp2 or registerAppWithActivity. The outcome
        // is shown only as a toast, and the received token is not kept.
        weiboApi.authorize(activity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                ToastUtils.show("微博授权成功");
            }

            @Override
            public void onError(UiError error) {
                ToastUtils.show("微博授权出错");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("微博授权取消");
            }
        });
    }

    public static void authorizeClient(Activity activity) {
        // Same toast-only handling as authorize. It also requires an earlier registration.
        weiboApi.authorizeClient(activity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                ToastUtils.show("微博授权成功");
            }

            @Override
            public void onError(UiError error) {
                ToastUtils.show("微博授权出错");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("微博授权取消");
            }

        });
    }

    public static void authorizeWeb(Activity activity) {
        // Same toast-only handling as authorize. weiboApi must already be set.
        weiboApi.authorizeWeb(activity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                ToastUtils.show("微博授权成功");
            }

            @Override
            public void onError(UiError error) {
                ToastUtils.show("微博授权出错");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("微博授权取消");
            }
        });
    }
}
