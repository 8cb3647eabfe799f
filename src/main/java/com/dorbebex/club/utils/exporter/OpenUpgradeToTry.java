/*
 * Opens UpgradeToTryActivity from an upgradetotry deep link. isReceiverByExported accepts only an
 * exact scheme, host and path match, and no query parameters are read. createExportIntentAgent
 * only loads the base flags via readBaseValue and passes them to the ExportIntentAgent builder.
 */
package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.module.mine.activity.UpgradeToTryActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * 升级尝鲜
 */
public class OpenUpgradeToTry extends BaseLinkOpen {

    public static final String FANS_OPEN_PATH_UPGRADETOTRY = "/upgradetotry";


    @Override
    @NonNull
    protected String getPath() {
        return FANS_OPEN_PATH_UPGRADETOTRY;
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

        // Must run before the isFastOpen, isIndexOpen, isUpdateIfFaileOpen and getSourceValue
        // calls below, which report what it read.
        readBaseValue(intent);

        // Built from the application context rather than the passed context, so the intent does
        // not depend on which component handles the link.
        Intent bizIntent = new Intent(HwFansApplication.getContext(), UpgradeToTryActivity.class);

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
            // Path equality is exact, so /upgradetotry/ or a path with different letter case is
            // rejected.
            return false;
        }
        return true;
    }
}
