/*
 * Builds the intent for a webactivity deep link after isReceiverByExported confirms scheme, host
 * and path. createExportIntentAgent reads title, mid, id and intenturl and lets id decide the
 * target as the class comment describes. It wraps the result in an ExportIntentAgent with the base
 * flags from readBaseValue and update-if-null turned off.
 */
package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * 内嵌浏览器
 * <ul>
 *     <h3>id 参数</h3>
 *     <li>otherapp、neizhi -- 打开 intenturl</li>
 *     <li>其他值 -- 打开 EmptyActivity (0x1111)</li>
 *     <li>为空 -- 按 mid 拼接服务器地址</li>
 * </ul>
 */
public class OpenWebView extends BaseLinkOpen {

    public static final String FANS_OPEN_PATH_BLOG_DETAILS = "/webactivity";


    @Override
    @NonNull
    protected String getPath() {
        return FANS_OPEN_PATH_BLOG_DETAILS;
    }

    @Override
    public ExportIntentAgent createExportIntentAgent(Context context, Intent intent) {
        if (!isReceiverByExported(intent)) {
            return null;
        }
        if (intent == null) {
            return null;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }

        readBaseValue(intent);
        // Default target; only the default branch of the switch below replaces it.
        Intent bizIntent = new Intent(context, WebActivity.class);

        String title = uri.getQueryParameter("title");
        String mid = uri.getQueryParameter("mid");
        String id = uri.getQueryParameter("id");
        String intenturl = uri.getQueryParameter("intenturl");
        Bundle bundle = new Bundle();
        // An empty id and a missing id are treated alike, so id= with no value takes the mid
        // branch.
        boolean isAppHonorLink = !StringUtil.isEmpty(id);

        if (isAppHonorLink) {
            switch (id) {
                // otherapp and neizhi do the same thing; intenturl is passed as given and is null
                // when absent.
                case "otherapp":
                    bundle.putString("url", intenturl);
                    break;
                case "neizhi":
                    bundle.putString("url", intenturl);
                    break;
                default:
                    bizIntent = new Intent(context, EmptyActivity.class);
                    // This branch receives no url; mid and intenturl are ignored.
                    bundle.putString("id", "0x1111");
                    break;
            }
        } else {
            // E.g. mid=42 gives getServerUrl() followed by
            // plugin.php?id=universal_channel:data&mid=42; a missing mid appends the text null.
            bundle.putString("url", ConstantURL.getServerUrl() + "plugin.php?id=universal_channel:data&mid=" + mid);
        }

        // Skipping an empty title leaves the extra absent rather than blank.
        if (!StringUtil.isEmpty(title)) {
            bundle.putString("title", title);
        }
        bizIntent.putExtras(bundle);

        // Update-if-null is forced off regardless of isUpdateIfFaileOpen.
        return ExportIntentAgent.createDefaultExportBuilder(bizIntent)
                .setDirectToDestancePageAfterProtocalAgreed(isFastOpen())
                .setJumpToMainPageAfterProtocalAgreed(isIndexOpen())
                .setToUpdateIfNullIntent(false)
                .setSourceValue(getSourceValue())
                .build();
    }

    @Override
    protected boolean isReceiverByExported(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        if (!getScheme().equals(uri.getScheme())) {
            return false;
        }
        if (!getHost().equals(uri.getHost())) {
            return false;
        }
        if (!getPath().equals(uri.getPath())) {
            return false;
        }

        return true;
    }
}
