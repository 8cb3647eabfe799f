/*
 * Handles honorclub links addressed to com.dorbebex.club with an empty path, as in the sample in
 * the class comment. On a match the agent is built with no target intent and all three flags
 * forced to false whatever the query says. Only the source parameter reaches the agent; other
 * parameters such as plate_id are not read here.
 */
package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 *  功能描述: [不带参数 scheme形式的跳转 com.dorbebex.club
 *  模拟器命令：adb shell am start -a android.intent.action.VIEW -d honorclub://com.dorbebex.club?title=数码之家（发布）互联精品&plate_id=5441193446787076&plate_url=/static/data/5441193446787076.xml&plate_type=normal&source=MyFriendItem]<br>
 */
public class OpenHonorClub extends BaseLinkOpen {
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
        // A URI whose path is null fails the equality check above and never gets this far.
        return StringUtil.isEmpty(sourceUri.getPath());
    }

    @NonNull
    @Override
    protected String getPath() {
        return "";
    }
}
