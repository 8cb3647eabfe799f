package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 *  功能描述: [带参数 scheme形式的跳转的处理 com.dorbebex.club/open]<br>
 */
public class OpenHonorClubOpen extends BaseLinkOpen {
    @NonNull
    @Override
    protected String getPath() {
        // Matched exactly, so "/open/" is rejected.
        return "/open";
    }

    /**
     * 每个子类都自定义跳转逻辑
     * 满足Scheme+Host+Path+参数结构后，参数处理
     *
     * @param sourceContext sourceContext
     * @param sourceIntent  sourceIntent
     * @return 跳转的逻辑
     */
    @Override
    public ExportIntentAgent createExportIntentAgent(Context sourceContext, Intent sourceIntent) {
        //判断是否满足条件
        boolean isMatched = isReceiverByExported(sourceIntent);
        if (!isMatched) {
            return null;
        }
        if(sourceIntent == null){
            return null;
        }
        Uri sourceUri = sourceIntent.getData();
        if(sourceUri == null){
            return null;
        }
        //读取基础值
        readBaseValue(sourceIntent);
        //返回处理类
        return ExportIntentAgent.createDefaultExportBuilder(null)
                .setDirectToDestancePageAfterProtocalAgreed(false)
                .setJumpToMainPageAfterProtocalAgreed(false)
                .setToUpdateIfNullIntent(false)
                .setSourceValue(getSourceValue())
                .build();
    }

    @Override
    public boolean mustHasStepSplash() {
        return true;
    }

    /**
     * Makes the same three exact checks as the base class, so an /open link is accepted with any
     * query or none.
     */
    @Override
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
}
