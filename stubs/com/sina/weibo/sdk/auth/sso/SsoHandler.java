// Stand-in for the Weibo SDK (not served): single sign-on through the Weibo client, which is not installed here, so every authorization ends cancelled.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        listener.cancel();
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener != null && resultCode == Activity.RESULT_CANCELED) {
            listener.cancel();
        }
    }
}
