/*
 * Opens the URL carried in the url query parameter of a url_link deep link. isReceiverByExported
 * rejects links whose url is empty. createExportIntentAgent asks HonorAgent whether it can open
 * the URL and otherwise falls back to WebActivity with the optional title. The builder is prepared
 * first with the base flags, and the target intent is set last.
 */
package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.third_opener.honor_opener.HonorAgent;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * 说明: 链接跳转
 */
public class OpenUrlLink extends BaseLinkOpen {

    public static final String FANS_OPEN_URL_LINK = "/url_link";
    public static final String PARAMS_LINK_URL = "url";
    public static final String PARAMS_LINK_TITLE = "title";

    @Override
    @NonNull
    protected String getPath() {
        return FANS_OPEN_URL_LINK;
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

        // Update-if-null is forced off here, whatever isUpdateIfFaileOpen reports; every branch
        // below calls setOpenIntent.
        ExportIntentAgent.Builder buider = ExportIntentAgent.createDefaultExportBuilder(null)
                .setDirectToDestancePageAfterProtocalAgreed(isFastOpen())
                .setJumpToMainPageAfterProtocalAgreed(isIndexOpen())
                .setToUpdateIfNullIntent(false)
                .setSourceValue(getSourceValue());

        String title = uri.getQueryParameter(PARAMS_LINK_TITLE);
        String url = uri.getQueryParameter(PARAMS_LINK_URL);
        // There are three outcomes. A null agent falls back to WebActivity, and so does an agent
        // without an intent. An agent with an intent replaces the web page and turns off the login
        // check.
        ExportIntentAgent exe = HonorAgent.getHonorIntentAgent(context, url, title);
        if (exe != null) {
            if (exe.getOpenIntent() == null) {
                return buider.setOpenIntent(WebActivity.createIntent(context, url, title)).build();
            }
            buider.setCheckLogin(false).setOpenIntent(exe.getOpenIntent());
        } else {
            buider.setOpenIntent(WebActivity.createIntent(context, url, title));
        }

        return buider.build();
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

        // A link such as url_link?title=News with no url is refused here, so
        // createExportIntentAgent never receives an empty url.
        String url = uri.getQueryParameter(PARAMS_LINK_URL);
        if (StringUtil.isEmpty(url)) {
            return false;
        }

        return true;
    }
}
