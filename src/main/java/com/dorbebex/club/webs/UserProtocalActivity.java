/*
 * User agreement screen: ProtocalWebActivity loads the path given here and titles the screen with
 * the string given here.
 */
package com.dorbebex.club.webs;

import android.content.Context;

import com.dorbebex.club.R;

/**
 * 用户协议页面。
 */
public class UserProtocalActivity extends ProtocalWebActivity {

    public static void launch(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is added only for a context that is not an Activity.
        context.startActivity(new android.content.Intent(context, UserProtocalActivity.class)
                .addFlags(context instanceof android.app.Activity ? 0 : android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Another name for launch; it behaves the same.
     */
    public static void start(Context context) {
        launch(context);
    }

    @Override
    public String getProtocolPath() {
        return "protocol/user.html";
    }

    @Override
    public int getProtocolTitle() {
        return R.string.protocol_user_title_start;
    }
}
