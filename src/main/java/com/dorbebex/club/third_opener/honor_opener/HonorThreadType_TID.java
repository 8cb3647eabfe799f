/*
 * Turns a web link on the club's own hosts into the post details screen when its path contains
 * viewthread.php or its mod query is viewthread. The thread id comes from the tid query.
 */
package com.dorbebex.club.third_opener.honor_opener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;

class HonorThreadType_TID extends HonorAgent.HonorClubBaseHttpsOrHttp {

    /**
     * 帖子链接形如 forum.php?mod=viewthread&tid=123 或路径包含 viewthread.php
     */

    final String URL_MODE_VIEW_THREAD = "viewthread";

    /**
     * Filled in by the check and read by getIntent.
     */
    long tid;

    HonorThreadType_TID(Uri uri) {
        super(uri);
    }

    @Override
    public Uri getSchemeUri() {
        return null;
    }

    @Override
    public Intent getIntent(Context context) {
        if (!turnnableToIntentUrl()) return null;

        return BlogDetailsActivity.buildIntent(context, tid);
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {
        if (!isH5Src()) return false;

        if (!UrlUtils.isHonorClubSelfHost(uriSrc.host)) return false;

        boolean pathContains = !StringUtil.isEmpty(uriSrc.path) && uriSrc.path.contains("viewthread.php");

        Uri uri = getUri();
        String tid = uri.getQueryParameter("tid");
        String mod = uri.getQueryParameter("mod");

        // Either condition is enough: viewthread.php?tid=55 and forum.php?mod=viewthread&tid=55
        // both give 55, while tid=0 gives 0 and no match.
        boolean modeSupport = pathContains || StringUtil.equals(mod, URL_MODE_VIEW_THREAD);

        if (modeSupport) {
            this.tid = StringUtil.getLong(tid, 0);
            if (this.tid > 0) return true;
        }

        return false;
    }
}
