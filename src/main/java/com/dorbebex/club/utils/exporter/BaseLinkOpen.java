/*
 * Base for handlers of incoming honorclub links. A handler accepts an intent only when the scheme,
 * host and path of its data URI equal getScheme, getHost and the subclass's getPath. It then reads
 * the shared query flags into instance fields and passes them to an ExportIntentAgent builder.
 * readBaseValue must run before the getters, which otherwise return defaults or values left from
 * an earlier intent. This base builds the agent with no target intent.
 */
package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 *  功能描述: [来自外部的网页跳转请求的处理]<br>
 */
public abstract class BaseLinkOpen extends BaseExporterOpen {
    protected BaseLinkOpen() {

    }

    /**
     * 如 honorclub://com.dorbebex.club/open?source=QRScan 中的"honorclub"
     *
     * @return honorclub
     */
    @NonNull
    protected String getScheme() {
        return FANS_OPEN_SHEME;
    }

    /**
     * 如 honorclub://com.dorbebex.club/open?source=QRScan 中的"/open"
     *
     * @return 路径，如 "/open"
     */
    @NonNull
    protected abstract String getPath();

    /**
     * @return "com.dorbebex.club"
     */
    @NonNull
    protected String getHost() {
        return FANS_OPEN_HOST;
    }

    public static final String FANS_OPEN_SHEME = "honorclub";
    public static final String FANS_OPEN_HOST = "com.dorbebex.club";
    // Scheme必须一致，Host+Path必须不一致。Path+参数必须一致

    // 来源
    public static final String PARAMS_SOURCE = "source";
    // 协议同意后直接打开目标页面
    public static final String PARAMS_FAST_OPEN = "fast_open";
    // 打开首页
    public static final String PARAMS_INDEX_OPEN = "index_open";

    // 目标意图为空时进行更新
    public static final String PARAMS_UPDATE_IF_FAILED = "update_if_failed";

    /**
     * Only readBaseValue writes these; an instance keeps the values from the last intent it read.
     */
    private boolean mFastOpen;
    private boolean mIndexOpen;
    private boolean mUpdateIfFaileOpen = false;
    private String mSourceValue;

    @Override
    public ExportIntentAgent createExportIntentAgent(Context sourceContext, Intent sourceIntent) {
        boolean isMatched = isReceiverByExported(sourceIntent);
        if (!isMatched) {
            return null;
        }
        if (sourceIntent == null) {
            return null;
        }
        Uri uri = sourceIntent.getData();
        if (uri == null) {
            return null;
        }
        //读取基础值
        readBaseValue(sourceIntent);
        //返回处理类
        return ExportIntentAgent.createDefaultExportBuilder(null)
                .setDirectToDestancePageAfterProtocalAgreed(isFastOpen())
                .setJumpToMainPageAfterProtocalAgreed(isIndexOpen())
                .setToUpdateIfNullIntent(isUpdateIfFaileOpen())
                .setSourceValue(getSourceValue())
                .build();
    }


    protected boolean isReceiverByExported(Intent sourceIntent) {
        if (sourceIntent == null) {
            return false;
        }
        Uri sourceUri = sourceIntent.getData();
        if (sourceUri == null) {
            return false;
        }
        String scheme = sourceUri.getScheme();
        if (!getScheme().equals(scheme)) {
            return false;
        }
        String host = sourceUri.getHost();
        if (!getHost().equals(host)) {
            return false;
        }
        String path = sourceUri.getPath();
        if (!getPath().equals(path)) {
            return false;
        }
        return true;
    }

    /**
     * The intent must not be null. A null URI sets every flag to false and the source to null.
     */
    protected final void readBaseValue(Intent intent) {
        Uri uri = intent.getData();
        // getBooleanQueryParameter returns the default when the key is absent and false for
        // "false" or "0"; any other value means true, so fast_open=1 sets the flag.
        mFastOpen = uri == null ? false : uri.getBooleanQueryParameter(PARAMS_FAST_OPEN, false);
        mIndexOpen = uri == null ? false : uri.getBooleanQueryParameter(PARAMS_INDEX_OPEN, false);
        // Here the fallback is the field's current value, so a link without update_if_failed keeps
        // whatever the last read stored, which is false on a fresh instance.
        mUpdateIfFaileOpen = uri == null ? false : intent.getData().getBooleanQueryParameter(PARAMS_UPDATE_IF_FAILED, mUpdateIfFaileOpen);
        mSourceValue = uri == null ? null : uri.getQueryParameter(PARAMS_SOURCE);
    }

    public boolean isFastOpen() {
        return mFastOpen;
    }

    public boolean isIndexOpen() {
        return mIndexOpen;
    }

    public boolean isUpdateIfFaileOpen() {
        return mUpdateIfFaileOpen;
    }

    public String getSourceValue() {
        return mSourceValue;
    }

    /**
     * Defaults to false; OpenHonorClubOpen overrides it to return true.
     */
    public boolean mustHasStepSplash() {
        return false;
    }
}
