/*
 * Turns a deep link with the intelligent-assistant path into an ExportIntentAgent that opens
 * either a forum plate or the launcher splash screen. The link check is inherited from
 * BaseLinkOpen. readBaseValue loads the values that isFastOpen, isIndexOpen, isUpdateIfFaileOpen
 * and getSourceValue report, so it must run before the builder chain reads them.
 */
package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.SplashActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

public class OpenIntelligentAssistant extends BaseLinkOpen {

    public static final String FANS_OPEN_PATH_INTELLIGENT_ASSISITANT = "/intelligent_assistant";
    /**
     * Query key whose value picks the target; only the parsed value 1 opens the plate, and any
     * other number opens the splash screen.
     */
    public static final String PARAMS_GO_TO_PLATE = "plate_ai";

    @Override
    @NonNull
    protected String getPath() {
        return FANS_OPEN_PATH_INTELLIGENT_ASSISITANT;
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

        Intent bizIntent = null;

        readBaseValue(intent);

        String tmp = uri.getQueryParameter(PARAMS_GO_TO_PLATE);
        // 1 is passed as the second argument, so a link with no plate_ai value, e.g. a bare
        // /intelligent_assistant, still takes the plate branch.
        int goToPlate = StringUtil.getInteger(tmp, 1);

        if (goToPlate == 1) {
            bizIntent = ForumPlateDetailsActivity.createIntent(CorelUtils.getAIFid(), null);
        } else {
            bizIntent = new Intent(HwFansApplication.getContext(), SplashActivity.class);
            bizIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        return ExportIntentAgent.createDefaultExportBuilder(bizIntent)
                .setDirectToDestancePageAfterProtocalAgreed(isFastOpen())
                .setJumpToMainPageAfterProtocalAgreed(isIndexOpen())
                .setToUpdateIfNullIntent(isUpdateIfFaileOpen())
                .setSourceValue(getSourceValue())
                .build();
    }
}
