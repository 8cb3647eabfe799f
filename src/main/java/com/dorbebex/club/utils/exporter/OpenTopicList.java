/*
 * Opens the topic square from a topic_list deep link. After isReceiverByExported checks scheme,
 * host and path, the topicid query value is forwarded to EmptyActivity together with fixed id and
 * title extras. The base link flags read by readBaseValue configure the returned
 * ExportIntentAgent.
 */
package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * 话题广场
 */
public class OpenTopicList extends BaseLinkOpen {

    public static final String FANS_OPEN_TOPICLIST = "/topic_list";

    @Override
    protected String getPath() {
        return FANS_OPEN_TOPICLIST;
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

        Intent bizIntent = new Intent(context, EmptyActivity.class);

        // topicid is optional and is not validated here or in isReceiverByExported.
        String topicId = uri.getQueryParameter("topicid");
        Bundle bundle = new Bundle();
        // The id extra topicrecommend, not the activity class, separates this page from other
        // EmptyActivity targets, such as videoshow in OpenVideoList.
        bundle.putString("id", "topicrecommend");
        bundle.putString("title", "话题");
        // Concatenating with an empty string turns a missing topicid into the text null, so the
        // extra is never a null reference.
        bundle.putString("topic_id", topicId + "");
        bizIntent.putExtras(bundle);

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
