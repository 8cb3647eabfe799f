/*
 * Opens a forum plate from a plate_details deep link. isReceiverByExported first requires a
 * matching scheme, host and path and a positive fid. createExportIntentAgent then reads the base
 * link flags and builds a ForumPlateDetailsActivity intent from fid and the optional title,
 * wrapped in an ExportIntentAgent.
 */
package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * 板块
 */
public class OpenPlateDetails extends BaseLinkOpen {

    public static final String FANS_OPEN_PATH_PLATE_DETAILS = "/plate_details";
    public static final String PARAMS_BLOG_FID = "fid";
    /**
     * Optional display name passed straight through; a missing title reaches createIntent as null.
     */
    public static final String PARAMS_BLOG_PLATE_NAME = "title";

    @Override
    @NonNull
    protected String getPath() {
        return FANS_OPEN_PATH_PLATE_DETAILS;
    }

    @Override
    public ExportIntentAgent createExportIntentAgent(Context context, Intent intent) {
        if (!isReceiverByExported(intent)) {
            return null;
        }
        if (intent == null){
            return null;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }

        readBaseValue(intent);

        String stitle = uri.getQueryParameter(PARAMS_BLOG_PLATE_NAME);
        // fid was already checked as positive by isReceiverByExported, so it is parsed again here
        // rather than stored between the two calls.
        Intent bizIntent = ForumPlateDetailsActivity.createIntent(StringUtil.getLong(uri.getQueryParameter(PARAMS_BLOG_FID)), stitle);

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

        // Despite the variable name this holds the plate fid. Any fid that StringUtil.getLong
        // turns into zero or less, e.g. fid=0 or fid=-3, shows the raw fid text in a toast and
        // rejects the link.
        String postId = uri.getQueryParameter(PARAMS_BLOG_FID);
        if (StringUtil.getLong(postId) <= 0) {
            ToastUtils.show(postId);
            return false;
        }

        return true;
    }
}
