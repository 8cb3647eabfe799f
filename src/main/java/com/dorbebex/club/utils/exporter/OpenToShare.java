package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * 说明: 分享
 */

public class OpenToShare extends BaseExporterOpen {

    /**
     * Name of a snapshot-share flag; nothing in this class reads it.
     */
    public static final String EXTRAL_SHARE_SNAPSHOT = "share_snapshot";
    private boolean isSnapshot;

    /**
     * Returns this so the call can be chained directly before createExportIntentAgent.
     */
    public OpenToShare setSnapshot(boolean snapshot) {
        this.isSnapshot = snapshot;
        return this;
    }

    @Override
    public ExportIntentAgent createExportIntentAgent(Context context, Intent intent) {
        ExportIntentAgent exportIntentAgent = null;
        if (intent == null) {
            return null;
        }
        String type = intent.getType();
        String action = intent.getAction();
        if ("android.intent.action.SEND".equals(action) || "android.intent.action.SEND_MULTIPLE".equals(action)) {
            Intent bizIntent = null;
            //文本
            if (type != null && type.startsWith("text/")) {
                // A text share clears the field, so a later image share on the same instance also
                // opens normal mode unless setSnapshot(true) is called again.
                isSnapshot = false;
                bizIntent = BlogPublishActivity.createIntentToShare(context,
                        PublishType.Type.MODE_NORMAL, intent);
                exportIntentAgent = ExportIntentAgent.createDefaultExportBuilder(bizIntent)
                        .setNeedCheckPermission(false)
                        .setShare(true)
                        .setShareToSnapshot(isSnapshot)
                        .build();
            }
            //图片或任意类型
            else if ((type != null && type.startsWith("image/")) || StringUtil.equals(type, "*/*")) {
                bizIntent = BlogPublishActivity.createIntentToShare(context,
                        isSnapshot ? PublishType.Type.MODE_SNAPSHOT : PublishType.Type.MODE_NORMAL, intent);
                exportIntentAgent = ExportIntentAgent.createDefaultExportBuilder(bizIntent)
                        .setNeedCheckPermission(false)
                        .setShare(true)
                        .setShareToSnapshot(isSnapshot)
                        .build();
            }
        }
        return exportIntentAgent;
    }
}
