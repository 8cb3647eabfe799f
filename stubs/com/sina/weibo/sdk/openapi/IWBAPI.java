// Stand-in for the Weibo SDK (not served): the newer Weibo API.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;

public interface IWBAPI {
    void registerApp(Context context, AuthInfo authInfo, SdkListener listener);

    boolean isWBAppInstalled();

    void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly);

    void authorize(Activity activity, WbAuthListener listener);

    void authorizeClient(Activity activity, WbAuthListener listener);

    void authorizeWeb(Activity activity, WbAuthListener listener);
}
