package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * 功能描述：跳转到博客详情，例如
 * 模拟器命令：adb shell am start -a android.intent.action.VIEW -d honorclub://com.dorbebex.club/blog_details?title=数码之家&tid=3156471566644944&position=1
 */
public class OpenBlogDetails extends BaseLinkOpen {

    @NonNull
    @Override
    protected String getPath() {
        return FANS_OPEN_PATH_BLOG_DETAILS;
    }

    /**
     * The path this handler matches; the check compares it with the URI path exactly.
     */
    public static final String FANS_OPEN_PATH_BLOG_DETAILS = "/blog_details";

    /**
     * Query keys this handler reads on top of the base keys.
     */
    public static final String PARAMS_BLOG_PLATE_NAME = "title";
    public static final String PARAMS_BLOG_TID = "tid";
    public static final String PARAMS_BLOG_POSITION = "position";
    public static final String PARAMS_BLOG_PID = "pid";

    @Override
    public ExportIntentAgent createExportIntentAgent(Context sourceContext, Intent sourceIntent) {
        //判断是否满足条件
        boolean isMatched = isReceiverByExported(sourceIntent);
        if (!isMatched) {
            return null;
        }
        if (sourceIntent == null) {
            return null;
        }
        Uri sourceUri = sourceIntent.getData();
        if (sourceUri == null) {
            return null;
        }
        //读取基础值
        readBaseValue(sourceIntent);
        //获取特有的参数
        String detailSourcePlateName = sourceUri.getQueryParameter(PARAMS_BLOG_PLATE_NAME);
        // With the sample link in the class comment, tid 3156471566644944 becomes the topic id and
        // position 1 the position; that link has no pid.
        long detailsTopicsId = StringUtil.getLong(sourceUri.getQueryParameter(PARAMS_BLOG_TID));
        int detailsPosition = StringUtil.getInteger(sourceUri.getQueryParameter(PARAMS_BLOG_POSITION));
        long detailsPostId = StringUtil.getLong(sourceUri.getQueryParameter(PARAMS_BLOG_PID));
        LogUtil.e("openblogdetails tid = " + detailsTopicsId);
        //返回处理类
        return ExportIntentAgent.createDefaultExportBuilder(BlogDetailsActivity.buildIntentWithPid(sourceContext, detailsTopicsId, detailsPostId, detailSourcePlateName, detailsPosition, false, false))
                .setDirectToDestancePageAfterProtocalAgreed(isFastOpen())
                .setJumpToMainPageAfterProtocalAgreed(isIndexOpen())
                .setToUpdateIfNullIntent(isUpdateIfFaileOpen())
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
        // The topic id is checked before any agent is built, so a link without a usable tid is
        // rejected here. A result of zero or less shows the raw tid text as a toast.
        String topic = sourceUri.getQueryParameter(PARAMS_BLOG_TID);
        long topicsId = StringUtil.getLong(topic);
        if (topicsId <= 0) {
            ToastUtils.show(topic);
            return false;
        }
        return true;
    }
}
