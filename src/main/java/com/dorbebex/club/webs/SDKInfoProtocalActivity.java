/*
 * Screen listing third-party SDKs: ProtocalWebActivity loads the path given here and titles the
 * screen with the string given here.
 */
package com.dorbebex.club.webs;

import android.content.Context;

import com.dorbebex.club.R;

/**
 * 第三方 SDK 目录页面。
 */
public class SDKInfoProtocalActivity extends ProtocalWebActivity {

    public static void launch(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, because such a
        // context has no task to start into.
        context.startActivity(new android.content.Intent(context, SDKInfoProtocalActivity.class)
                .addFlags(context instanceof android.app.Activity ? 0 : android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public String getProtocolPath() {
        return "protocol/sdk_list.html";
    }

    @Override
    public int getProtocolTitle() {
        return R.string.protocol_sdk_list_title;
    }
}
