/*
 * Shares a link to QQ through the Tencent SDK. If no icon is passed, it first shows a progress
 * dialog, fetches the app's share icon from the remote config, and shares once that arrives. The
 * Tencent instance is created lazily and kept in a static field, so every share after the first
 * reuses it.
 */
package com.dorbebex.club.utils.exporter.third_app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.utils.ConfigUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.TimeUtils;
import com.dorbebex.club.utils.transform.DialogHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQAgent {
    public final static String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static void share(final Activity activity, final String title, final String msg,
                             final String linkInfo, String icon, final ShareDialog.ShareInfoCallback shareInfoCallback) {
        // With a non-empty icon the share starts at once. Otherwise the icon is looked up from the
        // config before sharing.
        if(!StringUtil.isEmpty(icon)) {
            shareToQQ(activity, title, msg, linkInfo, icon);

            // onShared fires as soon as shareToQQ returns and does not depend on the SDK outcome,
            // since the listener given to the SDK does nothing.
            if(shareInfoCallback != null) {
                shareInfoCallback.onShared();
            }
        } else {
            Dialog dialog = null;
            // The progress dialog is built only for BaseActivity hosts; for other activities
            // finalDialog stays null.
            if (activity instanceof BaseActivity) {
                dialog = DialogHelper.createNetProgressDialog((BaseActivity) activity);
            }
            final Dialog finalDialog = dialog;
            DialogHelper.showDialog(finalDialog);
            ConfigUtils.getFansConfig(new ConfigUtils.ConfigCallback() {
                @Override
                public void onConfigGeted(FansConfigInfo fansConfigInfo) {
                    // The dialog is dismissed before sharing, so it closes whether or not the
                    // config came back.
                    DialogHelper.dismissDialog(finalDialog);
                    String iconUrl = null;
                    // A null config leaves iconUrl null, and shareToQQ then leaves out imageUrl,
                    // so the share still goes ahead without a picture.
                    if(fansConfigInfo != null) {
                        iconUrl = fansConfigInfo.getShareicon();
                    }
                    shareToQQ(activity, title, msg, linkInfo, iconUrl);

                    if(shareInfoCallback != null) {
                        shareInfoCallback.onShared();
                    }
                }
            }, TimeUtils.getOneHourInMillis());
        }
    }

    private static void shareToQQ(Activity activity, String title, String msg,
                                  String linkInfo, String image){
        Tencent tencent = getTencent(activity);
        Bundle params = new Bundle();
        // The Bundle keys and values follow the Tencent SDK's share parameters.
        params.putInt("req_type", 1);// 分享类型
        params.putString("title", title);// 标题

        params.putString("summary", msg);// 摘要
        params.putString("targetUrl", linkInfo);
        // imageUrl is added only when non-empty, so an empty image just yields a share without a
        // picture.
        if(!StringUtil.isEmpty(image)) {
            params.putString("imageUrl", image);// 网络图片地址
        }
        params.putString("appName", activity.getString(R.string.share_app_name));
        // All three callbacks are empty, so completion, error and cancel are not reported back to
        // the caller.
        tencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Builds the same parameter set as shareToQQ but sends it to Qzone.
     */
    private static void shareToQzone(Activity activity, String title, String msg,
                                     String linkInfo, String image){
        Tencent tencent = getTencent(activity);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);// 分享类型
        params.putString("title", title);// 标题
        params.putString("summary", msg);// 摘要
        params.putString("targetUrl", linkInfo);
        if(!StringUtil.isEmpty(image)) {
            params.putString("imageUrl", image);// 网络图片地址
        }
        params.putString("appName", activity.getString(R.string.share_app_name));
        tencent.shareToQzone(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Created on the first getTencent call and then kept for the life of the process.
     */
    private static Tencent mTencent;

    public static Tencent getTencent(Activity activity){
        if(mTencent == null){
            // Uses the application context, so the cached instance does not hold on to the first
            // activity that called it.
            mTencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
        }
        return mTencent;
    }
}
