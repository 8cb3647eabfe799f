/*
 * Service agreement screen for personalised recommendations: ProtocalWebActivity loads the path
 * given here and titles the screen with the string given here.
 */
package com.dorbebex.club.webs.recommend;

import android.content.Context;

import com.dorbebex.club.R;
import com.dorbebex.club.webs.ProtocalWebActivity;

/**
 * 个性化推荐服务协议页面。
 */
public class RecommendUserProtocalActivity extends ProtocalWebActivity {

    public static void launch(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is added only for a context that is not an Activity, which has no
        // task to start into.
        context.startActivity(new android.content.Intent(context, RecommendUserProtocalActivity.class)
                .addFlags(context instanceof android.app.Activity ? 0 : android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Another name for launch, with the same flag handling.
     */
    public static void start(Context context) {
        launch(context);
    }

    @Override
    public String getProtocolPath() {
        return "protocol/recommend_user.html";
    }

    @Override
    public int getProtocolTitle() {
        return R.string.protocol_recommend_user_title_start;
    }
}
