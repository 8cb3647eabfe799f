// Stand-in for the Weibo SDK (not served): shares through the Weibo client, which is not installed here, so a message goes nowhere.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private boolean registered;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered) {
            throw new IllegalStateException("registerApp first");
        }
    }
}
