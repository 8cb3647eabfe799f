// Stand-in for the Weibo SDK (not served): makes the Weibo API. There is no Weibo client or account here: registering succeeds, the client reads as not installed, shares go nowhere and authorizations are cancelled.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;

public class WBAPIFactory {
    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private AuthInfo authInfo;

            @Override
            public void registerApp(Context context, AuthInfo info, SdkListener listener) {
                authInfo = info;
                if (listener != null) {
                    listener.onInitSuccess();
                }
            }

            @Override
            public boolean isWBAppInstalled() {
                return false;
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                if (authInfo == null) {
                    throw new IllegalStateException("registerApp first");
                }
            }

            @Override
            public void authorize(Activity activity, WbAuthListener listener) {
                listener.onCancel();
            }

            @Override
            public void authorizeClient(Activity activity, WbAuthListener listener) {
                listener.onCancel();
            }

            @Override
            public void authorizeWeb(Activity activity, WbAuthListener listener) {
                listener.onCancel();
            }
        };
    }
}
