/*
 * Privacy statement screen: ProtocalWebActivity loads the path given here and titles the screen
 * with the string given here.
 */
package com.dorbebex.club.webs;

import android.content.Context;

import com.dorbebex.club.R;

/**
 * 隐私声明页面。
 */
public class PrivateProtocalActivity extends ProtocalWebActivity {

    public static void launch(Context context) {
        context.startActivity(new android.content.Intent(context, PrivateProtocalActivity.class)
                .addFlags(context instanceof android.app.Activity ? 0 : android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Another name for launch, with the same flag handling for contexts that are not an Activity.
     */
    public static void start(Context context) {
        launch(context);
    }

    @Override
    public String getProtocolPath() {
        return "protocol/privacy.html";
    }

    @Override
    public int getProtocolTitle() {
        return R.string.protocol_privacy_title_start;
    }
}
