/*
 * Opens the small-video list from a video_list deep link. After isReceiverByExported confirms
 * scheme, host and path, createExportIntentAgent loads the base flags. It then builds an
 * EmptyActivity intent tagged with the videoshow id and a localized title and wraps it in an
 * ExportIntentAgent.
 */
package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

public class OpenVideoList extends BaseLinkOpen {

    public static final String FANS_OPEN_PATH_VIDEO_LIST = "/video_list";


    @Override
    @NonNull
    protected String getPath() {
        return FANS_OPEN_PATH_VIDEO_LIST;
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
        // The title comes from string resources, so it follows the device locale; no query
        // parameter can change it.
        String title = context.getResources().getString(R.string.text_smallvideo_title);
        // Uses the application context, while the title above is read through the passed context,
        // so context must not be null.
        Intent bizIntent = new Intent(HwFansApplication.getContext(), EmptyActivity.class);
        // This id extra is the only link-specific data; OpenTopicList reaches the same activity
        // with topicrecommend instead.
        bizIntent.putExtra("id", "videoshow");
        bizIntent.putExtra("title", title);
        return ExportIntentAgent.createDefaultExportBuilder(bizIntent)
                .setDirectToDestancePageAfterProtocalAgreed(isFastOpen())
                .setJumpToMainPageAfterProtocalAgreed(isIndexOpen())
                .setToUpdateIfNullIntent(isUpdateIfFaileOpen())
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
