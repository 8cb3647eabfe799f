/*
 * Screen for the list of personal information collected: ProtocalWebActivity loads the path given
 * here and titles the screen with the string given here.
 */
package com.dorbebex.club.webs.recommend;

import android.content.Context;

import com.dorbebex.club.R;
import com.dorbebex.club.webs.ProtocalWebActivity;

/**
 * 个人信息收集清单页面。
 */
public class PricacyInfomationCollectionActivity extends ProtocalWebActivity {

    public static void launch(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is added only for a context that is not an Activity, which has no
        // task to start into.
        context.startActivity(new android.content.Intent(context, PricacyInfomationCollectionActivity.class)
                .addFlags(context instanceof android.app.Activity ? 0 : android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public String getProtocolPath() {
        return "protocol/info_collection.html";
    }

    @Override
    public int getProtocolTitle() {
        return R.string.protocol_info_collection_title;
    }
}
