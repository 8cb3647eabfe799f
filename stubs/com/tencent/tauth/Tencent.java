// Stand-in for the QQ open SDK (not served): there is no QQ client here, so a share that is well formed ends cancelled and one without the link a link share needs ends in an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class Tencent {
    private static final int SHARE_TYPE_DEFAULT = 1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, IUiListener listener) {
        if (params.getInt("req_type", SHARE_TYPE_DEFAULT) == SHARE_TYPE_DEFAULT
                && TextUtils.isEmpty(params.getString("targetUrl"))) {
            listener.onError(new UiError(-6, "targetUrl is empty", null));
            return;
        }
        listener.onCancel();
    }
}
