/*
 * Open-source licence screen: ProtocalWebActivity loads the path given here and titles the screen
 * with the string given here.
 */
package com.dorbebex.club.webs;

import android.content.Context;

import com.dorbebex.club.R;

/**
 * 开源许可页面。
 */
public class OpenSourceProtocalActivity extends ProtocalWebActivity {

    public static void launch(Context context) {
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added; from an Activity no flag is added.
        context.startActivity(new android.content.Intent(context, OpenSourceProtocalActivity.class)
                .addFlags(context instanceof android.app.Activity ? 0 : android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public String getProtocolPath() {
        return "protocol/opensource.html";
    }

    @Override
    public int getProtocolTitle() {
        return R.string.setting_opensuorce;
    }
}
