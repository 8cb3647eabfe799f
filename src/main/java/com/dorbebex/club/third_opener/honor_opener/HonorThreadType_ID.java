/*
 * Turns a web link on the club's own hosts whose path holds thread-, a digit run and a dash into
 * the post details screen for that thread id.
 */
package com.dorbebex.club.third_opener.honor_opener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帖子详情，路径形如 thread-123-1-1.html
 */

class HonorThreadType_ID extends HonorAgent.HonorClubBaseHttpsOrHttp {

    /**
     * Set by the check and read by getIntent; zero means no match was found.
     */
    long tid;

    public HonorThreadType_ID(Uri uri) {
        super(uri);
    }

    @Override
    public Intent getIntent(Context context) {
        if (!turnnableToIntentUrl()) return null;

        return BlogDetailsActivity.buildIntent(context, tid);
    }

    @Override
    public ExportIntentAgent getIntentAgent(Context context) {
        // A link that fails the check gives a null intent, and so no agent.
        Intent intent = getIntent(context);
        if (intent != null)
            return ExportIntentAgent.createDefaultExportBuilder(intent).build();
        return null;
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {
        if (!isH5Src()) return false;
        if (!UrlUtils.isHonorClubSelfHost(uriSrc.host)) return false;

        String regex = "thread-(\\d+)-";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(uriSrc.path);
        // Only the first match counts: /x/thread-7-2-1.html gives 7, while thread-0-1-1.html gives
        // 0 and is refused.
        if (m.find()) {//别用matches,find找到片段即可，matches需完全匹配
            this.tid = StringUtil.getLong(m.group(1), 0);
            if (this.tid > 0) return true;
        }

        return false;
    }
}
